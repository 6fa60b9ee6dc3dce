/*
 * Turns Retrofit callbacks into three outcomes: success, forced logout and failure. onResponse
 * reads the body's code through an HttpBaseBean and sends code 100 to onSuccess, 101 to loginQuit
 * and any other code to failed. onFailure reports transport errors through failed.
 */
package com.quavalia.myapplication.net

import android.util.Log
import com.google.gson.Gson
import com.neocean.app.logutils.LogUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseCallBack<T> : Callback<T> {
    companion object {
        var NETCODE = -1
            private set
        val APICODE = 0
    }

    abstract fun onSuccess(t: T, result: String, header: String?)
    abstract fun failed(code: Int, error: String, header: String?)
    abstract fun loginQuit(code: Int, error: String)
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val t = response.body()
        Log.e("xxx", "t:$t")
        LogUtils.e("${response.body()}")
        val json = Gson().toJson(t)
        Log.e("xxx", "t:$json")
        // Round-tripping the body through Gson lets any T be read as the shared code and message
        // envelope.
        val httpBaseBean = Gson().fromJson(json, HttpBaseBean::class.java)
        val HeaderKey: String? = call.request().headers().get("headerkey")
        if (t != null) {
            if (httpBaseBean.code == 100) {
                onSuccess(t, json, HeaderKey)
            } else if (httpBaseBean.code == 101) {
                loginQuit(10, "${httpBaseBean.message}")
            } else {
                failed(httpBaseBean.code, "${httpBaseBean.message}", HeaderKey)
            }
        } else {
            // A null body is reported as failure code -100, even when the HTTP status is a
            // success.
            failed(-100, "返回结果为空", HeaderKey)
        }
    }


    override fun onFailure(call: Call<T>, t: Throwable) {
        // NETCODE has a private setter that is never called here, so transport errors always
        // report -1.
        failed(NETCODE, t.localizedMessage, call.request().header("headerkey"))
        LogUtils.e("onFailure:"+call.request().header("headerkey"));
        var url= call.request().url().url().toString()
        Log.e("xxx", "网络返回结果："+t.localizedMessage)
    }
}
