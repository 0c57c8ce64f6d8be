/*
 * Declares calls that group views, switches and buttons under subject names for one named item,
 * plus ordering and display hooks; every body is empty, so no call records or shows anything.
 */
package com.bytedance.calidge.event

import android.view.View
import android.widget.CompoundButton

import androidx.annotation.CallSuper

/**
 * 单个Item事件集合
 */
open class ItemEventAssembler(
    val name: String,
    val isMainPanel: Boolean = false,
) {
    fun setSubjectOrder(subject: String, order: Int) {

    }

    fun addView(
        subjectName: String,
        itemName: String,
        view: View,
    ) {

    }

    fun addSwitch(
        subjectName: String,
        switchName: String,
        listener: CompoundButton.OnCheckedChangeListener,
        defaultValueGetter: () -> Boolean = { false },
    ) {

    }

    fun addButton(
        subjectName: String,
        buttonName: String,
        onClickListener: View.OnClickListener,
    ) {

    }

    /**
     * Subclasses that override this must call super.
     */
    @CallSuper
    open fun showItems() {

    }
}
