/*
 * Each image in a sign upload gets its own listener, carrying its index into fileList, and all of
 * them share partList. Every success appends one part named file under the compressed file's name.
 * The callback that makes partList as long as fileList sends uploadSign with the fields in map.
 */
package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log

import com.quavalia.myapplication.util.FileSizeUtil
import com.quavalia.myapplication.util.ToasTool

import java.io.File

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

class UploadSignCompressListener constructor(private val requestBody: Ref.ObjectRef<RequestBody>,
                                             private val body: Ref.ObjectRef<MultipartBody.Part>,
                                             private val partList: ArrayList<MultipartBody.Part>,
                                             private val index: Int,
                                             private val fileList: ArrayList<File>,
                                             private val context: Context,
                                             private val map: Ref.ObjectRef<HashMap<String, RequestBody>>,
                                             private val callBack: HttpController.HttpResultBack<Any>) : OnCompressListener {
    /**
     * partList must start empty for the batch, since any earlier part would make its size reach
     * fileList.size one image early.
     */
    override fun onSuccess(file: File) {
        Log.e("xxx", "图片压缩：${file.absolutePath}\n图片大小：${FileSizeUtil.getAutoFileOrFilesSize(file.absolutePath.toString())}")
        requestBody.element = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        body.element = MultipartBody.Part.createFormData("file",
                file.name, requestBody.element!!)
        partList.add(body.element!!)

        // Only the listener that appends the final part sends uploadSign. The upload carries
        // one part for every file in fileList.
        if (partList.size == fileList.size) {
            HttpController.uploadSign(context, map.element!!, callBack, partList)
        }
    }

    override fun onStart() {
    }

    /**
     * A failure shows a toast, then the original file is appended instead, so uploadSign is still sent.
     */
    override fun onError(e: Throwable) {
        ToasTool.showToast(context, "图片压缩异常")
        // fileList[index] is this listener's own source image; e.g. if index 2 fails, the third
        // original goes up uncompressed.
        onSuccess(fileList[index])
    }
}
