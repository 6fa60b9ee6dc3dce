package com.quavalia.myapplication.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class CommonUtil {

    companion object {

        /**
         * Hides the soft keyboard shown for view's window.
         */
        fun hideWinodowSoft(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * true for a food barcode: 13 digits (EAN-13) whose last digit is the right check digit.
         */
        fun foodCode(code: String?): Boolean {
            if (code == null || !code.matches(Regex("\\d{13}"))) {
                return false
            }
            var sum = 0
            for (i in 0 until 12) {
                val digit = code[i] - '0'
                sum += if (i % 2 == 0) digit else digit * 3
            }
            return (10 - sum % 10) % 10 == code[12] - '0'
        }

        /**
         * true for an 18-character resident ID number (17 digits and a check character, digit or
         * X, ISO 7064 MOD 11-2) or a 15-digit old one.
         */
        fun isIDNumber(id: String?): Boolean {
            if (id == null) {
                return false
            }
            if (id.matches(Regex("\\d{15}"))) {
                return true
            }
            if (!id.matches(Regex("\\d{17}[0-9Xx]"))) {
                return false
            }
            val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
            val checks = "10X98765432"
            var sum = 0
            for (i in 0 until 17) {
                sum += (id[i] - '0') * weights[i]
            }
            return checks[sum % 11] == id[17].uppercaseChar()
        }

        /**
         * true for an 11-digit mainland mobile number.
         */
        fun isMobile(mobile: String?): Boolean {
            return mobile != null && mobile.matches(Regex("1[3-9]\\d{9}"))
        }

        fun opwnWEIXIN(context: Context) {
            launchApp(context, "com.tencent.mm", "未安装微信")
        }

        fun opAlipay(context: Context) {
            launchApp(context, "com.eg.android.AlipayGphone", "未安装支付宝")
        }

        private fun launchApp(context: Context, packageName: String, notInstalled: String) {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (intent == null) {
                ToasTool.showToast(context, notInstalled)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * [width, height] of the image at url, read from its header only. Blocks: call it off the
         * main thread. [-1, -1] when it cannot be read.
         */
        fun getImgWH(context: Context, url: String): IntArray {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.outWidth = -1
            options.outHeight = -1
            var connection: HttpURLConnection? = null
            try {
                connection = URL(url).openConnection() as HttpURLConnection
                connection.inputStream.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: IOException) {
                Log.e("CommonUtil", "getImgWH: $url", e)
            } finally {
                connection?.disconnect()
            }
            return intArrayOf(options.outWidth, options.outHeight)
        }

        /**
         * true when this build is debuggable.
         */
        fun isApkInDebug(context: Context): Boolean {
            return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }
    }
}
