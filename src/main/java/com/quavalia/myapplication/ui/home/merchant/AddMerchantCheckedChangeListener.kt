/*
 * Switches which input sections of AddMerchantActivity are visible when the RadioGroup selection
 * changes. Choosing rbt_cn hides edit_areasearch and ll_other and shows ll_cn. Choosing rbt_other
 * does the reverse, and on its first selection attaches a TextWatcher to edit_areasearch that
 * calls activity.findCountrys after each edit. The watcherAdded flag keeps that state between
 * calls, and any other checked id is ignored.
 */
package com.quavalia.myapplication.ui.home.merchant

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.quavalia.myapplication.R

internal class AddMerchantCheckedChangeListener(private val activity: AddMerchantActivity) : RadioGroup.OnCheckedChangeListener {
    /**
     * Set to true after the first rbt_other selection, so switching back and forth never stacks
     * extra watchers that would each start their own findCountrys call per edit.
     */
    private var watcherAdded = false

    override fun onCheckedChanged(group: RadioGroup?, checkId: Int) {
        when (checkId) {
            R.id.rbt_cn -> {
                activity.findViewById<EditText>(R.id.edit_areasearch).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_other).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_cn).visibility = View.VISIBLE
            }
            R.id.rbt_other -> {
                activity.findViewById<EditText>(R.id.edit_areasearch).visibility = View.VISIBLE
                if (!watcherAdded) activity.findViewById<EditText>(R.id.edit_areasearch).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Edits made while activity.isUserInput is false are ignored; otherwise
                        // the whole current text is passed as the query.
                        if (activity.isUserInput)
                        activity.findCountrys("$s")
                    }

                })
                watcherAdded = true
                activity.findViewById<LinearLayout>(R.id.ll_other).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.ll_cn).visibility = View.GONE
            }
        }
    }
}
