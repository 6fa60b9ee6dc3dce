package com.quavalia.myapplication.net

import android.content.Context
import android.util.Log

import java.io.File

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

class SelfSuperviseSaveCompressListener constructor(
        private val compressFile: Ref.ObjectRef<ArrayList<File>>,
        private val builder: Ref.ObjectRef<MultipartBody.Builder>,
        private val key: String,
        private val fileList: Map<String, ArrayList<File>>?,
        private val context: Context,
        private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener {
    /**
     * Each compressed file is added to the shared builder under "files", named after key.
     */
    override fun onSuccess(file: File) {
        compressFile.element!!.add(file)
        val photoFilebody = RequestBody.create(MediaType.parse("image/png"), file)
        builder.element!!.addFormDataPart("files", "$key.jpeg", photoFilebody)
        // fileList is a map of file lists, so the files of all its keys are counted, and it must be
        // non-null. The body is built once that many files are compressed.
        if (compressFile.element!!.size == fileList!!.values.map { it.size }.sum()) {
            val body = builder.element!!.build()
            HttpController.selfsupervisesave(context, callBack, body)
        }
    }

    override fun onStart() {
    }

    override fun onError(e: Throwable) {
        Log.e("xxx", "压缩异常：${e.localizedMessage}")
    }
}
