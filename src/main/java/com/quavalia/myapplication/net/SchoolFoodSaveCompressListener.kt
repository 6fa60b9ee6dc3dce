/*
 * Collects compressed images one callback at a time in the shared compressFile list. Once it holds
 * as many files as fileList, it builds every multipart part and sends schoolFoodSave. Every
 * listener sharing that holder adds to the same count, so whichever callback completes the count
 * sends the request.
 */
package com.quavalia.myapplication.net

import android.util.Log

import com.quavalia.myapplication.util.FileSizeUtil

import java.io.File

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

class SchoolFoodSaveCompressListener constructor(
        private val compressFile: Ref.ObjectRef<ArrayList<File>>,
        private val fileList: ArrayList<File>,
        private val requestBody: Ref.ObjectRef<RequestBody>,
        private val body: Ref.ObjectRef<MultipartBody.Part>,
        private val partList: ArrayList<MultipartBody.Part>,
        private val header: String,
        private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
        private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener {
    override fun onSuccess(file: File) {
        compressFile.element!!.add(file)
        Log.e("xxx", "图片压缩：${file.absolutePath}\n图片大小：${FileSizeUtil.getAutoFileOrFilesSize(file.absolutePath.toString())}")
        if (compressFile.element!!.size == fileList.size) {
            compressFile.element!!.indices.forEach {
                requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), File(compressFile.element!![it].absolutePath))
                // The first collected file becomes licensePhoto and every later one
                // foodPermitPhoto, so names follow completion order; e.g. with three files,
                // whichever finished first is licensePhoto.
                body.element = MultipartBody.Part.createFormData(if (it == 0) "licensePhoto" else "foodPermitPhoto", compressFile.element!![it].name, requestBody.element!!)
                body.element?.let { it1 -> partList.add(it1) }
            }
            HttpController.schoolFoodSave(header, map.element!!, callBack, partList)
        }
    }

    override fun onStart() {
    }

    /**
     * A failed file is counted with its uncompressed original, so schoolFoodSave is still called for that batch.
     */
    override fun onError(e: Throwable) {
        Log.e("xxx", "压缩异常：${e.localizedMessage}")
        // The fallback takes fileList at the current count, which is the failed image only when
        // callbacks arrive in fileList order.
        onSuccess(fileList[compressFile.element!!.size])
    }
}
