/*
 * Runs a camera-based code scanner screen. onCreate inflates the layout, fetches the vibrator
 * service and wires the preview to a callback; onResume starts scanning and onPause stops it. Each
 * scan result is logged and confirmed with a toast.
 */
package com.quavalia.myapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.widget.TextView;

import com.quavalia.myapplication.util.ToasTool;
import com.yanzhenjie.zbar.camera.CameraPreview;
import com.yanzhenjie.zbar.camera.ScanCallback;

public class TestActivity extends Activity {
  private CameraPreview mPreview;
  Vibrator myVibrator;
  TextView tv;
  /**
   * Cancels any vibration already running, then vibrates for 1000 ms; failures, including a null
   * vibrator, are only logged.
   */
  void vai() {
    try {
      myVibrator.cancel();
      myVibrator.vibrate(1000);
    }catch (Exception e){
      Log.e("xxx","震动异常："+e.getLocalizedMessage());
    }
  }
  private ScanCallback callback = new ScanCallback() {
    @Override
    public void onScanResult(String code) {
      Log.e("xxx", "扫描结果：" + code);
      ToasTool.showToast(TestActivity.this,"扫码成功");
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scan);
    myVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    mPreview = (CameraPreview) findViewById(R.id.capture_preview);
    mPreview.setScanCallback(callback);
  }

  @Override
  protected void onResume() {
    super.onResume();
    startScan();
  }


  private void startScan() {
    mPreview.start();
  }

  private void stopScan() {
    mPreview.stop();
  }

  @Override
  protected void onPause() {
    // Stops the preview before the superclass pause so this stop pairs with the start in onResume
    // across each resume/pause cycle.
    stopScan();
    super.onPause();
  }
}
