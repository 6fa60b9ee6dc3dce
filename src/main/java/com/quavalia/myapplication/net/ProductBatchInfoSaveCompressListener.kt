/*
 * Builds the report parts for HttpController.productBatchInfoSave from Luban output. The
 * compressed inspection report becomes an inspectionReportFile part. If file2 is set, it is
 * compressed next and added as quarantineReportFile, and only then is the request sent. Without
 * file2, the request goes out with the inspection part alone. If any compression fails, only a
 * toast is shown and nothing is sent.
 */
package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log

import com.quavalia.myapplication.util.FileSizeUtil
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

class ProductBatchInfoSaveCompressListener(
    private val requestBody: Ref.ObjectRef<RequestBody>,
    private val body0: Ref.ObjectRef<MultipartBody.Part>,
    private val partList: ArrayList<MultipartBody.Part>,
    private val file2: File?,
    private val context: Context,
    private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
    private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener {
    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        Log.e(
            "xxx",
            "图片压缩：" + file.absolutePath + "\n" + "图片大小：" + FileSizeUtil.getAutoFileOrFilesSize(
                file.absolutePath
            )
        )
        this.requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        // The inspection part is named after the compressed file, while the quarantine part keeps
        // file2's own name.
        body0.element = MultipartBody.Part.createFormData("inspectionReportFile", file.name, requestBody.element!!)
        partList.add(body0.element!!)
        if (file2 != null) {
            // These locals shadow the fields, so the caller's Ref holders keep the inspection body
            // and part, and the quarantine ones live only in this closure.
            val requestBody = Ref.ObjectRef<RequestBody>()
            requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file2)
            val body0 = Ref.ObjectRef<MultipartBody.Part>()
            // This part, built from the uncompressed file2, is replaced in the inner onSuccess
            // before anything is added, so it never reaches partList.
            body0.element = MultipartBody.Part.createFormData("quarantineReportFile", file2.name, requestBody.element!!)

            Luban.with(context)
                .load(file2)
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File) {
                        Log.e("xxx", "图片压缩：" + file.absolutePath + "\n" + "图片大小：" + FileSizeUtil.getAutoFileOrFilesSize(file.absolutePath))
                        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
                        body0.element = MultipartBody.Part.createFormData("quarantineReportFile", file2.name, requestBody.element!!)
                        partList.add(body0.element!!)
                        // partList now ends with the inspection part followed by the quarantine
                        // part, for example two parts if the caller passed an empty list.
                        HttpController.productBatchInfoSave(context, map.element!!, partList, callBack)
                    }

                    override fun onError(e: Throwable) {
                        // The inspection part already added stays in partList, and
                        // productBatchInfoSave is not called.
                        ToasTool.showToast(context, "图片压缩异常")
                    }
                }).launch()
        } else {
            HttpController.productBatchInfoSave(context, map.element!!, partList, callBack)
        }
    }

    override fun onError(e: Throwable) {
        // If the inspection report fails to compress, no part is added and the quarantine step
        // never starts.
        ToasTool.showToast(context, "图片压缩异常")
    }

}
