// Stand-in for the com.tools.pay billing SDK (proprietary, not available): its user, notice and
// plan records, holding just the fields the app reads.
package com.tools.pay.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Records only: PushMessage writes its four fields to a Parcel and reads them back in the same
 * order.
 */
data class User(
    val isVip: Boolean,
    val isForeverVip: Boolean = false,
    val expireTime: String? = null,
    val paymentThirdPlatformUserId: String? = null,
    val avatar: String? = null,
    val nickName: String? = null,
    val name: String? = null,
)

class FunctionalPlanGroup(val planTypeToCodeMap: Map<String, String>)

class PkgConfig(val ext: String?)

class PushMessage(val title: String?, val msg: String?, val noticeTime: String?, val isRead: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(msg)
        dest.writeString(noticeTime)
        dest.writeInt(if (isRead) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushMessage> {
            override fun createFromParcel(p: Parcel) =
                PushMessage(p.readString(), p.readString(), p.readString(), p.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<PushMessage>(size)
        }
    }
}
