/*
 * Handles the compression result for the product tag photo alone. The compressed file becomes a
 * productTagPhoto part named after the original licensePhotoFile. It is appended after any parts
 * already in partList, and saveBulk is sent with the form fields in map. On failure a toast is
 * shown and nothing is sent.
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

class SaveBulkTagCompressListener constructor(private val requestBody: Ref.ObjectRef<RequestBody>,
                                              private val tagBody: Ref.ObjectRef<MultipartBody.Part>,
                                              private val licensePhotoFile: File,
                                              private val partList: ArrayList<MultipartBody.Part>,
                                              private val context: Context,
                                              private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
                                              private val callBack: HttpController.HttpResultBack<Any>) : OnCompressListener {
    override fun onSuccess(file: File) {
        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        tagBody.element = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name
                , requestBody.element!!)
        partList.add(tagBody.element!!)
        // map.element must be set before compression finishes, or the !! throws here.
        HttpController.saveBulk(context, map.element!!, callBack, partList)
    }

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
        ToasTool.showToast(context, "图片压缩异常")
    }
}
