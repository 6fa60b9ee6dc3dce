/*
 * Downloads an image from a URL and saves it to the device's photo gallery. checkImg does nothing
 * for an empty url; otherwise it builds the request and an OkHttp client whose network interceptor
 * reports progress to listener, then calls downloadImg. downloadImg runs on a new thread: it reads
 * the whole response body, writes it to a timestamped .JPEG file through
 * FileUtils.createFileWithByte, and inserts that file into MediaStore. It then posts a success or
 * failure toast back on the UI thread.
 */
package com.quavalia.myapplication.util;

import android.app.Activity;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.quavalia.myapplication.ui.widget.dialog.DownloadInterceptor;
import com.quavalia.myapplication.ui.widget.dialog.OnDownloadListener;
import com.quavalia.myapplication.ui.widget.dialog.ProgressInfo;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownLoadImgTools {

    Activity context;

    String url;

    public DownLoadImgTools(Activity context, String url) {
        this.context = context;
        this.url = url;
    }

    Request mDownRequest;

    OkHttpClient mDownClient;

    /**
     * TextUtils.isEmpty also treats a null url as empty. mDownRequest and mDownClient must be
     * assigned here before downloadImg starts, because the background thread reads them.
     */
    void checkImg() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        //下载文件
        mDownRequest = new Request.Builder()
                .url(url)
                .build();
        mDownClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new DownloadInterceptor(listener))
                .build();
        downloadImg();
    }

    /**
     * Logs progress as a percentage. For example, 512 of 2048 bytes gives 0.25 * 100 = 25.0.
     */
    OnDownloadListener listener = new OnDownloadListener() {
        @Override
        public void onDownLoadProgress(ProgressInfo info) {
            //在这里更新

            Log.e("xxx", "进度：" + (info.mCurrentLength * 1.0 / info.mContentLength * 1.0) * 100.0);

            }

            @Override
            public void onDownLoadGetContentLengthFail(ProgressInfo info) {
                // Only logs the info; no retry or toast follows.
                Log.e("xxx", "下载：" + info.toString());
            }
        };

    /**
     * 下载图片
     * 1、将图片流保存至本地
     * 2、将本地图片保存至相册
     */
    private void downloadImg() {

        // Network and disk work stay off the main thread, and each toast is marshalled back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
            try {
                // bytes() buffers the entire image in memory before anything is written.
                byte[] data = mDownClient
                        .newCall(mDownRequest)
                        .execute()
                        .body()
                        .bytes();
                // The millisecond timestamp gives each save its own name, so earlier images are
                // kept unless two saves land in the same millisecond.
                String fileName = System.currentTimeMillis() + ".JPEG";
                String path = FileUtils.createFileWithByte(data, fileName);
                // A null path or a null insert result is turned into an IOException, so one catch
                // block handles every failure toast.
                if (path == null) {
                    throw new IOException("file not created");
                }

                String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver() ,
                        path , fileName , null);
                if (inserted == null) {
                    throw new IOException("image not inserted");
                }

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToasTool.showToast(context, "图片保存成功,可在相册中查看");
                    }
                });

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
}
