package com.quavalia.myapplication.ui.widget.LoopView;

/**
 * for user to deal with the selected item
 */
public interface OnItemSelectedListener {
    public void onItemSelected(int index);
}
