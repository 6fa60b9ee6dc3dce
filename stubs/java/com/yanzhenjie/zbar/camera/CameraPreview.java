// Stand-in for the ZBar camera module (com.yanzhenjie.zbar.camera): the scanner preview, without
// a camera. start() opens nothing and returns false, stop() does nothing. The ScanCallback given
// to setScanCallback is kept; deliverScanResult(String) hands it a decoded code as the camera
// would (on the main thread: at once when called there, else posted to it).
package com.yanzhenjie.zbar.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {

    private ScanCallback callback;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    /** Would open the camera and start decoding; there is no camera, so returns false. */
    public boolean start() {
        return false;
    }

    public void stop() {
    }

    /** Hands a decoded code to the ScanCallback, as the camera's decoder does. */
    public void deliverScanResult(final String content) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onScanResult(content);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanResult(content);
                }
            });
        }
    }
}
