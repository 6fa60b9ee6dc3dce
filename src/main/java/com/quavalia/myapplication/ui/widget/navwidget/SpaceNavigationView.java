/*
 * Builds a horizontal bottom bar from SpaceItems added beforehand: the first half of the items, a
 * centre ImageView button, then the rest, all with equal weight. The selection is one index,
 * currentSelectedItem, shared by the click handlers and updateItemColors. updateItemColors tints
 * the selected item's icon and text blue and the others grey, and -1 marks the centre button.
 * Items, the centre icon and the listener setup come first, because the views are only built in
 * initWithSaveInstanceState.
 */
package com.quavalia.myapplication.ui.widget.navwidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：左半部分的项、中间按钮、右半部分的项。
 * 项通过 addSpaceItem 加入，initWithSaveInstanceState 时生成界面。
 * 每一项是一个竖向 LinearLayout（图标 + 文字），它的 contentDescription 是该项的名称。
 */
public class SpaceNavigationView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#2B8CF7");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    /**
     * spaceItems holds the entries, and itemViews holds the built views in the same index order.
     * This holds because createItemView is called in ascending index order on both sides of the
     * centre button.
     */
    private final List<SpaceItem> spaceItems = new ArrayList<>();
    private final List<LinearLayout> itemViews = new ArrayList<>();
    private int centreButtonIcon;
    private boolean centreButtonSelectable;
    private SpaceOnClickListener spaceOnClickListener;
    // 当前选中项的下标，-1 表示选中了中间按钮
    private int currentSelectedItem = 0;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 用已经加入的项生成导航栏。
     */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        // Clearing both the child views and itemViews lets the bar be rebuilt without duplicates.
        // currentSelectedItem is kept, so a rebuild restores the previous highlight.
        removeAllViews();
        itemViews.clear();
        // Integer division puts the extra item of an odd count on the right; e.g. with 5 items,
        // indices 0 and 1 go left and 2 to 4 go right.
        int half = spaceItems.size() / 2;
        for (int i = 0; i < half; i++) {
            addView(createItemView(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        ImageView centreButton = new ImageView(getContext());
        centreButton.setImageResource(centreButtonIcon);
        centreButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        centreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the centre button is not selectable, the highlight stays on the current
                // item and only the callback fires.
                if (centreButtonSelectable) {
                    // -1 matches no item index in updateItemColors, so every item turns grey.
                    currentSelectedItem = -1;
                    updateItemColors();
                }
                if (spaceOnClickListener != null) {
                    spaceOnClickListener.onCentreButtonClick();
                }
            }
        });
        addView(centreButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        for (int i = half; i < spaceItems.size(); i++) {
            addView(createItemView(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateItemColors();
    }

    private LinearLayout createItemView(final int index) {
        final SpaceItem spaceItem = spaceItems.get(index);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        itemView.setContentDescription(spaceItem.getItemName());

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(spaceItem.getItemIcon());
        // The icon is 24 dp square. The icon must be child 0 and the text child 1, because
        // updateItemColors casts by those positions.
        itemView.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));

        TextView name = new TextView(getContext());
        name.setText(spaceItem.getItemName());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setGravity(Gravity.CENTER);
        itemView.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the item that is already selected reports a reselect and leaves the
                // colours alone. Any other tap moves the selection, recolours, and then reports
                // the click.
                if (currentSelectedItem == index) {
                    if (spaceOnClickListener != null) {
                        spaceOnClickListener.onItemReselected(index, spaceItem.getItemName());
                    }
                } else {
                    currentSelectedItem = index;
                    updateItemColors();
                    if (spaceOnClickListener != null) {
                        spaceOnClickListener.onItemClick(index, spaceItem.getItemName());
                    }
                }
            }
        });
        itemViews.add(itemView);
        return itemView;
    }

    private void updateItemColors() {
        for (int i = 0; i < itemViews.size(); i++) {
            // Index i matches the SpaceItem index because the views were registered in ascending
            // index order.
            int color = i == currentSelectedItem ? COLOR_SELECTED : COLOR_NORMAL;
            LinearLayout itemView = itemViews.get(i);
            ((ImageView) itemView.getChildAt(0)).setColorFilter(color);
            ((TextView) itemView.getChildAt(1)).setTextColor(color);
        }
    }

    /**
     * The item is only stored here; it appears after the next initWithSaveInstanceState.
     */
    public void addSpaceItem(SpaceItem spaceItem) {
        spaceItems.add(spaceItem);
    }

    /**
     * 角标显示完整数字的开关（本导航栏没有显示角标的调用，不做任何事）。
     */
    public void shouldShowFullBadgeText(boolean shouldShowFullBadgeText) {
    }

    /**
     * Read at click time, so this can change after the bar is built.
     */
    public void setCentreButtonSelectable(boolean centreButtonSelectable) {
        this.centreButtonSelectable = centreButtonSelectable;
    }

    /**
     * Read only in initWithSaveInstanceState, so it must be set before that call; a later change
     * does not update a button already built.
     */
    public void setCentreButtonIcon(int centreButtonIcon) {
        this.centreButtonIcon = centreButtonIcon;
    }

    public void setSpaceOnClickListener(SpaceOnClickListener spaceOnClickListener) {
        this.spaceOnClickListener = spaceOnClickListener;
    }
}
