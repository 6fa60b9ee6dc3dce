/*
 * Wraps an OkHttp ResponseBody so that reading goes through a WrapSource tied to the shared
 * ProgressInfo and listener. The constructor decides once whether progress can be reported. A
 * length of -1 turns it off and calls onDownLoadGetContentLengthFail right away; otherwise the
 * length is stored in the info. Content type and length are passed through from the wrapped body.
 */
package com.quavalia.myapplication.ui.widget.dialog;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Response body whose source counts the bytes read into the ProgressInfo (see WrapSource).
 */
public class WrapResponseBody extends ResponseBody {
    private ResponseBody mResponseBody;
    private ProgressInfo mInfo;
    private OnDownloadListener mListener;
    private boolean mDoProgress;
    private BufferedSource mBufferedSource;

    public WrapResponseBody(ResponseBody responseBody, ProgressInfo info, OnDownloadListener listener) {
        this.mResponseBody = responseBody;
        this.mInfo = info;
        this.mListener = listener;
        // The listener must be non-null when the length is unknown, because the failure callback
        // is made on it during construction.
        long contentLength = responseBody.contentLength();
        if (contentLength == -1) {
            // Without a length no percentage can be given: only this callback is made.
            mDoProgress = false;
            mListener.onDownLoadGetContentLengthFail(mInfo);
        } else {
            mDoProgress = true;
            mInfo.setContentLength(contentLength);
        }
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapper is built on the first call and cached, so every caller reads from the same
        // buffered WrapSource instead of a second wrapper around the same source.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(new WrapSource(mResponseBody.source(), mInfo, mListener, mDoProgress));
        }
        return mBufferedSource;
    }
}
