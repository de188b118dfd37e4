/*
 * Shows up to six health-index items in a RecyclerView, each with a status label, a value and
 * unit, a title and a membership mask. onCreateViewHolder inflates the item layout, checks that
 * seven child views exist and wraps them in a MeasureBinding. onBindViewHolder reads the item's
 * status, score and texts, and styles the row to match. It also reads the adapter's click callback
 * and mask flags through the holder's adapter reference. Binding needs AppContextHolder.context to
 * be set first, or it throws.
 */
package ai.dordevik.anurasdk.output.healthindex

import ai.dordevik.anurasdk.output.membership.MembershipChecker
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.layout.MeasureBinding
import ai.dordevik.anurasdk.output.metric.RiskScoreCalculator as HealthIndexItem
import ai.dordevik.anurasdk.output.metric.HealthStatus
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R
import com.tools.pay.PaySdk

class HealthIndexAdapter(
    private val dataList: List<HealthIndexItem>,
    private val showMaskForFree: Boolean,
    private val hideMask: Boolean = false,
    val onAction: (() -> Unit)? = null
) : RecyclerView.Adapter<HealthIndexViewHolder>() {

    /**
     * take(6) copies at most the first six items, and a shorter list is kept whole, so
     * getItemCount never exceeds 6.
     */
    private val displayItems = dataList.take(6) // 最多显示6个

    override fun getItemCount(): Int = displayItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HealthIndexViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_new_ai_health_index_status, parent, false)
        // Updated before each lookup so the exception at the end reports the first view that is
        // absent.
        var missingId = R.id.index_name
        val indexName = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
        if (indexName != null) {
            missingId = R.id.mask
            val mask = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (mask != null) {
                missingId = R.id.status
                val status = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (status != null) {
                    missingId = R.id.status_img
                    val statusImg = ViewBindings.findChildViewById<ImageView>(view, missingId)
                    if (statusImg != null) {
                        missingId = R.id.status_title_container
                        val statusTitleContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                        if (statusTitleContainer != null) {
                            missingId = R.id.unit
                            val unit = ViewBindings.findChildViewById<TextView>(view, missingId)
                            if (unit != null) {
                                missingId = R.id.value
                                val value = ViewBindings.findChildViewById<TextView>(view, missingId)
                                if (value != null) {
                                    val binding = MeasureBinding(
                                        view as ConstraintLayout, indexName, mask, status, statusImg,
                                        statusTitleContainer, unit, value
                                    )
                                    // The holder keeps this adapter so that onBindViewHolder can
                                    // reach onAction, hideMask and showMaskForFree.
                                    return HealthIndexViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Every view is set again on each bind, because RecyclerView reuses holders and old text,
     * colours or visibility would otherwise stay on the row.
     */
    override fun onBindViewHolder(holder: HealthIndexViewHolder, position: Int) {
        val item = displayItems[position]

        val status = item.status()
        // Each status sets the label text, its colour, the title background and the status icon
        // together.
        when (status) {
            HealthStatus.NORMAL -> {
                holder.binding.apply {
                    name.setText(R.string.home_pulse_new_health_normal)
                    // checkNotNull throws IllegalStateException with "call init first" if the
                    // shared context has not been set.
                    val context = checkNotNull(AppContextHolder.context) { "call init first" }
                    name.setTextColor(context.getColor(R.color.color_1ACDAE))
                    ruler.setBackgroundResource(R.drawable.shape_home_new_ai_health_index_status_title_normal)
                    (wrapper as ImageView).setImageResource(R.drawable.ic_new_home_ai_health_status_normal)
                }
            }

            HealthStatus.RISK -> {
                holder.binding.apply {
                    name.setText(R.string.home_pulse_new_health_risk)
                    val context = checkNotNull(AppContextHolder.context) { "call init first" }
                    name.setTextColor(context.getColor(R.color.color_FFA02E))
                    ruler.setBackgroundResource(R.drawable.shape_home_new_ai_health_index_status_title_risk)
                    (wrapper as ImageView).setImageResource(R.drawable.ic_new_home_ai_health_status_exception)
                }
            }

            HealthStatus.EXCEPTION -> {
                holder.binding.apply {
                    name.setText(R.string.home_pulse_new_health_exception)
                    val context = checkNotNull(AppContextHolder.context) { "call init first" }
                    name.setTextColor(context.getColor(R.color.color_F34636))
                    ruler.setBackgroundResource(R.drawable.shape_home_new_ai_health_index_status_title_exception)
                    (wrapper as ImageView).setImageResource(R.drawable.ic_new_home_ai_health_status_risk)
                }

            }
        }

        // A percent item shows its score scaled by 100 with a fixed percent unit, while other
        // items use the item's own value and unit text.
        if (item.isPercent()) {
            // toInt truncates toward zero, so a score of 0.857 becomes 85.7 and then shows as
            // "85".
            val scoreText = (item.score * 100).toInt().toString()
            holder.binding.run {
                (detailView as TextView).text = scoreText
                val context = checkNotNull(AppContextHolder.context) { "call init first" }
                (description as TextView).text = context.getString(R.string.home_pulse_new_index_unit_percent)
            }
        } else {
            holder.binding.run {
                (detailView as TextView).text = item.valueText()
                (description as TextView).text = item.unitText()
            }
        }

        (holder.binding.content as TextView).text = item.title()

        val adapter = holder.adapter
        // The listener reads onAction when it is clicked, and it does nothing when onAction is
        // null.
        holder.binding.user.setOnClickListener {
            adapter.onAction?.invoke()
        }

        // A user counts as a member if either PaySdk or MembershipChecker says so.
        val isVip = PaySdk.isVip() || MembershipChecker.isMember()
        // The mask is hidden if hideMask is set, or if the user is a member and showMaskForFree is
        // set. For example, a member with both flags false still sees the mask, because neither
        // part of the condition is true.
        val shouldHideMask = adapter.hideMask || (isVip && adapter.showMaskForFree)

        holder.binding.avatar.apply {
            // Visibility is set on every bind, so a reused row never keeps a previous row's mask
            // state.
            visibility = if (shouldHideMask) View.GONE else View.VISIBLE
            // 拦截蒙版上的点击
            setOnClickListener { }
        }
    }
}
