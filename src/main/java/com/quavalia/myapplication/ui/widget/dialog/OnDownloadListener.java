/*
 * Callbacks for download progress and for failing to get the content length.
 */
package com.quavalia.myapplication.ui.widget.dialog;

public interface OnDownloadListener {
    void onDownLoadProgress(ProgressInfo progressInfo);
    void onDownLoadGetContentLengthFail(ProgressInfo progressInfo);
}
