/*
 * Luban callback that attaches one compressed image as a part named redundantTwo and then calls
 * HttpController.productBatchInfoRecall with the caller's map and partList. The body and part are
 * written into the caller's Ref holders, so the caller can see the last ones built.
 */
package com.quavalia.myapplication.net

import android.content.Context

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

class ProductBatchInfoRecallCompressListener(
    private val requestBody: Ref.ObjectRef<RequestBody>,
    private val body0: Ref.ObjectRef<MultipartBody.Part>,
    private val partList: ArrayList<MultipartBody.Part>,
    private val context: Context,
    private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
    private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener {
    override fun onStart() {
    }

    /**
     * Success appends exactly one part before sending. For example, a caller list holding one part
     * is sent with two. On error the list is sent unchanged.
     */
    override fun onSuccess(file: File?) {
        requestBody.element =
            RequestBody.create(MediaType.parse("application/octet-stream"), file)
        body0.element = MultipartBody.Part.createFormData(
            "redundantTwo",
            file!!.name,
            requestBody.element!!
        )
        partList.add(body0.element!!)
        HttpController.productBatchInfoRecall(context, map.element!!, partList, callBack)
    }

    /**
     * On error no part is added; the request is sent with partList as it stands.
     */
    override fun onError(e: Throwable?) {
        HttpController.productBatchInfoRecall(context, map.element!!, partList, callBack)
    }

}
