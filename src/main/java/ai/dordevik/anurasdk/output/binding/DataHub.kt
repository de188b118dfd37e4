/*
 * Holds four untyped slots whose meaning is chosen by the integer kind, and each method casts them
 * to the types its kind expects. Kinds 10 and 12 are list-row bindings built by the companion
 * inflaters, and getRoot returns their root view. Kind 15 wraps a named SharedPreferences file
 * with an editor that is created lazily and written only by commitPreferences. Kind 22 keeps the
 * sample windows and deques that smoothValue updates on every call. Kind 1 builds a blood-pressure
 * bottom sheet for a fragment and view model, and showSheet later reads its view model and dialog
 * slots.
 */
package ai.dordevik.anurasdk.output.binding

import ai.dordevik.anurasdk.output.adapter.TaggedAdapter
import ai.dordevik.anurasdk.output.bloodpressuresheet.BloodPressureSheetClickListener as SheetClickListener
import ai.dordevik.anurasdk.output.bloodpressuresheet.BloodPressureSheetBinder as SheetUpdate
import ai.dordevik.anurasdk.output.callback.TaggedCallback
import ai.dordevik.anurasdk.output.databinding.BottomSheetBloodPressureBinding
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver as LiveDataObserver
import ai.dordevik.anurasdk.output.math.FilterMath
import ai.dordevik.anurasdk.output.lazy.LazyHolder
import ai.dordevik.anurasdk.output.camera2.AppContextHolder as AppContext
import ai.dordevik.anurasdk.output.util.DateUtils
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R
import com.midator.pulse.feature.bloodpressure.bottomsheet.view.BloodPressureStandardLineView
import com.contrarywind.view.WheelView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.OutputStreamWriter
import java.lang.ref.ReferenceQueue
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import kotlin.collections.ArrayDeque
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The slots are public mutable fields, and several constructors overwrite them after the primary
 * constructor runs. Calling a method meant for another kind fails on its first cast, because the
 * slot holds another type or null.
 */
