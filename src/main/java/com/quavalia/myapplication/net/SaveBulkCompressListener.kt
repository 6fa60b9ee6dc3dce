/*
 * Chains two compressions for a bulk save. The product photo's result is handled first, and its
 * success callback either starts a second Luban run for the optional tag photo or sends saveBulk
 * at once. Both parts go into the same partList, productPhoto before productTagPhoto, so the
 * request leaves only after every image present has been compressed. A failure at either step only
 * shows a toast, and saveBulk is not sent.
 */
package com.quavalia.myapplication.net

import android.content.Context

import com.quavalia.myapplication.util.ToasTool

import java.io.File

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class SaveBulkCompressListener constructor(private val requestBody: Ref.ObjectRef<RequestBody>,
                                           private val body: Ref.ObjectRef<MultipartBody.Part>,
                                           private val productPhotos: File,
                                           private val partList: ArrayList<MultipartBody.Part>,
                                           private val licensePhotoFile: File?,
                                           private val context: Context,
                                           private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
                                           private val callBack: HttpController.HttpResultBack<Any>) : OnCompressListener {
    override fun onSuccess(file: File) {
        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        body.element = MultipartBody.Part.createFormData("productPhoto", productPhotos.name, requestBody.element!!)
        partList.add(body.element!!)

        // With a tag photo, saveBulk moves into the nested listener so the upload waits for the
        // second compression.
        if (licensePhotoFile != null) {
            val requestBody1 = Ref.ObjectRef<RequestBody>()
            requestBody1.element = RequestBody.create(MediaType.parse("application/octet-stream"), licensePhotoFile)
            val body1 = Ref.ObjectRef<MultipartBody.Part>()
            // This part from the uncompressed licensePhotoFile is replaced in the nested onSuccess
            // before anything is added, so only the compressed version reaches partList.
            body1.element = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name, requestBody1.element!!)
            val listener = object : OnCompressListener {
                override fun onSuccess(file: File) {

                    requestBody1.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
                    body1.element = MultipartBody.Part.createFormData("productTagPhoto", licensePhotoFile.name, requestBody1.element!!)
                    partList.add(body1.element!!)
                    HttpController.saveBulk(context, map.element!!, callBack, partList)
                }

                override fun onStart() {
                }

                override fun onError(e: Throwable) {
                    ToasTool.showToast(context, "图片压缩异常")

                }

            }
            val luban = Luban.with(context)
                    .load(licensePhotoFile)
                    .ignoreBy(100)
                    .setCompressListener(listener)
            luban.launch()
        } else {
            // Without a tag photo the request carries only the productPhoto part added above.
            HttpController.saveBulk(context, map.element!!, callBack, partList)
        }
    }

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
        ToasTool.showToast(context, "图片压缩异常")
    }
}
