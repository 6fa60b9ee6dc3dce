/*
 * A text view that shows one item of a list and, when tapped, opens a popup list of every item
 * just below itself. attachDataSource sets the list and shows its first item. Each tap builds a
 * fresh ListView and PopupWindow, as wide as this view, from the current items. Picking a row
 * updates the text and selectedIndex, closes the popup, then tells the single registered listener,
 * whose position is the index into the attached list.
 */
package com.quavalia.myapplication.ui.widget.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示当前选中项，点击后在下方弹出全部选项，选中后更新文字并回调位置（数据中的下标）。
 */
public class NiceSpinner extends TextView {

    /**
     * Starts empty, so a tap before attachDataSource opens an empty popup.
     */
    private List<?> items = new ArrayList<>();
    private int selectedIndex;
    private AdapterView.OnItemClickListener onItemClickListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    /**
     * 设置选项，显示第一项。
     */
    public <T> void attachDataSource(List<T> list) {
        items = list;
        selectedIndex = 0;
        // An empty list leaves the previous text shown while selectedIndex still resets to 0.
        if (!list.isEmpty()) {
            setText(list.get(0).toString());
        }
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        setText(items.get(selectedIndex).toString());
    }

    private void showDropDown() {
        ListView listView = new ListView(getContext());
        // Copied into a List<Object> for the adapter; row positions keep the order of items.
        listView.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<Object>(items)));
        final PopupWindow popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the listener runs, so getSelectedIndex called from the listener
                // already returns the picked position.
                setSelectedIndex(position);
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        popupWindow.showAsDropDown(this);
    }
}
