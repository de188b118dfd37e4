/*
 * Carries one week-strip day through a Parcel: writeToParcel writes the four fields in a fixed
 * order and CREATOR reads them back in that same order, with each flag stored as the int 1 or 0.
 */
package com.midator.pulse.feature.diet.model

import android.os.Parcel
import android.os.Parcelable

/** One day cell of the week strip (date yyyy-MM-dd, day of month). */
data class DayItem(
    val date: String?,
    val day: Int,
    val isToday: Boolean,
    val isClickable: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeInt(day)
        dest.writeInt(if (isToday) 1 else 0)
        dest.writeInt(if (isClickable) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DayItem> {
        /**
         * Reads the fields in the order they were written. Changing the order on either side
         * shifts every later field.
         */
        override fun createFromParcel(source: Parcel): DayItem =
            DayItem(source.readString(), source.readInt(), source.readInt() == 1, source.readInt() == 1)

        override fun newArray(size: Int): Array<DayItem?> = arrayOfNulls(size)
    }
}
