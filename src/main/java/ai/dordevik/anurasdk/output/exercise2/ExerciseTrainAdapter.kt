/*
 * Shows Train entries in a RecyclerView, one row each with a thumbnail, name and description.
 * onCreateViewHolder inflates the row layout, checks that the required child views exist and wraps
 * three of them in a BannerItemBinding held by ExerciseViewHolder. onBindViewHolder fills that
 * binding from the Train at the position and attaches a ClickHandler. Callers fill items directly
 * and this adapter never calls a notify method, so whoever changes items must notify it, or the
 * list will not redraw.
 */
package ai.dordevik.anurasdk.output.exercise2

import ai.dordevik.anurasdk.output.camera2.DurationFormatter
import ai.dordevik.anurasdk.output.camera2.TimeFormatter
import ai.dordevik.anurasdk.output.layout.BannerItemBinding
import ai.dordevik.anurasdk.output.listeners.ClickHandler

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.exercise.model.Train

class ExerciseTrainAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder. It is a val, so only its contents
     * change.
     */
    val items = ArrayList<Train>()

    // The tap handler; the area detail screen sets an ExerciseAreaCallback.
    var callback: ((Any?) -> Unit)? = null
    override fun getItemCount(): Int {
        return (items.size)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_exercise_area_train, parent, false)
        // 依次查找必需的子视图，缺失时报告第一个缺失的 id
        var id = R.id.exercise_train_icon
        val exerciseTrainIcon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (exerciseTrainIcon != null) {
            id = R.id.exercise_train_icon_container
            // The card container and the next_page arrow are only checked for presence. They are
            // not kept in the binding.
            if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                id = R.id.next_page
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = R.id.train_description
                    val trainDescription = ViewBindings.findChildViewById<TextView>(view, id)
                    if (trainDescription != null) {
                        id = R.id.train_name
                        val trainName = ViewBindings.findChildViewById<TextView>(view, id)
                        if (trainName != null) {
                            // The binding keeps the icon, description and name views, and the last
                            // argument is the fixed value 2 for every row.
                            val binding = BannerItemBinding(
                                view as ConstraintLayout,
                                exerciseTrainIcon,
                                trainDescription,
                                trainName,
                                2
                            )
                            return ExerciseViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Failing here makes a layout that lacks one of these views crash as soon as a row is
        // created, instead of binding null views later.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val train = items[position]
        // The cast holds because onCreateViewHolder only ever returns an ExerciseViewHolder or
        // throws.
        val binding = (holder as ExerciseViewHolder).binding
        // 基本信息
        binding.textView2.text = train.name
        // The single train.duration value fills both placeholders, formatted once by TimeFormatter
        // and once by DurationFormatter.
        binding.textView1.text = binding.textView1.resources.getString(
            R.string.exercise_action_description,
            TimeFormatter.formatTime(train.duration),
            DurationFormatter.formatDuration(train.duration)
        )
        // Glide cancels any earlier request on the same target view, so a recycled row does not
        // show the previous train's thumbnail once this load starts.
        Glide.with(binding.imageView)
            .load(train.thumb)
            .into(binding.imageView)

        // 点击事件
        holder.itemView.setOnClickListener(ClickHandler(4, this, train))

    }

}
