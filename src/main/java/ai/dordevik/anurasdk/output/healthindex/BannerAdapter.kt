/*
 * Adapts the shared banner adapter to this package by setting its count and building each page's
 * holder from a banner-item layout. The layout must contain avatar, comments and time views,
 * checked in that order before they are wrapped in a binding.
 */
package ai.dordevik.anurasdk.output.healthindex

import ai.dordevik.anurasdk.output.banner.BannerAdapter as BaseBannerAdapter
import ai.dordevik.anurasdk.output.layout.BannerItemBinding
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R
import android.view.ViewGroup

class BannerAdapter(@JvmField val items: List<Any>) : BaseBannerAdapter() {

    init {
        // Fixed at 2 and not taken from items.
        realCount = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_exit_pulse_dialog_banner_item, parent, false)
        // Holds the ID being looked up, so the exception below names the first view that is
        // absent.
        var missingId = R.id.avatar
        val avatar = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (avatar != null) {
            missingId = R.id.comments
            val comments = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (comments != null) {
                missingId = R.id.time
                val time = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (time != null) {
                    val binding = BannerItemBinding(view as ConstraintLayout, avatar, comments, time, 4)
                    return BannerViewHolder(binding)
                }
            }
        }
        // Reached only when a lookup returned null, so missingId is that view's ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
