/*
 * A dialog that downloads a file over OkHttp while a ZYDownloading view shows the progress. It
 * saves the bytes as a timestamped .apk and then starts installing it. The URL constructor
 * inflates dialog_download. onCreate sets the content and calls check, which builds a client whose
 * network interceptor wraps the response body so that each read reports progress to listener.
 * download then runs the blocking call on a new thread. Progress updates reach the view only on
 * the UI thread, where they either move the bar or close the dialog once the count reaches the
 * content length. The window is 65% of the screen width, and its height comes from heigtSize or
 * defaults to 25% of the screen height.
 */
package com.quavalia.myapplication.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.mylibrary.tools.DensityUtil;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.widget.ZYDownloading;
import com.quavalia.myapplication.util.AppVersionUtil;
import com.quavalia.myapplication.util.FileUtils;
import com.quavalia.myapplication.util.ToasTool;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadDialog extends Dialog {
    private Activity context;
    private View view;
    private boolean iscancelable;
    private boolean isBackCancelable;
    float heigtSize;
    ZYDownloading acd_zydownloading;

    String url = "";

    /**
     * Takes no URL, so check returns early and nothing downloads. The supplied view must contain
     * acd_zydownloading for onCreate to work.
     */
    public DownloadDialog(Activity context, View view, boolean iscancelable, boolean isBackCancelable, float... size) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.view = view;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
        if (size.length > 0) {
            heigtSize = size[0];
        }
    }

    public DownloadDialog(Activity context, boolean iscancelable, boolean isBackCancelable, String url) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
        this.url = url;
        // Inflated here so that onCreate can set it as content and find acd_zydownloading in it.
        view = View.inflate(context, R.layout.dialog_download, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Point outSize = DensityUtil.getScreenMetrics(context);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (outSize.x * 0.65);
        // heigtSize is a fraction of the screen height, so 0.4 on a 1920 px screen gives 768 px.
        // Zero or a negative value falls back to 0.25, which gives 480 px.
        if (heigtSize != 0 && heigtSize > 0) {
            lp.height = (int) (outSize.y * heigtSize);
        } else {
            lp.height = (int) (outSize.y * 0.25);
        }

        dialogWindow.setAttributes(lp);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // In this dialog, iscancelable drives setCancelable and isBackCancelable drives cancelling
        // on a touch outside.
        this.setCancelable(iscancelable);
        this.setCanceledOnTouchOutside(isBackCancelable);
        // The download starts before the progress view is looked up. This works because progress
        // reaches the view only through posts to the main thread, and those run after onCreate
        // returns.
        check();
        acd_zydownloading = view.findViewById(R.id.acd_zydownloading);
        // Shows a full bar until the first progress update replaces the value.
        acd_zydownloading.setProgress(100);
    }

    /**
     * Called by the listener when the byte count reaches the content length. It needs
     * acd_zydownloading to be set, so it must not be called before onCreate.
     */
    public void dimiss() {
        acd_zydownloading.startDownload();
        this.dismiss();
    }

    /**
     * Returns without doing anything when url is null or empty. Otherwise it builds the request
     * and a client with DownloadInterceptor added as a network interceptor, so progress from the
     * response body reaches listener.
     */
    void check() {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        mDownRequest = new Request.Builder()
                .url(url)
                .build();
        mDownClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new DownloadInterceptor(listener))
                .build();
        download();
    }

    Request mDownRequest;
    OkHttpClient mDownClient;

    /**
     * Runs the blocking execute on its own thread, because network I/O is not allowed on the main
     * thread. The whole body is read into memory and written to a file named with the current
     * milliseconds plus .apk. Installation starts only when FileUtils returns a non-empty path.
     * Only IOException is caught, and its failure toast is posted to the UI thread.
     */
    void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = mDownClient.newCall(mDownRequest).execute().body().bytes();
                    String absolutePath = FileUtils.createFileWithByte(bytes, System.currentTimeMillis() + ".apk");
                    if (!TextUtils.isEmpty(absolutePath)) {
                        AppVersionUtil.installApp(context, absolutePath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToasTool.showToast(context, "文件保存失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Follows the same flow as download, but saves a .jpg and shows a toast instead of installing.
     * mDownRequest and mDownClient must already have been built by check.
     */
    void downloadImg() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = mDownClient.newCall(mDownRequest).execute().body().bytes();
                    String absolutePath = FileUtils.createFileWithByte(bytes, System.currentTimeMillis() + ".jpg");
                    if (!TextUtils.isEmpty(absolutePath)) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToasTool.showToast(context, "图片已保存");
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToasTool.showToast(context, "图片保存失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Receives the progress that WrapSource posts for each read, and touches the view only from
     * inside runOnUiThread.
     */
    OnDownloadListener listener = new OnDownloadListener() {
        @Override
        public void onDownLoadProgress(final ProgressInfo progressInfo) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The download counts as complete when the bytes read equal the content
                    // length, so 1048576 of 1048576 dismisses the dialog. Otherwise 262144 of
                    // 1048576 gives 0.25, which becomes 25 after multiplying by 100.
                    if (progressInfo.getCurrentLength() == progressInfo.getContentLength()) {
                        dimiss();
                    } else {
                        if (!acd_zydownloading.isDownloading()) {
                            acd_zydownloading.startDownload();
                        }
                        double pro = (double) progressInfo.getCurrentLength() * 1.0 / (double) progressInfo.getContentLength() * 1.0;
                        pro = pro * 100;
                        Log.e("xxx", "进度：" + pro);
                        // The cast truncates, so 99.9 is shown as 99.
                        acd_zydownloading.setProgress((int) pro);
                    }
                }
            });


        }

        @Override
        public void onDownLoadGetContentLengthFail(ProgressInfo progressInfo) {
            // Only logs the progress info.
            Log.e("xxx", "下载：" + progressInfo.toString());
        }
    };
}
