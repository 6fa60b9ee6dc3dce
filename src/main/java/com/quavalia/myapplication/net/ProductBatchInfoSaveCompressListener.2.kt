/*
 * Receives the Luban result for one quarantine report photo, wraps the compressed file as a
 * multipart part named quarantineReportFile and sends productBatchInfoSave. The part takes its
 * file name from the original photoFile, not from the compressed output. It is appended after any
 * parts the caller already put in partList. The caller's requestBody and body holders are left
 * pointing at this part.
 */
package com.quavalia.myapplication.net

import android.content.Context

import com.quavalia.myapplication.util.ToasTool

import java.io.File

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

/**
 * ProductBatchInfoSave  压缩
 */
class ProductBatchInfoSaveCompressListener2 constructor(private val requestBody: Ref.ObjectRef<RequestBody>,
                                                       private val body: Ref.ObjectRef<MultipartBody.Part>,
                                                       private val photoFile: File,
                                                       private val partList: ArrayList<MultipartBody.Part>,
                                                       private val context: Context,
                                                       private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
                                                       private val callBack: HttpController.HttpResultBack<Any>) : OnCompressListener {
    override fun onSuccess(file: File) {
        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        body.element = MultipartBody.Part.createFormData("quarantineReportFile", photoFile.name, requestBody.element!!)
        partList.add(body.element!!)
        HttpController.productBatchInfoSave(context, map.element!!, partList, callBack)
    }

    override fun onStart() {
    }

    /**
     * On failure only a toast is shown: no part is added and productBatchInfoSave is never called.
     */
    override fun onError(e: Throwable) {
        ToasTool.showToast(context, "图片压缩异常")
    }
}
