// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core): only its Delegate callback interface,
// which the scanner screens implement; no scanner view of this library is used.
package cn.bingoogolapple.qrcode.core;

public class QRCodeView {

    private QRCodeView() {
    }

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
