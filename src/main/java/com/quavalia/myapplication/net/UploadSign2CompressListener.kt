/*
 * Collects the files produced by a Luban compression run, and once as many compressed files have
 * arrived as fileList has entries, it builds one multipart part per file and makes a single upload
 * call. Its state is shared through Ref.ObjectRef holders supplied by the caller. compressFile
 * gathers results across onSuccess calls, keyList gives the form-field name for each index, and
 * map carries the other request fields passed to HttpController.uploadSign2.
 */
package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log

import com.quavalia.myapplication.util.FileSizeUtil

import java.io.File
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

class UploadSign2CompressListener constructor(
    private val compressFile: Ref.ObjectRef<Any>,
    private val fileList: Map<*, *>,
    private val requestBody: Ref.ObjectRef<Any>,
    private val body: Ref.ObjectRef<Any?>,
    private val keyList: Ref.ObjectRef<Any>,
    private val parts: ArrayList<MultipartBody.Part>,
    private val context: Context,
    private val map: Ref.ObjectRef<Any>,
    private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener {
    override fun onSuccess(file: File) {
        (compressFile.element as ArrayList<File>).add(file)
        Log.e(
            "xxx",
            "图片压缩：${file.absolutePath}\n图片大小：${FileSizeUtil.getAutoFileOrFilesSize(file.absolutePath)}"
        )
        // 全部压缩完成后再统一上传
        if ((compressFile.element as ArrayList<*>).size == fileList.size) {
            // Pairs the i-th compressed file with the i-th key, so keys line up with the order in
            // which files finished compressing. For example, with three entries in fileList, the
            // third onSuccess call runs this loop for indexes 0, 1 and 2.
            for (index in 0 until (compressFile.element as ArrayList<*>).size) {
                val compressed = (compressFile.element as ArrayList<File>)[index]
                // requestBody and body are written through the shared holders, so after the loop
                // they hold the values for the last file.
                requestBody.element = RequestBody.create(
                    MediaType.parse("application/octet-stream"),
                    File(compressed.absolutePath)
                )
                body.element = MultipartBody.Part.createFormData(
                    (keyList.element as ArrayList<*>)[index].toString(),
                    compressed.name
                    , requestBody.element as RequestBody
                )

                (body.element as MultipartBody.Part?)?.apply {
                    parts.add(this)
                }
            }
            // Called once per batch with everything in parts, including any parts that were
            // already in the list before this loop.
            HttpController.uploadSign2(context, map.element as Map<String, RequestBody>, callBack, parts)
        }
    }

    override fun onStart() {

    }

    /**
     * Only logs; the failed file never reaches compressFile, so the size check never matches and
     * no upload is made for this batch.
     */
    override fun onError(e: Throwable) {
        Log.e("xxx", "压缩异常：${e.localizedMessage}")
    }
}
