/*
 * Holds a one-row array of two zero ints and a Handler whose handleMessage only defers to the
 * default handling.
 */
package com.quavalia.myapplication.util

import android.os.Handler
import android.os.Message

class Test {

    internal var size: Array<IntArray> = arrayOf(intArrayOf(0, 0))
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
}
