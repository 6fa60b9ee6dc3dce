// Stand-in for CameraKit (com.wonderkiln.camerakit): a recorded video (no camera records here).
package com.wonderkiln.camerakit;

public class CameraKitVideo {
}
