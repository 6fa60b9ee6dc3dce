package com.quavalia.myapplication.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on the "send code" button: disabled with the seconds left, enabled again at the end.
 */
public class TimeCount extends CountDownTimer {

    private TextView button;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取验证码");
    }
}
