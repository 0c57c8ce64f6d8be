/*
 * Holds a dialog button's text, theme and size. It is Parcelable: the text and the names of both
 * enums are written as strings.
 */
package com.bytedance.picovr.design.view.dialogs.data

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.picovr.design.view.buttons.Size
import com.bytedance.quasavex.design.view.dialogs.base.DialogTheme

data class DialogButtonData(
    val text: String,
    val theme: DialogTheme,
    val size: Size = Size.Large) : Parcelable {
    override fun describeContents() = 0
    /**
     * The write order here must match the read order in createFromParcel: text, theme name, then
     * size name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(theme.name)
        out.writeString(size.name)
    }

    companion object CREATOR : Parcelable.Creator<DialogButtonData> {
        /**
         * valueOf throws if a stored name matches no enum constant, and each !! throws if the
         * parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel)= DialogButtonData(
            parcel.readString()!!,
            DialogTheme.valueOf(parcel.readString()!!),
            Size.valueOf(parcel.readString()!!)
        )
        override fun newArray(size: Int)= arrayOfNulls< DialogButtonData?>(size)
    }
}
