// Stand-in for CameraKit (com.wonderkiln.camerakit): a camera event (no camera sends any here).
package com.wonderkiln.camerakit;

public class CameraKitEvent {
}
