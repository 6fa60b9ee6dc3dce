/*
 * Luban compression callback that finishes a merchant save by calling HttpController.merchantSave
 * with the caller's map and partList. On success, a part named foodPermitPhotoFile is built from
 * the stored file, written into the caller's shared Ref holders and appended to partList before
 * sending. On error, the same path runs with the stored file, or the request is sent without that
 * part when there is no file.
 */
package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

class FoodPermitCompressListener(
    private val requestBody: Ref.ObjectRef<RequestBody>,
    private val foodPermitPhotoFile: File?,
    private val body0: Ref.ObjectRef<MultipartBody.Part>,
    private val partList: ArrayList<MultipartBody.Part>,
    private val context: Context,
    private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
    private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener {
    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        this.requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), this.foodPermitPhotoFile)
        // The !! means this method needs a non-null foodPermitPhotoFile; onError only calls it
        // when one is set.
        this.body0.element = MultipartBody.Part.createFormData("foodPermitPhotoFile",
            this.foodPermitPhotoFile!!.name,
            this.requestBody.element!!
        )
        partList.add(this.body0.element!!)
        HttpController.merchantSave(context, map.element!!, callBack, partList)
    }

    /**
     * It logs, then sends the request with the uncompressed file, or without the part if there is none.
     */
    override fun onError(e: Throwable) {
        Log.e("xxx", "压缩异常："+e.localizedMessage)
        if (this.foodPermitPhotoFile != null) {
            onSuccess(this.foodPermitPhotoFile)
        } else {
            HttpController.merchantSave(context, map.element!!, callBack, partList)
        }
    }
}
