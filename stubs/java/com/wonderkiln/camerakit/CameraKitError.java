// Stand-in for CameraKit (com.wonderkiln.camerakit): a camera error (no camera reports any here).
package com.wonderkiln.camerakit;

public class CameraKitError {
}
