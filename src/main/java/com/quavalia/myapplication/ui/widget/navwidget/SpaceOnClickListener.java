/*
 * Callbacks for the centre button and for items, each item passed by its index and name.
 */
package com.quavalia.myapplication.ui.widget.navwidget;

/**
 * 底部导航的点击回调。
 */
public interface SpaceOnClickListener {

    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
