/*
 * An OkHttp interceptor that asks for an uncompressed body and wraps the response body so that
 * reads report progress to a listener. Before proceeding, it sets Accept-Encoding to identity. For
 * a response that has a body, it swaps in a WrapResponseBody carrying a new ProgressInfo, stamped
 * with the current time and the request URL.
 */
package com.quavalia.myapplication.ui.widget.dialog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {
    private OnDownloadListener mListener;

    public DownloadInterceptor(OnDownloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(wrapRequest(request));
        return wrapResponse(response);
    }

    /**
     * 请求拦截，这里主要是添加头部
     */
    private Request wrapRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        // Removing the header first leaves a single Accept-Encoding value. With identity encoding,
        // the bytes read can be compared with the length the server reports.
        builder.removeHeader("Accept-Encoding");
        builder.addHeader("Accept-Encoding", "identity");
        return builder.build();
    }

    /**
     * 响应拦截，添加一些信息给WrapResponseBody
     */
    private Response wrapResponse(Response response) {
        // A null response, or one without a body, is returned unchanged and gets no progress
        // tracking.
        if (response == null || response.body() == null) {
            return response;
        }
        return getWrapResponse(response);
    }

    /**
     * 套护一层的Response
     */
    private Response getWrapResponse(Response response) {
        ProgressInfo progressInfo = new ProgressInfo();
        progressInfo.setTime("" + System.currentTimeMillis());
        progressInfo.setUrl(response.request().url().toString());
        return response.newBuilder()
                .body(new WrapResponseBody(response.body(), progressInfo, mListener))
                .build();
    }
}
