/*
 * Click listener object whose onClick ignores every click.
 */
package com.quavalia.myapplication.ui.home.merchant

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }
}
