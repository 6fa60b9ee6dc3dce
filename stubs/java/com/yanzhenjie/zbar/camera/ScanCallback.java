// Stand-in for the ZBar camera module (com.yanzhenjie.zbar.camera): receives each decoded code.
package com.yanzhenjie.zbar.camera;

public interface ScanCallback {

    void onScanResult(String content);
}
