/*
 * Mutable holder for one download's progress. WrapResponseBody stores the content length here when
 * the response gives one, and toString prints the two byte counts with the time and URL.
 */
package com.quavalia.myapplication.ui.widget.dialog;

/**
 * Progress of one download: bytes read so far and the total, plus the start time and the URL.
 */
public class ProgressInfo {
    /**
     * Public as well as behind accessors, so code may write it directly without calling
     * setCurrentLength.
     */
    public long mCurrentLength;
    /**
     * Stays 0 when the response reports no length, because WrapResponseBody only sets it when the
     * length is known.
     */
    public long mContentLength;
    private String time;
    private String url;

    public long getCurrentLength() {
        return mCurrentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.mCurrentLength = currentLength;
    }

    public long getContentLength() {
        return mContentLength;
    }

    public void setContentLength(long contentLength) {
        this.mContentLength = contentLength;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ProgressInfo{" +
                "mCurrentLength=" + mCurrentLength +
                ", mContentLength=" + mContentLength +
                ", time='" + time + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
