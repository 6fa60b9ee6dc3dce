/*
 * When run, reports the wheel view's currently selected index to its item-selected listener, which
 * must be set beforehand.
 */
package com.quavalia.myapplication.ui.widget.LoopView;

public final class OnItemSelectedRunnable implements Runnable {

    final LoopView loopView;

    public OnItemSelectedRunnable(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
