// Stand-in for the ZBar camera module (com.yanzhenjie.zbar.camera): the scanner preview, without
// a camera. start() opens nothing and returns false, stop() does nothing. The ScanCallback given
// to setScanCallback is kept; deliverScanResult(String), called on the main thread, hands it a
// decoded code as the camera would.
package com.yanzhenjie.zbar.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {

    private ScanCallback callback;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    public void deliverScanResult(String content) {
        callback.onScanResult(content);
    }
}
