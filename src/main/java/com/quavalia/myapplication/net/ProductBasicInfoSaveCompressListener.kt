/*
 * Builds the photo parts for HttpController.productBasicInfoSave after Luban has compressed the
 * product photo. The compressed product photo is added to partList as a productPhoto part. If a
 * licence file is given, it is compressed next and added as productTagPhoto, and only then is the
 * request sent; with no licence file, the request is sent at once. If either compression fails,
 * only a toast is shown and no request is made.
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

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class ProductBasicInfoSaveCompressListener(
    private val requestBody: Ref.ObjectRef<RequestBody>,
    private val body0: Ref.ObjectRef<MultipartBody.Part>,
    private val productPhotos: File,
    private val partList: ArrayList<MultipartBody.Part>,
    private val licensePhotoFile: File?,
    private val context: Context,
    private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
    private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener {
    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        this.requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        // The part carries the name of productPhotos but the bytes of the compressed file passed
        // in.
        this.body0.element = MultipartBody.Part.createFormData("productPhoto",
            this.productPhotos.name,
            this.requestBody.element!!
        )
        partList.add(this.body0.element!!)

        if (licensePhotoFile != null) {
            // These locals shadow the fields, so the caller's Ref holders keep the productPhoto
            // body and part.
            val requestBody = Ref.ObjectRef<RequestBody>()
            requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)
            val body0 = Ref.ObjectRef<MultipartBody.Part>()
            // This part, built from the uncompressed licence file, is never added to partList. The
            // inner onSuccess replaces it with one built from the compressed file.
            body0.element = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.getName(), requestBody.element!!)

            Luban.with(context)
                .load(licensePhotoFile)
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener{
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File) {
                        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
                        body0.element = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.getName(), requestBody.element!!)
                        // This is only reached after both compressions succeed. partList then ends
                        // with the productPhoto part followed by the productTagPhoto part.
                        partList.add(body0.element!!)
                        HttpController.productBasicInfoSave(context, map.element!!, callBack, partList)
                    }

                    override fun onError(e: Throwable) {
                        // The productPhoto part already added stays in partList, and no request is
                        // sent.
                        ToasTool.showToast(context, "图片压缩异常")
                    }
                }).launch()
        } else {//否则直接提交
            HttpController.productBasicInfoSave(context, map.element!!, callBack, partList)
        }
    }

    /**
     * If the product photo fails to compress, the chain stops here: no part is added and
     * productBasicInfoSave is never called.
     */
    override fun onError(e: Throwable) {
        ToasTool.showToast(context, "图片压缩异常")
    }
}
