package ai.dordevik.anurasdk.output.config

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import com.midator.pulse.R
import com.tools.pay.entity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * What the settings screen shows of the member state: from each user record the billing SDK
 * reports, the membership's expiry text and the member badge.
 */
class ActivityConfig(private val users: Flow<User?>) {

    /** "Lifetime VIP", "Expires on <date>", or empty for a non-member. */
    val subscribe: Flow<String>
        get() = users.map { user ->
            val context = AppContextHolder.requireContext()
            when {
                user == null || !user.isVip -> ""
                user.isForeverVip -> context.getString(R.string.member_forever_vip)
                else -> context.getString(R.string.member_finish_at, user.expireTime)
            }
        }

    /** The member badge shown beside the membership card. */
    val memberIdentityIcon: Flow<Int>
        get() = users.map { R.drawable.ic_member_vip }
}
