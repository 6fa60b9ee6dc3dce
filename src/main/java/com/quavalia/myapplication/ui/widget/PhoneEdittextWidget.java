/*
 * Wraps an EditText inflated from layout_phoneedit and, as the user types, reformats its text into
 * groups of three, four and four characters with spaces at positions 3 and 8. The TextWatcher
 * rebuilds the string on each change and writes it back with an adjusted cursor, and getText
 * strips the spaces again.
 */
package com.quavalia.myapplication.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.myapplication.R;

import java.lang.reflect.Field;

public class PhoneEdittextWidget extends RelativeLayout {

    private static final int PHONE_INDEX_3 = 3;
    private static final int PHONE_INDEX_4 = 4;
    private static final int PHONE_INDEX_8 = 8;
    private static final int PHONE_INDEX_9 = 9;
    private TextView text_phone;
    private EditText edit_assistPhone;
    private EditText edit_assistPhone2;


    /**
     * Calls init with no attributes, so the layout is inflated and edit_assistPhone is set.
     */
    public PhoneEdittextWidget(Context context) {
        super(context);
        init(context, null);
    }

    public PhoneEdittextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PhoneEdittextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The styled attributes are obtained and recycled at once, and no value is read from them.
        context.obtainStyledAttributes(attrs, R.styleable.PhoneEdittextWidget).recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_phoneedit,null);
        edit_assistPhone = (EditText) view.findViewById(R.id.edit_assistPhone);
        // Removing first keeps the watcher from being registered twice; mWatcher is a field
        // initializer, so it is already set when a constructor calls init.
        edit_assistPhone.removeTextChangedListener(mWatcher);
        edit_assistPhone.addTextChangedListener(mWatcher);
        Field f = null;
        try {
            // Sets the cursor drawable through a private TextView field by reflection; if that
            // fails, the exception is ignored and the default cursor stays.
            f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(edit_assistPhone, R.drawable.cursor);
        } catch (Exception ignored) {
        }
        addView(view);
    }


    TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        //在输入中调用
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if(s == null || s.length() == 0)
                return;
            // Keeps spaces only at index 3 and 8, and inserts one before the last character when
            // the length reaches 4 or 9; typing "1381" gives "138 1", and eleven digits give "138
            // 1234 5678".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i != PHONE_INDEX_3 && i != PHONE_INDEX_8
                        && s.charAt(i) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(i));
                    if ((sb.length() == PHONE_INDEX_4 || sb.length() == PHONE_INDEX_9)
                            && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            // Rewriting calls this watcher again, but the second pass yields the same string and
            // stops here.
            if (!sb.toString().equals(s.toString())) {
                // Moves the cursor past an inserted space, or back before a removed one; after
                // "138", typing "1" has start 3, before 0 and a space at index 3, so the cursor
                // lands at 5, after "138 1".
                int index = start + 1;
                if (start < sb.length()) {
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    edit_assistPhone.setText(sb.toString());
                    edit_assistPhone.setSelection(index);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void setText(String text){
        edit_assistPhone.setText(text);
    }

    public String getText() {
        String text=  edit_assistPhone.getText().toString();
        // For example, "138 1234 5678" returns "13812345678".
        return text.replace(" ","");
    }
}
