/*
 * Builds the retention dialog's carousel entries from string resources.
 */
package ai.dordevik.anurasdk.output.bannerdata

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import com.midator.pulse.R
import com.midator.pulse.feature.home.model.UerGoodBean

/** The user reviews SubRetainDialog's carousel shows: the purchase page's top comments. */
object BannerItems {
    val items: List<Any>
        get() {
            // The list is rebuilt on every read of items, so each read resolves the strings again
            // through the app context.
            val context = AppContextHolder.requireContext()
            // Seven entries are built, each with the default avatar and an empty name, so only the
            // comment text differs between them.
            return listOf(
                R.string.sub_top_comment_1, R.string.sub_top_comment_2, R.string.sub_top_comment_3,
                R.string.sub_top_comment_4, R.string.sub_top_comment_5, R.string.sub_top_comment_6,
                R.string.sub_top_comment_7,
            ).map { UerGoodBean(R.drawable.user_avatar_default, "", context.getString(it)) }
        }
}
