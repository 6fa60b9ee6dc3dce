package com.quavalia.myapplication.net

import android.content.Context

import java.io.File
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.OnCompressListener

/**
 * One instance per photo, all sharing compressFile and body2, so whichever onSuccess brings the
 * count up to fileList.size builds and sends the request.
 */
class InformSaveCompressListener(
    private val compressFile: Ref.ObjectRef<ArrayList<File>>,
    private val key: String,
    private val body2: Ref.ObjectRef<MultipartBody.Builder>,
    private val fileList: MutableMap<String, File>,
    private val context: Context,
    private val callBack: HttpController.HttpResultBack<Any>
) : OnCompressListener {
    override fun onStart() {
    }

    override fun onSuccess(file: File) {
        compressFile.element!!.add(file)
        var body = RequestBody.create(MediaType.parse("image/png"), file)
        // The "person" key goes under the part name "autodyne", and every other key under "files".
        if ("person" == key) {
            body2.element!!.addFormDataPart("autodyne", "$key.jpeg", body)
        } else {
            body2.element!!.addFormDataPart("files", "$key.jpeg", body)
        }
        // Submit once every selected file has been compressed
        if (compressFile.element!!.size == fileList.size) {
            var body1 = body2.element!!.build()
            HttpController.informSave(context, callBack, body1)

        }
    }

    /**
     * If compression fails, the original file for this key is added instead, so the count still
     * reaches fileList.size and the request is sent.
     */
    override fun onError(e: Throwable) {
        fileList[key]?.let { onSuccess(it) }
    }

}
