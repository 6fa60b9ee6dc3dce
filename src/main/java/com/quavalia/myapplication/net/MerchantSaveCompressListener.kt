/*
 * Chains the image uploads for a merchant save. Luban hands the compressed licence photo to
 * onSuccess, and if there is a food permit photo, onSuccess starts a second Luban run for it. Both
 * photos become multipart parts in the caller's partList. HttpController.merchantSave is called
 * once, after the last compression in the chain finishes or fails. The caller's Ref holders end up
 * pointing at the licence body and part.
 */
package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log

import com.quavalia.myapplication.util.FileSizeUtil

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MerchantSaveCompressListener(
    private val requestBody: Ref.ObjectRef<RequestBody>,
    private val body0: Ref.ObjectRef<MultipartBody.Part>,
    private val licensePhotoFile: File?,
    private val partList: ArrayList<MultipartBody.Part>,
    private val foodPermitPhotoFile: File?,
    private val context: Context,
    private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
    private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener {
    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        Log.e("xxx", "图片压缩：" + file.absolutePath + "\n" + "图片大小：" + FileSizeUtil.getAutoFileOrFilesSize(file.absolutePath))
        //创建请求体
        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), File(file.absolutePath))
        // The part takes its file name from licensePhotoFile and its bytes from the compressed
        // file; !! requires licensePhotoFile to be non-null, which onError also relies on.
        body0.element = MultipartBody.Part.createFormData("licensePhotoFile", licensePhotoFile!!.getName(), requestBody.element!!)
        partList.add(body0.element!!)
        if (foodPermitPhotoFile != null) {
            // These locals shadow the fields of the same name, so the food permit body and part
            // never overwrite the caller's Ref holders.
            val requestBody = Ref.ObjectRef<RequestBody>()
            requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), foodPermitPhotoFile)
            val body0 = Ref.ObjectRef<MultipartBody.Part>()
            body0.element = MultipartBody.Part.createFormData("foodPermitPhotoFile", foodPermitPhotoFile.name, requestBody.element!!)
            // An uncompressed food permit part goes into partList first. The inner onSuccess then
            // swaps it for a compressed one, and the inner onError sends it as it is.
            partList.add(body0.element!!)
            Luban.with(context)
                .load(foodPermitPhotoFile)
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener{
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File) {
                        Log.e("xxx", "图片压缩：" + file.absolutePath + "\n" + "图片大小：" + FileSizeUtil.getAutoFileOrFilesSize(file.absolutePath))
                        // remove finds the part added above because body0.element still holds that
                        // same object until the next line replaces it.
                        partList.remove(body0.element!!)
                        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), File(file.absolutePath))
                        body0.element = MultipartBody.Part.createFormData("foodPermitPhotoFile", foodPermitPhotoFile.getName(), requestBody.element!!)
                        partList.add(body0.element!!)
                        // At this point partList holds the licence part followed by the compressed
                        // food permit part, for example two parts if the caller passed an empty
                        // list.
                        HttpController.merchantSave(context, map.element!!, callBack, partList)
                    }

                    override fun onError(e: Throwable) {
                        Log.e("xxx", "压缩异常："+e.localizedMessage)
                        // Compression of the food permit photo failed, so the request is sent with
                        // the uncompressed food permit part still in partList.
                        HttpController.merchantSave(context, map.element!!, callBack, partList)
                    }
                }).launch()
        } else {//没有直接提交
            HttpController.merchantSave(context, map.element!!, callBack, partList)
        }
    }

    /**
     * A failed compression is logged, then the original licence photo is used instead.
     */
    override fun onError(e: Throwable) {
        Log.e("xxx", "压缩异常："+e.localizedMessage)
        onSuccess(licensePhotoFile!!)
    }
}
