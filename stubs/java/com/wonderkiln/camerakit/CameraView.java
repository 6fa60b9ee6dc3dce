// Stand-in for CameraKit (com.wonderkiln.camerakit): the camera view, without a camera. start(),
// stop() and captureImage() open and take nothing. The listeners given to addCameraKitListener
// are kept; deliverImage(byte[] jpeg) hands them a captured photo through onImage, as the camera
// does after captureImage(). It is called on the main thread, as the camera calls back.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private final List<CameraKitEventListener> listeners = new ArrayList<>();

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        listeners.add(listener);
    }

    public void start() {
    }

    public void stop() {
    }

    /** Would take a photo and deliver it to onImage; there is no camera to take it. */
    public void captureImage() {
    }

    /** Hands a captured photo (JPEG bytes) to every listener's onImage, as the camera does. */
    public void deliverImage(byte[] jpeg) {
        CameraKitImage image = new CameraKitImage(jpeg);
        for (CameraKitEventListener listener : new ArrayList<>(listeners)) {
            listener.onImage(image);
        }
    }
}
