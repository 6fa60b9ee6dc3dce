// Stand-in for AddressPickerDialog (top.cyixlq.addresspickerdialoglibrary): a dialog at the
// bottom of the screen with a title, one tab per address level reached (the chosen name, or the
// default text for the level still to choose) and a list of the current level's items.
// show() asks for level 0 with onTabSelectChange(0, null, 0). Choosing an item on a level below
// maxLevel - 1 opens the next level and asks for it with onTabSelectChange(level, parentId,
// thrid): parentId = id of the item chosen on the first level, thrid = position chosen on the
// level before. The caller answers with setCurrentAddressList(items, level). Choosing on the last
// level calls onResult(names joined by spaces, first, second and third level positions).
// Tapping a tab goes back to that level.
package top.cyixlq.addresspickerdialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import top.cyixlq.addresspickerdialoglibrary.bean.AddressItem;

public class AddressBottomSheetDialog extends Dialog {

    public interface EventListener {

        void onTabSelectChange(int level, Object parentId, int thrid);

        void onResult(String address, int provinceIndex, int cityIndex, int areaIndex);
    }

    private final TextView titleView;
    private final LinearLayout tabBar;
    private final ListView listView;
    private final List<List<AddressItem>> levels = new ArrayList<>();
    private final List<Integer> chosen = new ArrayList<>();
    private int maxLevel = 3;
    private int currentLevel = -1;
    private String tabDefaultText = "请选择";
    private EventListener listener;

    public AddressBottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(tabBar);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(320)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setTabDefaultText(String tabDefaultText) {
        this.tabDefaultText = tabDefaultText;
    }

    public void setTabSelectChangeListener(EventListener listener) {
        this.listener = listener;
    }

    public void setCurrentAddressList(List<AddressItem> items, int level) {
        while (levels.size() <= level) {
            levels.add(new ArrayList<AddressItem>());
        }
        levels.set(level, new ArrayList<>(items));
        if (level == currentLevel) {
            showLevel(level);
        }
    }

    @Override
    public void show() {
        super.show();
        if (currentLevel < 0) {
            openLevel(0, null, 0);
        }
    }

    /** Drops the levels after {@code level - 1}, adds the tab for {@code level} and asks for its items. */
    private void openLevel(int level, Object parentId, int thrid) {
        while (levels.size() > level) {
            levels.remove(levels.size() - 1);
        }
        while (chosen.size() > level) {
            chosen.remove(chosen.size() - 1);
        }
        while (levels.size() <= level) {
            levels.add(new ArrayList<AddressItem>());
        }
        currentLevel = level;
        showLevel(level);
        if (listener != null) {
            listener.onTabSelectChange(level, parentId, thrid);
        }
    }

    private void choose(int position) {
        int level = currentLevel;
        List<AddressItem> items = levels.get(level);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == position);
        }
        while (chosen.size() > level) {
            chosen.remove(chosen.size() - 1);
        }
        chosen.add(position);
        if (level < maxLevel - 1) {
            openLevel(level + 1, levels.get(0).get(chosen.get(0)).getId(), position);
        } else {
            showLevel(level);
            StringBuilder address = new StringBuilder();
            for (int i = 0; i < chosen.size(); i++) {
                if (i > 0) {
                    address.append(' ');
                }
                address.append(levels.get(i).get(chosen.get(i)).getAddress());
            }
            if (listener != null) {
                listener.onResult(address.toString(), indexAt(0), indexAt(1), indexAt(2));
            }
        }
    }

    private int indexAt(int level) {
        return level < chosen.size() ? chosen.get(level) : 0;
    }

    private void showLevel(final int level) {
        currentLevel = level;
        tabBar.removeAllViews();
        for (int i = 0; i < levels.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setPadding(dp(12), dp(8), dp(12), dp(8));
            tab.setText(i < chosen.size() ? levels.get(i).get(chosen.get(i)).getAddress() : tabDefaultText);
            tab.setTextColor(i == level ? Color.RED : Color.BLACK);
            tab.setTypeface(null, i == level ? Typeface.BOLD : Typeface.NORMAL);
            final int tabLevel = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabBar.addView(tab);
        }
        List<String> names = new ArrayList<>();
        int checked = -1;
        List<AddressItem> items = levels.get(level);
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).getAddress());
            if (items.get(i).isChecked()) {
                checked = i;
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_single_choice, names));
        listView.clearChoices();
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
