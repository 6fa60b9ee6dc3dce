/*
 * Click listener that calls dimiss on the given CommonDialog whenever its view is clicked.
 */
package com.quavalia.myapplication.ui.home.merchant

import android.view.View
import com.quavalia.myapplication.ui.widget.dialog.CommonDialog

internal class CommonDialogDismissClickListener(private val commonDialog: CommonDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        commonDialog.dimiss()
    }
}
