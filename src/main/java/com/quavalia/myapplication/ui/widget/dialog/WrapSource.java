/*
 * An Okio source wrapper that adds the size of each read to a ProgressInfo and, when enabled,
 * reports that info to a listener on the main thread.
 */
package com.quavalia.myapplication.ui.widget.dialog;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class WrapSource extends ForwardingSource {
    private Source mSource;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressInfo mInfo;
    private OnDownloadListener mListener;
    private boolean mDoProgress;


    public WrapSource(Source source, ProgressInfo info, OnDownloadListener listener, boolean doProgress) {
        super(source);
        this.mSource = source;
        this.mInfo = info;
        this.mListener = listener;
        this.mDoProgress = doProgress;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // A result of -1 means end of stream and is not counted. The same ProgressInfo is posted
        // every time, so a listener may see a total larger than the one at the time of this read.
        if (bytesRead != -1) {
            long currentBytes = mInfo.getCurrentLength();
            currentBytes += bytesRead;
            mInfo.setCurrentLength(currentBytes);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // mDoProgress is checked when the post runs. When it is false, no callbacks
                    // are made but the count still grows.
                    if (mDoProgress) {
                        mListener.onDownLoadProgress(mInfo);
                    }
                }
            });
        }
        return bytesRead;
    }
}
