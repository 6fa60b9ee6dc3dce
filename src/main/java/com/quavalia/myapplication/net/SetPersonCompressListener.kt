/*
 * Turns the compressed photo into one multipart part named file, keeps licensePhotoFile's original
 * name, appends it to partList and sends setPerson with the form fields in map. The part goes in
 * just before the call, so partList must already hold any other parts the request needs. On a
 * compression error only a toast is shown and setPerson is not called.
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

class SetPersonCompressListener constructor(private val requestBody: Ref.ObjectRef<RequestBody>,
                                            private val body: Ref.ObjectRef<MultipartBody.Part>,
                                            private val licensePhotoFile: File,
                                            private val partList: ArrayList<MultipartBody.Part>,
                                            private val context: Context,
                                            private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
                                            private val callBack: HttpController.HttpResultBack<Any>) : OnCompressListener {

    override fun onSuccess(file: File) {
        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        body.element = MultipartBody.Part.createFormData("file",
                licensePhotoFile.name, requestBody.element!!)
        partList.add(body.element!!)
        HttpController.setPerson(context, map.element!!, partList, callBack)
    }

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
        ToasTool.showToast(context, "图片压缩异常")
    }
}
