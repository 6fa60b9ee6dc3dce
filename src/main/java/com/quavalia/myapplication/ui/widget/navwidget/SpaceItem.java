/*
 * Immutable label and drawable resource id for one navigation entry, read when SpaceNavigationView
 * builds its item views.
 */
package com.quavalia.myapplication.ui.widget.navwidget;

/**
 * 底部导航的一项：名称和图标。
 */
public class SpaceItem {

    private String itemName;
    private int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }
}
