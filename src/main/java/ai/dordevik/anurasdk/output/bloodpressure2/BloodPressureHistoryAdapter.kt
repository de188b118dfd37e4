/*
 * Shows a list of blood pressure readings in a RecyclerView. update wraps each reading in a
 * BloodPressureItem, and setItems replaces the backing list and redraws it. onCreateViewHolder
 * inflates the content layout and checks that each required child view is present before building
 * a BloodPressureViewHolder. onBindViewHolder then fills in systolic and diastolic values, a
 * colour for the status text, a level label and a short date. The colour and the label come from
 * two separate threshold tables, so a reading can fall in different bands for each.
 */
package ai.dordevik.anurasdk.output.bloodpressure2

import ai.dordevik.anurasdk.output.binding.CustomerServiceBinding
import ai.dordevik.anurasdk.output.model.BloodPressureItem
import ai.dordevik.anurasdk.output.title.TitleBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

/**
 * Blood pressure history list adapter class
 * Handles a list of BloodPressurehistoryListItem including title item and blood pressure item views
 */
class BloodPressureHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing rows. Every entry must be a BloodPressureItem, because getItemViewType and
     * onBindViewHolder cast each entry to that type.
     */
    val items = ArrayList<Any>()


    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_CONTENT = 1
    }


    /**
     * Sets list of item
     * @param dataList list of any supported item(BloodPressureItem or TitleItem)
     */
    fun setItems(dataList: List<Any>) {
        // The list is cleared and then refilled, so later changes to the caller's dataList do not
        // show here. notifyDataSetChanged rebinds every row because no per-item difference is
        // worked out.
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }


    /**
     * Shows [records] (null shows nothing), one row per reading.
     */
    fun update(records: List<com.midator.pulse.db.model.BloodPressure>?) {
        // A null list and an empty list both leave the adapter with no rows.
        setItems(records.orEmpty().map { BloodPressureItem(it) })
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // A BloodPressureItem maps to TYPE_CONTENT. Any other object fails the cast, and a null
        // entry reaches the else branch and throws, so only content rows can be shown.
        val item = items[position] as BloodPressureItem?
        return when (item) {
            is BloodPressureItem -> TYPE_CONTENT
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {

                // No title item type exists, so the item can never be bound as one
                val titleItem: Any? = items[position]
                if (titleItem == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type com.midator.pulse.feature.bloodpressure.history.model.BloodPressureHistoryListItem.TitleItem"
                    )
                }
                throw ClassCastException()

            }

            is BloodPressureViewHolder -> {

                val bloodPressureItem = items[position] as BloodPressureItem
                val bloodPressure = bloodPressureItem.bloodPressure

                holder.sysText.text = bloodPressure.sys.toString()
                holder.diaText.text = bloodPressure.dia.toString()

                val bpColor =
                    when {
                        // Only readings below both 90 systolic and 60 diastolic get the low colour.
                        // For example, 85/75 is normal.
                        bloodPressure.sys >= 90 || bloodPressure.dia >= 60 -> {
                            when {
                                // These branches are tested in order, and the first one that both
                                // values pass picks the colour. For 150/85, the 120/80 and 140/90
                                // checks fail, and the 160/100 check gives "#D8D200".
                                bloodPressure.sys < 120 && bloodPressure.dia < 80 -> "#30AE1F" // Normal

                                bloodPressure.sys < 140 && bloodPressure.dia < 90 -> "#30AE1F"

                                bloodPressure.sys < 160 && bloodPressure.dia < 100 -> "#D8D200"

                                bloodPressure.sys < 180 && bloodPressure.dia < 110 -> "#FFA12B"

                                bloodPressure.sys < 210 && bloodPressure.dia < 130 -> "#FF445F"
                                else -> "#F84949"
                            }

                        }
                        else -> "#00AD77" // Low Blood Pressure
                    }.let {
                        Color.parseColor(it)
                    }
                // Only the colour is set here; the text is set below from different bounds. For
                // 205/100, the colour is "#FF445F" because the colour bounds step at 210, but the
                // level is 5 because the level bounds step at 199.
                holder.statusText.setTextColor(bpColor)

                // 计算血压等级
                // 定义收缩压的阈值数组，每个对应一个血压等级的收缩压最高值
                val sysThresholds = intArrayOf(89, 139, 159, 179, 199, 250)
                // 定义舒张压的阈值数组，每个对应一个血压等级的舒张压最高值
                val diaThresholds = intArrayOf(59, 89, 99, 109, 119, 200)
                // 初始化收缩压的血压等级为最后一个等级（最高等级）
                var sysLevel = 5
                // 根据收缩压值遍历阈值数组，确定对应的血压等级
                for (i in 0..5) {
                    // The thresholds rise, so the first match is the lowest band that holds the
                    // value. A systolic value above 250 never matches and keeps level 5.
                    if (bloodPressure.sys <= sysThresholds[i]) {
                        // 如果收缩压小于等于当前阈值，将血压等级设置为当前索引
                        sysLevel = i
                        // 找到对应等级后跳出循环
                        break
                    }
                }
                // 初始化舒张压的血压等级为最后一个等级（最高等级）
                var diaLevel = 5
                // 根据舒张压值遍历阈值数组，确定对应的血压等级
                for (i in 0..5) {
                    if (bloodPressure.dia <= diaThresholds[i]) {
                        // 如果舒张压小于等于当前阈值，将血压等级设置为当前索引
                        diaLevel = i
                        // 找到对应等级后跳出循环
                        break
                    }
                }
                // 取收缩压和舒张压等级中的较高值，作为最终的血压等级
                val level = maxOf(sysLevel, diaLevel)

                // 文本常量定义 - 血压等级描述
                val levelText = when (level) {
                    0 -> holder.itemView.context.getString(R.string.home_bottom_sheet_blood_pressure_state_low)
                    1 -> holder.itemView.context.getString(R.string.home_bottom_sheet_blood_pressure_state_normal)
                    2 -> holder.itemView.context.getString(R.string.home_bottom_sheet_blood_pressure_state_high_1)
                    3 -> holder.itemView.context.getString(R.string.home_bottom_sheet_blood_pressure_state_high_2)
                    4 -> holder.itemView.context.getString(R.string.home_bottom_sheet_blood_pressure_state_high_3)
                    else -> holder.itemView.context.getString(R.string.home_bottom_sheet_blood_pressure_state_high_4)
                }
                holder.statusText.text = levelText

                val timestamp = bloodPressure.createTime
                // createTime goes to Date(long), so it is read as epoch milliseconds.
                val date = Date(timestamp)
                // The pattern has no year, so readings from different years with the same month,
                // day and time look the same. The output uses the device's default locale and time
                // zone.
                val sdf = SimpleDateFormat("MM.dd HH:mm", Locale.getDefault())
                val formattedDate = sdf.format(date)
                holder.dateTimeText.text = formattedDate


            }
        }
    }

    /**
     * Each view type maps to its own layout; any other value throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_TITLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_blood_pressure_history_title, parent, false)
                val titleId = R.id.title
                // If the title child is missing, the exception names its resource so the faulty
                // layout can be found.
                val title = ViewBindings.findChildViewById<TextView>(view, titleId)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(titleId)
                    )
                // The inflated root must be a LinearLayout, or this cast throws
                // ClassCastException.
                val layout = view as LinearLayout
                TitleBinding(layout, title)
                TitleViewHolder(layout)
            }
            // The label lets the do block return the finished holder directly from this run
            // lambda.
            TYPE_CONTENT -> run content@{
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_blood_pressure_history_content, parent, false)
                // Stops at the first missing view; id then names the view that was not found
                var id = R.id.blood_pressure_date_container
                // The loop runs once, because do-while(false) ends after one pass. Each break@bind
                // jumps to the throw below while id still names the view that was not found.
                // Containers and the icon are only checked for presence and are not kept.
                bind@ do {
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) break@bind
                    id = R.id.blood_pressure_date_time
                    val dateTime = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
                    id = R.id.blood_pressure_dia_container
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) break@bind
                    id = R.id.blood_pressure_dia_value
                    val diaValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
                    id = R.id.blood_pressure_icon
                    if (ViewBindings.findChildViewById<ImageView>(view, id) == null) break@bind
                    id = R.id.blood_pressure_status_value
                    val statusValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
                    id = R.id.blood_pressure_sys_container
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) break@bind
                    id = R.id.blood_pressure_sys_value
                    val sysValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
                    return@content BloodPressureViewHolder(
                        CustomerServiceBinding(
                            view as ConstraintLayout,
                            dateTime,
                            diaValue,
                            statusValue,
                            sysValue,
                            5
                        )
                    )
                } while (false)
                // Reached only through a break@bind, which happens when a required view is
                // missing.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }

}
