/*
 * Uploads one compressed photo under a form field name the caller chooses through tag. The result
 * is logged with its size, wrapped as a part named after the compressed file and appended to
 * partList. It is then sent with updatePhotos and the fields in map.
 */
package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log

import com.quavalia.myapplication.util.FileSizeUtil

import java.io.File

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

class UpdatePhotosCompressListener constructor(private val requestBody: Ref.ObjectRef<RequestBody>,
                                               private val body: Ref.ObjectRef<MultipartBody.Part>,
                                               private val tag: String,
                                               private val partList: ArrayList<MultipartBody.Part>,
                                               private val context: Context,
                                               private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
                                               private val callBack: HttpController.HttpResultBack<Any>) : OnCompressListener {
    override fun onSuccess(file: File) {
        Log.e("xxx", "图片压缩：${file.absolutePath}\n图片大小：${FileSizeUtil.getAutoFileOrFilesSize(file.absolutePath.toString())}")
        // A File built from absolutePath points to the same path as file, so the body reads the
        // compressed output.
        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), File(file.absolutePath))
        body.element = MultipartBody.Part.createFormData(tag, file.name, requestBody.element!!)
        body.element?.let { partList.add(it) }
        HttpController.updatePhotos(context, map.element!!, partList, callBack)
    }

    override fun onStart() {
    }

    /**
     * Errors are only logged: no part is added, updatePhotos is not sent and the user sees no
     * message.
     */
    override fun onError(e: Throwable) {
        Log.e("xxx", "压缩异常：${e.localizedMessage}")
    }
}