class DataHub(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
    @JvmField var quaternary: Any?,
) : ViewBinding {
    // R8 had merged library classes into this one as well; their members and constructors were cut:
    // the ByteDance AppLog HTTP sender (kind 13 and its callbacks), the datatransport
    // scheduler provider, Glide's active-resource cache (putEntry/handleEviction and its
    // reference-queue thread), Markwon's node visitor (kind 19), Moshi's builder (kinds 17/18),
    // an OAID service binder query (kind 0) and an RPC method descriptor (kind 24).

    /** The ingredient row's text field (kind 12, from inflateIngredientItem), focused by ClickDispatcher 24. */
    val inputField: Any? get() = secondary

    /**
     * Every branch returns primary, so the branches differ only in the cast target. Kind 10 (food
     * rows) matches the LinearLayout branch, and kind 12 (ingredient rows) falls to the
     * FrameLayout default.
     */
    override fun getRoot(): View =
        when (kind) {
            4 -> primary as ConstraintLayout
            5 -> primary as ConstraintLayout
            6 -> primary as CoordinatorLayout
            7 -> primary as CardView
            8 -> primary as LinearLayout
            9 -> primary as LinearLayout
            10 -> primary as LinearLayout
            11 -> primary as FrameLayout
            else -> primary as FrameLayout
        }

    /**
     * Needs a Fragment in primary, so it only works for kind 1. viewLifecycleOwner throws
     * IllegalStateException when the fragment has no view, so the kind-1 constructor must run
     * while the fragment's view exists.
     */
    fun lifecycleOwner(): LifecycleOwner {
        val fragment = primary as Fragment
        return fragment.viewLifecycleOwner
    }

    /**
     * Kind 22 only. Zeroing both 11-slot windows and emptying both deques returns smoothValue to
     * its freshly built state, so old samples no longer feed the moving average, the feedback
     * terms or the outlier check.
     */
    fun reset() {
        (primary as DoubleArray).fill(0.0)
        (secondary as DoubleArray).fill(0.0)
        (tertiary as ArrayDeque<*>).clear()
        (quaternary as ArrayDeque<*>).clear()
    }

    /**
     * commit writes the staged removals synchronously and its boolean result is ignored. The
     * editor stays in tertiary afterwards, so later removePreference calls reuse it.
     */
    fun commitPreferences() {
        System.currentTimeMillis()
        val editor = tertiary as SharedPreferences.Editor?
        if (editor != null) {
            editor.commit()
        }
        // The preferences object is fetched again by name from the stored context, and only when
        // one was already present. A kind-15 holder built with a null context therefore stays
        // without preferences.
        val prefs = secondary as SharedPreferences?
        if (prefs != null) {
            val ctx = quaternary as Context?
            if (ctx != null) {
                secondary = ctx.getSharedPreferences(primary as String?, 0)
            }
        }
    }

    /**
     * Returns the stored string only when it is non-blank. A missing preferences object, a missing
     * key, or a value such as "  " all produce the empty string.
     */
    fun readPreference(key: String?): String {
        val prefs = secondary as SharedPreferences?
        if (prefs != null) {
            val value = prefs.getString(key, "")
            if (!value.isNullOrBlank()) return value
        }
        return ""
    }

    fun removePreference(key: String?) {
        // Blank keys and the key "t" are ignored.
        if (key.isNullOrBlank() || key == "t") return
        // The editor is created on the first removal and then kept. If there are no preferences
        // the editor stays null, and the remove below does nothing.
        tertiary = tertiary ?: (secondary as SharedPreferences?)?.edit()
        (tertiary as SharedPreferences.Editor?)?.remove(key)
    }

    /**
     * Kind 1 only. It stamps the view model with the current date and time, posts the formatted
     * texts, and then opens the dialog.
     */
    fun showSheet() {
        val viewModel = secondary as BackHomeViewModel
        val yearTime = Date().time
        val yearCalendar = Calendar.getInstance()
        yearCalendar.timeInMillis = yearTime
        viewModel.year = yearCalendar.get(Calendar.YEAR)
        val monthTime = Date().time
        val monthCalendar = Calendar.getInstance()
        monthCalendar.timeInMillis = monthTime
        // Calendar.MONTH counts from zero, so March gives 2 and the stored month becomes 3.
        viewModel.month = monthCalendar.get(Calendar.MONTH) + 1
        val dayTime = Date().time
        val dayCalendar = Calendar.getInstance()
        dayCalendar.timeInMillis = dayTime
        viewModel.day = dayCalendar.get(Calendar.DAY_OF_MONTH)
        val hourTime = Date().time
        val hourCalendar = Calendar.getInstance()
        hourCalendar.timeInMillis = hourTime
        // HOUR_OF_DAY is the 24-hour field, so 3 pm is stored as 15.
        viewModel.hour = hourCalendar.get(Calendar.HOUR_OF_DAY)
        val minuteTime = Date().time
        val minuteCalendar = Calendar.getInstance()
        minuteCalendar.timeInMillis = minuteTime
        viewModel.minute = minuteCalendar.get(Calendar.MINUTE)
        // postValue hands the value to the main thread later, so the sheet's observers for these
        // texts run after this method returns.
        viewModel.mutableDateText.postValue(DateUtils.formatDate(Date().time, "yyyy.MM.dd"))
        viewModel.mutableTimeText.postValue(DateUtils.formatDate(Date().time, "HH:mm"))
        val dialog = quaternary as BottomSheetDialog
        val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
        // The sheet opens fully expanded, and with dragging turned off the user cannot swipe it
        // down.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
        dialog.show()
    }

    // Moving average, recursive filter over the shifted windows, then outlier rejection against recent output
    fun smoothValue(rawValue: Double): Double {
        // First stage: a moving average over at most the last 5 raw values. For inputs 1, 2, 3 the
        // average is 2.0; a sixth input drops the oldest value.
        val deque = tertiary as ArrayDeque<Double>
        deque.addLast(rawValue)
        if (deque.size > 5) {
            deque.removeFirst()
        }
        val smoothed = deque.average()
        // Index 0 is the oldest sample and index 10 the newest. The loop moves slots 1..10 down by
        // one, dropping the old slot 0 and freeing slot 10 for the new value.
        val inputWindow = primary as DoubleArray
        for (index in 0..9) {
            inputWindow[index] = inputWindow[index + 1]
        }
        // The averaged value is divided by this fixed constant before it enters the input window.
        inputWindow[10] = smoothed / 18.94427025
        val outputWindow = secondary as DoubleArray
        // The output window is shifted in the same way, so slots 0..9 hold the previous ten filter
        // outputs when the feedback sum below reads them.
        for (index in 0..9) {
            outputWindow[index] = outputWindow[index + 1]
        }
        // The difference between the newest and oldest of the 11 inputs feeds FilterMath.combine
        // together with the pair at indices 2 and 8. That result feeds a second combine with the
        // pair at indices 6 and 4.
        val delta = inputWindow[10] - inputWindow[0]
        val firstStage = FilterMath.combine(inputWindow[2], inputWindow[8], 5.0, delta)
        val secondStage = FilterMath.combine(inputWindow[6], inputWindow[4], 10.0, firstStage)
        // Each previous output is multiplied by its own coefficient and added to the feed-forward
        // result. The weight on slot 0 is -0.0, so for finite values that term adds zero.
        var filtered = outputWindow[0] * -0.0 + secondStage
        filtered = outputWindow[1] * 0.0357796363 + filtered
        filtered = outputWindow[2] * -0.1476158522 + filtered
        filtered = outputWindow[3] * 0.3992561394 + filtered
        filtered = outputWindow[4] * -1.1743136181 + filtered
        filtered = outputWindow[5] * 2.4692165842 + filtered
        filtered = outputWindow[6] * -3.3820859632 + filtered
        filtered = outputWindow[7] * 3.9628972812 + filtered
        filtered = outputWindow[8] * -4.38325949 + filtered
        filtered = outputWindow[9] * 3.2101976096 + filtered
        // The new output is stored even if it is rejected as an outlier below, so the next call's
        // feedback uses the unrejected value.
        outputWindow[10] = filtered
        val history = quaternary as ArrayDeque<Double>
        // Keeps the last 10 filtered outputs, which the outlier check compares against.
        history.addLast(filtered)
        if (history.size > 10) {
            history.removeFirst()
        }
        // The check runs only once 5 outputs exist. The standard deviation divides by the count
        // (population form), and a spread of 0.01 or less disables rejection.
        if (history.size >= 5) {
            val historyList = history.toList()
            val mean = historyList.average()
            var squares = 0.0
            for (item in historyList) {
                squares += (item - mean).pow(2)
            }
            val std = sqrt(squares / historyList.size)
            // An output more than two standard deviations from the mean is replaced by the median
            // of the last 5 history entries, which include the new value. For example, sorted [1,
            // 2, 3, 4, 100] gives recent[5 / 2] = recent[2] = 3.
            if (std > 0.01 && abs(filtered - mean) > std * 2.0) {
                val recent = historyList.takeLast(5).sorted()
                return recent[recent.size / 2]
            }
        }
        return filtered
    }

    /**
     * The flag is ignored, and all four slots start null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null, null, null)

    /**
     * Kind 15 keeps the file name in primary, the context in quaternary and the preferences in
     * secondary. Mode 0 is Context.MODE_PRIVATE, and a null context leaves secondary null.
     */
    constructor(context: Context?, name: String?) : this(15, name, null, null, context) {
        if (context != null) {
            secondary = context.getSharedPreferences(name, 0)
        }
    }

    /**
     * Only kind 22 allocates anything; every other kind keeps four null slots. The deque sizes are
     * initial capacities, and smoothValue enforces the actual limits of 5 and 10.
     */
    constructor(kind: Int) : this(kind, null, null, null, null) {
        when (kind) {
            22 -> {
                primary = DoubleArray(11)
                secondary = DoubleArray(11)
                tertiary = ArrayDeque<Double>(5)
                quaternary = ArrayDeque<Double>(10)
            }
        }
    }

    /**
     * Kind 1: primary holds the fragment, secondary the view model, tertiary the generated sheet
     * binding, and quaternary the dialog.
     */
    constructor(fragment: Fragment, viewModel: BackHomeViewModel) : this(
        1,
        fragment,
        viewModel,
        null,
        null
    ) {
        val layoutInflater = LayoutInflater.from(fragment.requireContext())
        // Inflated without a parent, because the dialog becomes the view's parent through
        // setContentView below.
        val viewRoot = layoutInflater.inflate(R.layout.bottom_sheet_blood_pressure, null, false)
        val diaValueId = R.id.blood_pressure_dia
        // Each required view is looked up in turn. The first one missing throws
        // NullPointerException naming its resource, before any slot is set.
        val diaValue = ViewBindings.findChildViewById<TextView>(viewRoot, diaValueId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(diaValueId)
                )
            )
        val diaInputId = R.id.blood_pressure_dia_1
        val diaInput = ViewBindings.findChildViewById<TextView>(viewRoot, diaInputId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(diaInputId)
                )
            )
        val diaCycleContainerId = R.id.blood_pressure_dia_selector_container
        val diaCycleContainer = ViewBindings.findChildViewById<ConstraintLayout>(viewRoot, diaCycleContainerId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(diaCycleContainerId)
                )
            )
        val selectContainerId = R.id.blood_pressure_select_container
        val selectContainer = ViewBindings.findChildViewById<ConstraintLayout>(viewRoot, selectContainerId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(selectContainerId)
                )
            )
        val sysValueId = R.id.blood_pressure_sys
        val sysValue = ViewBindings.findChildViewById<TextView>(viewRoot, sysValueId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(sysValueId)
                )
            )
        val sysInputId = R.id.blood_pressure_sys_1
        val sysInput = ViewBindings.findChildViewById<TextView>(viewRoot, sysInputId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(sysInputId)
                )
            )
        val sysCycleContainerId = R.id.blood_pressure_sys_selector_container
        val sysCycleContainer = ViewBindings.findChildViewById<ConstraintLayout>(viewRoot, sysCycleContainerId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(sysCycleContainerId)
                )
            )
        val descriptionId = R.id.blood_pressure_value_instruction
        val description = ViewBindings.findChildViewById<TextView>(viewRoot, descriptionId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(descriptionId)
                )
            )
        val closeButtonId = R.id.close
        val closeButton = ViewBindings.findChildViewById<ImageView>(viewRoot, closeButtonId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(closeButtonId)
                )
            )
        val monthViewId = R.id.create_date
        val monthView = ViewBindings.findChildViewById<TextView>(viewRoot, monthViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(monthViewId)
                )
            )
        val timeViewId = R.id.create_hour
        val timeView = ViewBindings.findChildViewById<TextView>(viewRoot, timeViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(timeViewId)
                )
            )
        val pickerContainerId = R.id.create_time_select_container
        val pickerContainer = ViewBindings.findChildViewById<ConstraintLayout>(viewRoot, pickerContainerId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(pickerContainerId)
                )
            )
        val saveButtonId = R.id.save
        val saveButton = ViewBindings.findChildViewById<TextView>(viewRoot, saveButtonId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(saveButtonId)
                )
            )
        val standardLineId = R.id.standard_line
        val standardLine = ViewBindings.findChildViewById<BloodPressureStandardLineView>(viewRoot, standardLineId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(standardLineId)
                )
            )
        val statusViewId = R.id.status
        val statusView = ViewBindings.findChildViewById<ConstraintLayout>(viewRoot, statusViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(statusViewId)
                )
            )
        val colorIndicatorId = R.id.status_color
        val colorIndicator = ViewBindings.findChildViewById<View>(viewRoot, colorIndicatorId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(colorIndicatorId)
                )
            )
        val statusContainerId = R.id.status_color_and_text_container
        val statusContainer = ViewBindings.findChildViewById<LinearLayout>(viewRoot, statusContainerId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(statusContainerId)
                )
            )
        val statusTextId = R.id.status_text
        val statusText = ViewBindings.findChildViewById<TextView>(viewRoot, statusTextId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(statusTextId)
                )
            )
        val wheelId = R.id.wheelview
        val wheel = ViewBindings.findChildViewById<WheelView>(viewRoot, wheelId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(wheelId)
                )
            )
        val wheelDiaId = R.id.wheelview_dia
        val wheelDia = ViewBindings.findChildViewById<WheelView>(viewRoot, wheelDiaId)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    viewRoot.resources.getResourceName(wheelDiaId)
                )
            )
        val rootView = viewRoot as ConstraintLayout
        // Only these views go into the binding, which the click-listener wiring at the end of the
        // constructor reads back from tertiary.
        tertiary = BottomSheetBloodPressureBinding(
            rootView,
            description,
            closeButton,
            monthView,
            timeView,
            saveButton,
            standardLine,
            colorIndicator,
            statusText,
            wheel,
            wheelDia
        )
        // The dialog uses the sheet theme and holds the inflated root; showSheet later reads it
        // from quaternary.
        quaternary = BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialogTheme).apply {
            setContentView(rootView)
        }
        // With cyclic scrolling off, each wheel stops at the first and last entries of its range.
        wheelDia.setCyclic(false)
        wheel.setCyclic(false)
        val sysList = ArrayList<String>()
        // Each range element is converted to Int and then to text, so 120.0 is shown as "120".
        for (i in LazyHolder.systolicRange.value as ArrayList<*>) {
            sysList.add((i as Number).toInt().toString())
        }
        val diaList = ArrayList<String>()
        for (i in LazyHolder.diastolicRange.value as ArrayList<*>) {
            diaList.add((i as Number).toInt().toString())
        }
        wheel.setAdapter(TaggedAdapter(10, sysList))
        wheelDia.setAdapter(TaggedAdapter(10, diaList))
        wheel.apply {
            setDividerWidth(0)
            setDividerColor(0)
            setItemsVisibleCount(5)
            // AppContext.context must already be set, otherwise this throws IllegalStateException
            // with the message shown.
            setTextColorCenter(
                (AppContext.context ?: throw IllegalStateException("call init first"))
                    .resources.getColor(R.color.home_bottom_sheet_picker_common_text_highlight, null)
            )
            // Opens the systolic wheel at index 40 of its list. The diastolic wheel below opens at
            // index 30, and the values shown there depend on LazyHolder's ranges.
            setCurrentItem(40)
            setTextSize(36f)
            setTextXOffset(0)
            setLineSpacingMultiplier(1.2f)
        }
        wheelDia.apply {
            setDividerWidth(0)
            setDividerColor(0)
            setItemsVisibleCount(5)
            setTextColorCenter(
                (AppContext.context ?: throw IllegalStateException("call init first"))
                    .resources.getColor(R.color.home_bottom_sheet_picker_common_text_highlight, null)
            )
            setCurrentItem(30)
            setTextSize(36f)
            setTextXOffset(0)
            setLineSpacingMultiplier(1.2f)
        }
        // The selection listeners receive this holder, so they can reach the view model and
        // binding through the slots.
        wheel.setOnItemSelectedListener(TaggedAdapter(6, this))
        wheelDia.setOnItemSelectedListener(TaggedCallback(4, this))
        viewModel.apply {
            // Observing with the view lifecycle owner ties each observer to the fragment's view,
            // and LiveData removes it when that lifecycle is destroyed. Each SheetUpdate gets its
            // own number, 0 to 6, one per observed value.
            val owner = lifecycleOwner()
            systolicText.observe(owner, LiveDataObserver(5, SheetUpdate(this@DataHub, 1)))
        }
        viewModel.apply {
            val owner = lifecycleOwner()
            diastolicText.observe(owner, LiveDataObserver(5, SheetUpdate(this@DataHub, 2)))
        }
        viewModel.apply {
            val owner = lifecycleOwner()
            statusColor.observe(owner, LiveDataObserver(5, SheetUpdate(this@DataHub, 3)))
        }
        viewModel.apply {
            val owner = lifecycleOwner()
            statusLabel.observe(owner, LiveDataObserver(5, SheetUpdate(this@DataHub, 4)))
        }
        viewModel.apply {
            val owner = lifecycleOwner()
            standardLevel.observe(owner, LiveDataObserver(5, SheetUpdate(this@DataHub, 5)))
        }
        viewModel.apply {
            val owner = lifecycleOwner()
            dateText.observe(owner, LiveDataObserver(5, SheetUpdate(this@DataHub, 6)))
        }
        viewModel.apply {
            val owner = lifecycleOwner()
            timeText.observe(owner, LiveDataObserver(5, SheetUpdate(this@DataHub, 0)))
        }
        // Close, save, date and time texts get listener variants 0 to 3 respectively, each given
        // this holder.
        val sheetBinding = tertiary as BottomSheetBloodPressureBinding
        (sheetBinding.close as ImageView).setOnClickListener(SheetClickListener(this, 0))
        (sheetBinding.save as TextView).setOnClickListener(SheetClickListener(this, 1))
        (sheetBinding.createDate as TextView).setOnClickListener(SheetClickListener(this, 2))
        (sheetBinding.createHour as TextView).setOnClickListener(SheetClickListener(this, 3))
    }

    companion object {
        /**
         * Builds a kind-10 food-row binding, with the root in primary, the image in secondary, the
         * calorie text in tertiary and the name text in quaternary.
         */
        @JvmStatic
        fun inflateFoodItem(inflater: LayoutInflater, parent: ViewGroup?): DataHub {
            // Passing the parent lets the root take layout params from it, while attachToRoot
            // false leaves adding the row to the caller.
            val view = inflater.inflate(R.layout.layout_diet_food_item, parent, false)
            // id always holds the last ID looked up, so when a lookup returns null the nesting
            // stops and the throw names that missing view.
            var id = R.id.iv_food
            val ivFood = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (ivFood != null) {
                id = R.id.next_page
                val nextPage = ViewBindings.findChildViewById<ImageView>(view, id)
                if (nextPage != null) {
                    id = R.id.tv_cal
                    val tvCal = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvCal != null) {
                        id = R.id.tv_name
                        val tvName = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvName != null) {
                            return DataHub(
                                10,
                                view as LinearLayout,
                                ivFood,
                                tvCal,
                                tvName
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }

        /**
         * Builds a kind-12 ingredient-row binding, with the FrameLayout root in primary, the
         * EditText in secondary (read by inputField), and the close and edit icons in tertiary and
         * quaternary.
         */
        @JvmStatic
        fun inflateIngredientItem(inflater: LayoutInflater, parent: ViewGroup?): DataHub {
            val view = inflater.inflate(R.layout.layout_food_ingredients_item, parent, false)
            var id = R.id.et_add
            val etAdd = ViewBindings.findChildViewById<EditText>(view, id)
            if (etAdd != null) {
                id = R.id.iv_close
                val ivClose = ViewBindings.findChildViewById<ImageView>(view, id)
                if (ivClose != null) {
                    id = R.id.iv_edit
                    val ivEdit = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (ivEdit != null) {
                        return DataHub(
                            12,
                            view as FrameLayout,
                            etAdd,
                            ivClose,
                            ivEdit
                        )
                    }
                }
            }
            // Reached only when one of the nested lookups returns null, and it reports that view's
            // resource name.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }
    }
}
