/*
 * Shows two bottom pickers from an Activity: a list of type strings in a BottomDialog2 whose row
 * clicks go to the caller's listener, and a time picker that writes the chosen date into a
 * TextView. The list dialog, its adapter and its backing list live in companion fields. Each
 * showType call overwrites them, so they always refer to the most recent list dialog.
 */
package com.quavalia.myapplication.util

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.quavalia.myapplication.R
import com.quavalia.myapplication.ui.home.adapter.TypeListAdapter

class BottomShowTools{

    companion object {
        /**
         * Set only by showType; reading this or adaptertype before the first showType call throws,
         * as both are lateinit.
         */
        lateinit var dialog: BottomDialog2 //自定义
        var typeList = ArrayList<String>()
        lateinit var adaptertype : TypeListAdapter
        fun showType(context: Activity, list:ArrayList<String>, mOnPicClickListener: TypeListAdapter.OnItemClickListener) {
            // The shared list is cleared and refilled in place rather than replaced, so the
            // caller's items are copied in and typeList stays the same object across calls.
            typeList.clear()
            typeList.addAll(list)
            val dialogView = context.layoutInflater.inflate(R.layout.dialog_account, null)
            dialog = BottomDialog2(context, dialogView, true, true)
            val tv_close = dialogView.findViewById<TextView>(R.id.tv_cancel)
            //项目类型
            val rcType = dialogView.findViewById<RecyclerView>(R.id.rc_type)
            rcType.layoutManager = LinearLayoutManager(context)
            adaptertype = TypeListAdapter(context,typeList, mOnPicClickListener)
            rcType.adapter = adaptertype
            // Cancel dismisses the dialog created just above, captured here so a later call
            // replacing the companion field does not change which dialog it closes.
            val shownDialog = dialog
            tv_close.setOnClickListener {
                shownDialog.dismiss()
            }
            dialog.show()
        }

        fun showTimePicker(context: Activity, edit: TextView) {
            CommonUtil.hideWinodowSoft(context, edit)
            // On selection the chosen Date goes through DateUtils.getTodayDate, and its string
            // form replaces the text of edit; isCenterLabel(true) is the only option set before
            // build.
            val pvTime = TimePickerBuilder(context, OnTimeSelectListener { date, v ->//选中事件回调
                edit.setText(DateUtils.getTodayDate(date).toString())
            })
                    .isCenterLabel(true)
                    .build()
            pvTime.show()
        }

    }

}
