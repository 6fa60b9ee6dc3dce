/*
 * Luban callback that adds the compressed tag photo to partList as a productTagPhoto part, named
 * after licensePhotoFile, and then calls HttpController.productBasicInfoSave. A compression error
 * only shows a toast and sends nothing.
 */
package com.quavalia.myapplication.net

import android.content.Context

import com.quavalia.myapplication.util.ToasTool

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

class ProductTagPhotoCompressListener(
    private val requestBody: Ref.ObjectRef<RequestBody>,
    private val body01: Ref.ObjectRef<MultipartBody.Part>,
    private val licensePhotoFile: File,
    private val partList: ArrayList<MultipartBody.Part>,
    private val context: Context,
    private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
    private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener{
    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        // body01.element is overwritten on every call, so the caller's holder sees the last part
        // built.
        body01.element = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name, requestBody.element!!)
        partList.add(body01.element!!)
        HttpController.productBasicInfoSave(context, map.element!!, callBack, partList)
    }

    override fun onError(e: Throwable) {
        // No part is added on failure, so partList stays as the caller left it.
        ToasTool.showToast(context, "图片压缩异常")
    }

}
