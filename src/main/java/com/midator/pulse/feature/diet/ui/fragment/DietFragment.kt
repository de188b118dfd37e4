/*
 * Shows one day's diet record: four meal cards, an exercise card, a calorie and nutrient summary
 * and a week header, and opens the edit dialogs for foods and exercises. onCreateView builds every
 * view binding by hand, registers DietResultHandler observers on the view model's LiveData and on
 * shared holders, wires the card buttons, and asks the view model to load today's records.
 * bindDietRecord takes a DietWrapBean, keeps it in recordBean and redraws every card from it.
 * findFoodForDelete searches that kept record, so a record must be bound before any food row is
 * built or clicked. The binding exists only between onCreateView and onDestroyView, and every
 * method reads it with !!.
 */
package com.midator.pulse.feature.diet.ui.fragment

import ai.dordevik.anurasdk.output.R8.DietPanelBinding
import ai.dordevik.anurasdk.output.T4.DietDayFormat
import ai.dordevik.anurasdk.output.food.FoodType
import ai.dordevik.anurasdk.output.camera3.MultiTextWatcher
import ai.dordevik.anurasdk.output.W4.MealCardBinding
import ai.dordevik.anurasdk.output.adapters.ExerciseIconAdapter
import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.diet.DietActionListener
import ai.dordevik.anurasdk.output.diet.DietDialogCallback
import ai.dordevik.anurasdk.output.diet.DietFoodClickListener
import ai.dordevik.anurasdk.output.diet.DietResultHandler
import ai.dordevik.anurasdk.output.diet.DietViewModel
import ai.dordevik.anurasdk.output.diet.ExerciseDialog
import ai.dordevik.anurasdk.output.diet.ExerciseDialogClickListener
import ai.dordevik.anurasdk.output.diet.ExerciseIconPicked
import ai.dordevik.anurasdk.output.diet.ExerciseSaveCallback
import ai.dordevik.anurasdk.output.diet.ExerciseTextWatcher
import ai.dordevik.anurasdk.output.diet.LunchSnackFoodClickListener
import ai.dordevik.anurasdk.output.diet.SelectedDateHolder
import ai.dordevik.anurasdk.output.diet.WeekPagesBuilder
import ai.dordevik.anurasdk.output.dialog4.FoodEditActionListener
import ai.dordevik.anurasdk.output.dialog4.FoodEditClickListener
import ai.dordevik.anurasdk.output.dialog4.NutritionState
import ai.dordevik.anurasdk.output.listeners.ClickHandler
import ai.dordevik.anurasdk.output.login2.LengthInputFilter
import ai.dordevik.anurasdk.output.model.ExerciseIcon
import ai.dordevik.anurasdk.output.state.ProgressHolder
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver
import ai.dordevik.anurasdk.output.week.WeekPagerBinding

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.DietCommonBean
import com.midator.pulse.feature.diet.camera.model.DietWrapBean
import com.midator.pulse.feature.diet.camera.model.ExerciseListItemBean
import com.midator.pulse.feature.diet.camera.model.ImageListFoodItemBean
import com.midator.pulse.feature.diet.camera.model.PostDeleteFoodBean

import java.util.Calendar
import java.util.Date

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Needs two pieces of state before its helpers run: binding, set in onCreateView, and recordBean,
 * set by the first bindDietRecord call.
 */
class DietFragment : Fragment() {

    /**
     * Holds every card's views from onCreateView until onDestroyView clears it; each method reads
     * it with !!, so calling one with no view throws NullPointerException.
     */
    var binding: ai.dordevik.anurasdk.output.W4.DietBinding? = null

    /**
     * The last record passed to bindDietRecord; findFoodForDelete searches it, and reading it
     * before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var recordBean: DietWrapBean

    /**
     * Date string in the DietDayFormat.a pattern; onCreateView sets it to today before
     * updateWeekHeader and the first load read it.
     */
    lateinit var currentDate: String

    /**
     * Scoped to this fragment, so it outlives a recreated view as long as the fragment stays; the
     * week-page coroutine runs in its scope.
     */
    val viewModel: DietViewModel by viewModels()

    /**
     * Header labels in Sunday-first order; updateWeekHeader replaces the single placeholder entry
     * with seven names, one per header slot.
     */
    var weekNames: MutableList<String> = mutableListOf("")

    /**
     * Maps a food row back to the photo that holds it, so a delete request can name both the photo
     * and the food. Returns an empty PostDeleteFoodBean when the bean is null, the meal name is
     * null or empty, the food id is null or empty, or no photo holds that id. Example: breakfast
     * photos P1 with foods F1 and F2 and P2 with F3; looking up F3 skips P1 and returns P2's id as
     * a string, F3's id and P2's image.
     */
    fun findFoodForDelete(bean: ImageListFoodItemBean?, mealName: String?): PostDeleteFoodBean {
        val postDeleteFoodBean: PostDeleteFoodBean = PostDeleteFoodBean()
        if (bean != null && !mealName.isNullOrEmpty()) {
            val foodId: String? = bean.id
            if (!foodId.isNullOrEmpty()) {
                val id: String? = bean.id
                // The meal name must equal one of the four FoodType values to pick a meal from
                // recordBean; any other name gets a fresh bean with all four totals at zero.
                val commonBean: DietCommonBean = if (mealName == FoodType.BREAKFAST.value()) {
                    recordBean.breakfast
                } else if (mealName == FoodType.LUNCH.value()) {
                    recordBean.lunch
                } else if (mealName == FoodType.DINNER.value()) {
                    recordBean.dinner
                } else if (mealName == FoodType.SNACK.value()) {
                    recordBean.extraMeals
                } else {
                    DietCommonBean(0.0f, 0.0f, 0.0f, 0.0f)
                }
                // Photos and their foods are scanned in list order, so if one food id appears in
                // two photos the first photo wins.
                for (dietImageBean in commonBean.imageList!!) {
                    val foodList = dietImageBean.foodList
                    if (foodList != null) {
                        for (foodBean in foodList) {
                            if (foodBean.id == id) {
                                val id2: String = dietImageBean.id.toString()
                                // The photo id is turned into a string here; the food id is passed
                                // as read.
                                return PostDeleteFoodBean(id2, id, dietImageBean.image)
                            }
                        }
                    }
                }
                return postDeleteFoodBean
            }
        }
        return postDeleteFoodBean
    }

    /**
     * Rebuilds the seven header labels from string resources, swaps in the today label when
     * currentDate is today, then writes the labels into the header's children by position and sets
     * their colors.
     */
    fun updateWeekHeader() {
        val sunday = getString(R.string.week_sunday)
        val monday = getString(R.string.week_monday)
        val tuesday = getString(R.string.week_tuesday)
        val wednesday = getString(R.string.week_wednesday)
        val thursday = getString(R.string.week_thursday)
        val friday = getString(R.string.week_friday)
        val saturday = getString(R.string.week_saturday)
        // Starting from plain names on every call means a today label set by an earlier call never
        // lingers.
        weekNames = mutableListOf(sunday, monday, tuesday, wednesday, thursday, friday, saturday)
        val dateStr = currentDate
        // 判断当前选中的日期是否是今天
        val isToday = try {
            // Any parse failure, including a null parse result turned into
            // IllegalArgumentException, lands in the catch and counts as not today.
            val parsedDate = DietDayFormat.a.value.parse(dateStr)
                ?: throw IllegalArgumentException("Invalid date format")
            val cal = Calendar.getInstance().apply {
                time = parsedDate
            }
            val nowCal = Calendar.getInstance()
            // Compares year, month and day of month only, so the time of day in either calendar
            // does not matter.
            cal[Calendar.YEAR] == nowCal[Calendar.YEAR] &&
                cal[Calendar.MONTH] == nowCal[Calendar.MONTH] &&
                cal[Calendar.DAY_OF_MONTH] == nowCal[Calendar.DAY_OF_MONTH]
        } catch (e: Exception) {
            false
        }
        if (isToday) {
            // DietDayFormat.c turns currentDate into a Calendar for the day-of-week lookup.
            val calendar = DietDayFormat.c(currentDate)
            val weekDays = arrayOf("日", "一", "二", "三", "四", "五", "六")
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting one gives the
            // Sunday-first index in every case: a Wednesday has DAY_OF_WEEK 4 and lands on index
            // 3, and Sunday lands on 0 either way.
            val index = if (dayOfWeek == Calendar.SUNDAY) 0 else dayOfWeek - 1
            val pair = Pair(weekDays[index], index)
            // Only the index half of the pair is used; the label in that slot becomes the today
            // string.
            weekNames[pair.second] = getString(R.string.week_today)
        } else {
            // 不是今天或解析失败时，使用默认名称
            weekNames = mutableListOf(
                sunday, monday, tuesday, wednesday, thursday, friday, saturday
            )
        }
        // The header row must have no more than seven children, because each child reads weekNames
        // at its own position.
        val layout = (binding!!.e as WeekPagerBinding).weekHeader
        var i = 0
        // A child that is not a TextView is skipped by the safe cast but still moves the index on.
        for (child in layout.children) {
            val tv = child as? TextView
            tv?.text = weekNames[i]
            // 如果是今天，设置红色文字
            if (weekNames[i] == getString(R.string.week_today)) {
                // The color follows the label text, compared with the today string, not the slot
                // index.
                tv?.setTextColor(resources.getColor(R.color.primary_red))
            } else {
                tv?.setTextColor(resources.getColor(R.color.color_333333))
            }
            i++
        }

    }

    /**
     * Builds and shows the exercise dialog. With a bean, the dialog works on a copy of it and the
     * delete control is shown; with null, the dialog starts from an empty ExerciseListItemBean and
     * delete is hidden. The original bean, not the copy, goes to the save callback along with this
     * fragment.
     */
    @SuppressLint("SetTextI18n")
    fun showExerciseDialog(bean: ExerciseListItemBean?) {
        // Copying the eight fields makes the dialog's item a separate object from the bean that
        // the list row holds.
        val item = bean?.let {
            ExerciseListItemBean().apply {
                image = it.image
                iconId = it.iconId
                calories = it.calories
                duration = it.duration
                trainId = it.trainId
                name = it.name
                day = it.day
                id = it.id
            }
        }
        val dialog = ExerciseDialog(requireContext())
        dialog.item = item
        // The layout is inflated with no parent and its views are looked up one at a time; any
        // missing id throws NullPointerException naming that id.
        val view = dialog.layoutInflater.inflate(R.layout.dialog_diet_exercise, null, false)
        val etCal = ViewBindings.findChildViewById<EditText>(view, R.id.et_cal)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_cal))
        val etName = ViewBindings.findChildViewById<EditText>(view, R.id.et_name)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_name))
        val etTime = ViewBindings.findChildViewById<EditText>(view, R.id.et_time)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_time))
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_close))
        val rcvIconList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rcv_icon_list)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rcv_icon_list))
        val tvDialogDelete = ViewBindings.findChildViewById<TextView>(view, R.id.tv_dialog_delete)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_dialog_delete))
        val tvDialogSure = ViewBindings.findChildViewById<TextView>(view, R.id.tv_dialog_sure)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_dialog_sure))
        // The title view is looked up only to check that it exists; the result is not kept.
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_dialog_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_dialog_title))
        // The dialog layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        // dialog.b is assigned before setContentView and dialog.a(), and every later step reads
        // its views through dialog.binding.
        dialog.binding = ai.dordevik.anurasdk.output.layout.MeasureBinding(
            root, etCal, etName, etTime, ivClose, rcvIconList, tvDialogDelete, tvDialogSure
        )
        dialog.setContentView(root)

        dialog.setup()

        (dialog.binding.avatar as ImageView).setOnClickListener { dialog.dismiss() }
        (dialog.binding.detailView as RecyclerView).layoutManager =
            LinearLayoutManager(dialog.context, LinearLayoutManager.HORIZONTAL, false)
        // A new icon adapter for each dialog; its selected index starts at the item's iconId, or
        // at -1 when the item has no icon or there is no item.
        val logAdapter = ExerciseIconAdapter()
        (dialog.binding.detailView as RecyclerView).adapter = logAdapter
        val current = dialog.item
        if (current != null) {
            // When editing, duration and calories must be non-null, because both are read with !!
            // to fill their fields.
            logAdapter.setSelectedIndex(current.iconId ?: -1)
            (dialog.binding.content as EditText).setText(dialog.item!!.name)
            (dialog.binding.wrapper as EditText).setText(dialog.item!!.duration!!.toString())
            (dialog.binding.user as EditText).setText(dialog.item!!.calories!!.toString())
            // The delete control is shown only when an existing item is being edited.
            dialog.binding.name.visibility = View.VISIBLE
        } else {
            dialog.binding.name.visibility = View.GONE
            // From here on dialog.item is never null, even for a new entry.
            dialog.item = ExerciseListItemBean()
            logAdapter.setSelectedIndex(-1)
        }

        (dialog.binding.description as TextView).isEnabled = dialog.canSave()
        // The save control's enabled state comes from dialog.canSave() on the fields as filled
        // above. The icon listener and text watchers are attached only after the text is set, so
        // filling the fields fires none of them.
        logAdapter.listener = ExerciseIconPicked(dialog)
        // One filter array is shared by the duration and calories fields. The watcher index tells
        // ExerciseTextWatcher which field changed: 0 for the duration field, 1 for calories and 2
        // for the name.
        val filters: Array<InputFilter> = arrayOf(LengthInputFilter(2))
        (dialog.binding.wrapper as EditText).filters = filters
        (dialog.binding.user as EditText).filters = filters
        (dialog.binding.wrapper as EditText).addTextChangedListener(ExerciseTextWatcher(dialog, 0))
        (dialog.binding.user as EditText).addTextChangedListener(ExerciseTextWatcher(dialog, 1))
        (dialog.binding.content as EditText).addTextChangedListener(ExerciseTextWatcher(dialog, 2))

        // Both controls use ExerciseDialogClickListener, and its last argument picks the path: 0
        // for the save control with ExerciseSaveCallback, 1 for the delete control with
        // DietDialogCallback.
        val saveCallback = ExerciseSaveCallback(bean, this)
        (dialog.binding.description as TextView).setOnClickListener(
            ExerciseDialogClickListener(
                dialog, saveCallback, 0
            )
        )
        val deleteCallback = DietDialogCallback(this)
        dialog.binding.name.setOnClickListener(
            ExerciseDialogClickListener(
                dialog, deleteCallback, 1
            )
        )
        dialog.show()
    }

    /**
     * Builds and shows the food edit dialog for one food row, with the row's bean, the meal name
     * as the title and the photo URL for the thumbnail. bean must be non-null, because it is read
     * with !! before any view is created. Two separate DietDialogCallback instances on this
     * fragment are set on the dialog as callback and deleteCallback.
     */
    @SuppressLint("SetTextI18n")
    fun showFoodEditDialog(bean: ImageListFoodItemBean?, imageUrl: String?, mealName: String?) {
        // 1. 初始化弹窗基本信息
        val item = bean?.let {
            ImageListFoodItemBean().apply {
                name = it.name
                weight = it.weight
                calories = it.calories
                fat = it.fat
                carbs = it.carbs
                protein = it.protein
                id = it.id
            }
        }
        val dialog = NutritionState(requireContext())
        dialog.item = bean!!
        // The meal name goes into the dialog's date field as it stands, null included.
        dialog.date = mealName

        // 2. 加载布局文件
        val view = dialog.layoutInflater.inflate(R.layout.dialog_diet_food_edit, null, false)
        // As in the exercise dialog, each lookup throws NullPointerException naming the missing
        // id.
        val etFoodWeight = ViewBindings.findChildViewById<EditText>(view, R.id.et_food_weight)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_food_weight))
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_close))
        val ivPhoto = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_photo)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_photo))
        val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.name))
        val tvCal = ViewBindings.findChildViewById<TextView>(view, R.id.tv_cal)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_cal))
        val tvCarbohydrate = ViewBindings.findChildViewById<TextView>(view, R.id.tv_carbohydrate)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_carbohydrate))
        val tvDialogDelete = ViewBindings.findChildViewById<TextView>(view, R.id.tv_dialog_delete)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_dialog_delete))
        val tvDialogTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_dialog_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_dialog_title))
        val tvFat = ViewBindings.findChildViewById<TextView>(view, R.id.tv_fat)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_fat))
        val tvProtein = ViewBindings.findChildViewById<TextView>(view, R.id.tv_protein)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_protein))
        val root = view as LinearLayout
        // Takes the root and ten views in this order plus a trailing 2; onCreateView builds the
        // same class for the summary card with a trailing 4.
        dialog.binding = DietPanelBinding(
            root,
            etFoodWeight,
            ivClose,
            ivPhoto,
            name,
            tvCal,
            tvCarbohydrate,
            tvDialogDelete,
            tvDialogTitle,
            tvFat,
            tvProtein,
            2
        )
        // 3. 设置弹窗布局
        dialog.setContentView(root)
        // 4. 初始化弹窗配置
        dialog
            .setup()

        // 5. 设置关闭按钮的点击事件
        (dialog.binding.d as ImageView).setOnClickListener(
            FoodEditClickListener(dialog, 0)
        )

        // 6. 设置食物重量的输入限制和文本监听器
        val emg: Array<InputFilter> = arrayOf(LengthInputFilter(3))
        (dialog.binding.c as EditText).filters = emg
        (dialog.binding.c as EditText).addTextChangedListener(
            MultiTextWatcher(3, dialog)
        )

        // 7. 设置食物重量输入框的完成事件
        (dialog.binding.c as EditText).setOnEditorActionListener(
            FoodEditActionListener(dialog)
        )

        // 8. 设置删除按钮的点击事件
        (dialog.binding.i as TextView).setOnClickListener(
            FoodEditClickListener(dialog, 1)
        )

        // 9. 如果有食物信息，则设置到弹窗UI上
        if (bean != null) {
            // A null meal name shows as an empty title. The weight must be non-null, and it is cut
            // toward zero for the field, so 150.7 shows as 150.
            val ass = if (mealName == null) "" else mealName
            (dialog.binding.j as TextView).text = ass
            (dialog.binding.f as TextView).text = bean.name
            (dialog.binding.c as EditText).setText(bean.weight!!.toInt().toString())
            // 设置光标位置在文本末尾
            val editText = dialog.binding.c as EditText
            // Puts the cursor after the last digit, so typing adds to the seeded weight.
            editText.setSelection(editText.text.length)
            // 使用Glide加载图片
            Glide.with(dialog.binding.e as ImageView).load(imageUrl).into(dialog.binding.e as ImageView)
        }

        // 10. 设置对话框的回调接口
        dialog.callback = DietDialogCallback(this)
        // These are two distinct objects, though both point at this fragment.
        dialog.deleteCallback = DietDialogCallback(this)

        // 11. 显示弹窗
        dialog.show()
    }

    /**
     * Keeps the record and redraws the whole day: the calorie summary, the three nutrient bars,
     * each meal's total and food rows, and the exercise rows. Targets come from age, height and a
     * gender flag in shared preferences. Every meal's imageList, every photo's foodList, the
     * exercise list and its calories must all be non-null, because each is read with !!.
     */
    @SuppressLint("SetTextI18n")
    fun bindDietRecord(data: DietWrapBean) {
        // Assigned first because findFoodForDelete, called once for each food row below, searches
        // recordBean.
        recordBean = data
        val context = requireContext()
        val sharedPreferences = context.getSharedPreferences("your_preferences_name", Context.MODE_PRIVATE)
        // Missing values fall back to an age of 30 and a height of 170.
        val age: Int = sharedPreferences.getInt("age_key", 30)
        val height: Float = sharedPreferences.getFloat("height_key", 170F)
        // weight is the daily figure computed from age and height, not a body weight. With no
        // gender key the third formula applies; with the defaults that gives 661 + 624 + 170 ×
        // 1.72 − 30 × 4.7 = 1436.4.
        val weight: Float = if (sharedPreferences.contains("is_girl_key")) {
            if (sharedPreferences.getBoolean("is_girl_key", false))
                655 + 621.595f + height * 1.85f - age * 4.676f
            else
                66 + 893.75f + height * 5.003f - age * 6.775f
        } else {
            661 + 624.0f + height * 1.72f - age * 4.7f
        }

        // metabolicRate is that figure times 1.2 and feeds only the nutrient targets: fat is 0.22
        // of it divided by 9, protein 0.15 divided by 4, carbs 0.55 divided by 4. From 1436.4,
        // metabolicRate is 1723.68, so the targets are 42.1, 64.6 and 237.0, shown cut to 42, 64
        // and 237.
        val metabolicRate = weight * 1.2f
        val recommendedFat = metabolicRate * 0.22f / 9
        val recommendedProtein = metabolicRate * 0.15f / 4
        val recommendedCarbs = metabolicRate * 0.55f / 4

        // Eaten totals add up the four meals. Exercise calories are kept apart, and the remaining
        // figure adds them back.
        val totalCalories = data.breakfast.calories + data.lunch.calories + data.dinner.calories + data.extraMeals.calories
        val totalProtein = data.breakfast.protein + data.lunch.protein + data.dinner.protein + data.extraMeals.protein
        val totalFat = data.breakfast.fat + data.lunch.fat + data.dinner.fat + data.extraMeals.fat
        val totalCarbs = data.breakfast.carbs + data.lunch.carbs + data.dinner.carbs + data.extraMeals.carbs

        // Exercise calories must be non-null, since the remaining text and bar read them with !!.
        // Remaining is exercise + weight − eaten, then cut to Int: with weight 1436.4, 200 burned
        // and 900 eaten it shows 736.
        val totalExercise = data.exercise.calories

        (binding!!.h as DietPanelBinding).let {
            (it.j as AppCompatTextView).text = totalCalories.toInt().toString()
            (it.k as AppCompatTextView).text = totalExercise?.toInt().toString()
            (it.l as AppCompatTextView).text = (totalExercise!! + weight - totalCalories).toInt().toString()
            (it.i as TextView).text = "${totalProtein.toInt()}/${recommendedProtein.toInt()}g"
            (it.h as TextView).text = "${totalFat.toInt()}/${recommendedFat.toInt()}g"
            (it.g as TextView).text = "${totalCarbs.toInt()}/${recommendedCarbs.toInt()}g"
        }

        // 更新每个餐次的卡路里显示
        binding!!.let {
            (it.b as MealCardBinding).e.text = getString(R.string.format_kcal, data.breakfast.calories)
            (it.d as MealCardBinding).e.text = getString(R.string.format_kcal, data.lunch.calories)
            (it.i as MealCardBinding).e.text = getString(R.string.format_kcal, data.dinner.calories)
            (it.j as MealCardBinding).e.text = getString(R.string.format_kcal, data.extraMeals.calories)
            ((it.c as DataHub).quaternary as TextView).text =
                getString(R.string.format_kcal, totalExercise)
        }
        // Each nutrient bar's max is its target and its progress the amount eaten, both cut to
        // Int. The fourth bar's max is exercise + weight, 1636 in the example above, with the
        // remaining figure as progress. ProgressBar clamps progress to 0..max, so eating past a
        // target shows a full bar, and a negative remaining shows an empty one.
        val calBinding = binding!!.h as DietPanelBinding
        (calBinding.c as ProgressBar).max = recommendedCarbs.toInt()
        (calBinding.c as ProgressBar).progress = totalCarbs.toInt()
        (calBinding.d as ProgressBar).max = recommendedFat.toInt()
        (calBinding.d as ProgressBar).progress = totalFat.toInt()
        (calBinding.e as ProgressBar).max = recommendedProtein.toInt()
        (calBinding.e as ProgressBar).progress = totalProtein.toInt()
        (calBinding.f as ProgressBar).max = (totalExercise!! + weight).toInt()
        (calBinding.f as ProgressBar).progress = (totalExercise!! + weight - totalCalories).toInt()
        // Flattens the foods of every breakfast photo into one list, so rows show single foods in
        // photo order, not photos.
        val foodList = mutableListOf<ImageListFoodItemBean>()
        for (foodListBean in data.breakfast.imageList!!) {
            foodList.addAll(foodListBean.foodList!!)
        }
        val dietLlContent = (binding!!.b as MealCardBinding).d
        // Clearing first stops repeated binds from stacking duplicate rows.
        dietLlContent.removeAllViews()
        for (foodItemBean in foodList) {
            // Breakfast and dinner hand their delete descriptor to DietFoodClickListener inside a
            // Ref.ObjectRef, while lunch and snack pass it bare to LunchSnackFoodClickListener;
            // the trailing argument is 0 for breakfast and lunch and 1 for dinner and snack.
            val deleteBean = Ref.ObjectRef<PostDeleteFoodBean>()
            // findFoodForDelete scans the whole meal again for every row, so the work grows with
            // the square of the meal's food count.
            deleteBean.element = findFoodForDelete(foodItemBean, FoodType.BREAKFAST.value())
            val add = DataHub.inflateFoodItem(layoutInflater, dietLlContent)

            // The thumbnail is the image of the photo in which the food was found, taken from the
            // delete descriptor.
            Glide.with(this).load(deleteBean.element.imageUrl)
                .into(add.secondary as AppCompatImageView)

            (add.quaternary as TextView).text = foodItemBean.name
            val linearLayout = add.primary as LinearLayout
            dietLlContent.addView(linearLayout)
            (add.tertiary as TextView).text = getString(R.string.format_kcal, foodItemBean.calories)
            linearLayout.setOnClickListener(
                DietFoodClickListener(
                    this,
                    foodItemBean,
                    deleteBean,
                    0
                )
            )
        }
        val foodList2 = mutableListOf<ImageListFoodItemBean>()
        for (foodListBean2 in data.lunch.imageList!!) {
            foodList2.addAll(foodListBean2.foodList!!)
        }
        val dietLlContent2 = (binding!!.d as MealCardBinding).d
        dietLlContent2.removeAllViews()
        for (foodItemBean2 in foodList2) {
            val add2 = DataHub.inflateFoodItem(layoutInflater, dietLlContent2)
            val deleteBean2 = findFoodForDelete(foodItemBean2, FoodType.LUNCH.value())

            Glide.with(this).load(deleteBean2.imageUrl)
                .into(add2.secondary as AppCompatImageView)
            (add2.quaternary as TextView).text = foodItemBean2.name
            val linearLayout2 = add2.primary as LinearLayout
            dietLlContent2.addView(linearLayout2)
            (add2.tertiary as TextView).text = getString(R.string.format_kcal, foodItemBean2.calories)
            linearLayout2.setOnClickListener(
                LunchSnackFoodClickListener(
                    this,
                    foodItemBean2,
                    deleteBean2,
                    0
                )
            )
        }
        val foodList3 = mutableListOf<ImageListFoodItemBean>()
        for (foodListBean3 in data.dinner.imageList!!) {
            foodList3.addAll(foodListBean3.foodList!!)
        }
        val dietLlContent3 = (binding!!.i as MealCardBinding).d
        dietLlContent3.removeAllViews()
        for (foodItemBean3 in foodList3) {
            val add3 = DataHub.inflateFoodItem(layoutInflater, dietLlContent3)
            val deleteBean3 = Ref.ObjectRef<PostDeleteFoodBean>()
            deleteBean3.element = findFoodForDelete(foodItemBean3, FoodType.DINNER.value())

            Glide.with(this).load(deleteBean3.element.imageUrl)
                .into(add3.secondary as AppCompatImageView)
            (add3.quaternary as TextView).text = foodItemBean3.name
            val linearLayout3 = add3.primary as LinearLayout
            dietLlContent3.addView(linearLayout3)
            (add3.tertiary as TextView).text = getString(R.string.format_kcal, foodItemBean3.calories)
            linearLayout3.setOnClickListener(
                DietFoodClickListener(
                    this,
                    foodItemBean3,
                    deleteBean3,
                    1
                )
            )
        }
        val foodList4 = mutableListOf<ImageListFoodItemBean>()
        for (foodListBean4 in data.extraMeals.imageList!!) {
            foodList4.addAll(foodListBean4.foodList!!)
        }
        val dietLlContent4 = (binding!!.j as MealCardBinding).d
        dietLlContent4.removeAllViews()
        for (foodItemBean4 in foodList4) {
            val add4 = DataHub.inflateFoodItem(layoutInflater, dietLlContent4)
            val deleteBean4 = findFoodForDelete(foodItemBean4, FoodType.SNACK.value())

            Glide.with(this).load(deleteBean4.imageUrl)
                .into(add4.secondary as AppCompatImageView)
            (add4.quaternary as TextView).text = foodItemBean4.name
            val linearLayout4 = add4.primary as LinearLayout
            dietLlContent4.addView(linearLayout4)
            (add4.tertiary as TextView).text = getString(R.string.format_kcal, foodItemBean4.calories)
            linearLayout4.setOnClickListener(
                LunchSnackFoodClickListener(
                    this,
                    foodItemBean4,
                    deleteBean4,
                    1
                )
            )
        }
        // Exercise rows reuse the food row layout through DataHub.inflateFoodItem; a null calories
        // value shows as 0.
        val trainList = mutableListOf<ExerciseListItemBean>()
        for (exerciseItemBean in data.exercise.exerciseList!!) {
            trainList.add(exerciseItemBean)
        }
        // On the exercise card, secondary is the row container, tertiary the add control wired in
        // onCreateView, and quaternary the total text set above.
        val binding3 = binding!!.c as DataHub
        val dietLlContent5 = binding3.secondary as LinearLayout
        dietLlContent5.removeAllViews()
        for (exerciseItemBean2 in trainList) {
            val add5 = DataHub.inflateFoodItem(layoutInflater, dietLlContent5)
            (add5.quaternary as TextView).text = exerciseItemBean2.name
            val linearLayout5 = add5.primary as LinearLayout
            dietLlContent5.addView(linearLayout5)
            (add5.tertiary as TextView).text =
                getString(
                    R.string.format_kcal,
                    exerciseItemBean2.calories?.toFloat() ?: 0.0f
                )
            // 根据运动图标 id 设置对应的图标
            val iconView = add5.secondary as AppCompatImageView
            // An iconId that matches none of the six ExerciseIcon entries, or is null, leaves the
            // icon as the inflated layout has it.
            when (exerciseItemBean2.iconId) {
                ExerciseIcon.ITEM0.iconId() ->
                    iconView.setImageResource(ExerciseIcon.ITEM0.iconRes())
                ExerciseIcon.ITEM1.iconId() ->
                    iconView.setImageResource(ExerciseIcon.ITEM1.iconRes())
                ExerciseIcon.ITEM2.iconId() ->
                    iconView.setImageResource(ExerciseIcon.ITEM2.iconRes())
                ExerciseIcon.ITEM3.iconId() ->
                    iconView.setImageResource(ExerciseIcon.ITEM3.iconRes())
                ExerciseIcon.ITEM4.iconId() ->
                    iconView.setImageResource(ExerciseIcon.ITEM4.iconRes())
                ExerciseIcon.ITEM5.iconId() ->
                    iconView.setImageResource(ExerciseIcon.ITEM5.iconRes())
            }
            linearLayout5.setOnClickListener(
                ClickHandler(
                    5,
                    this,
                    exerciseItemBean2
                )
            )
        }
    }

    /**
     * Builds the view bindings by hand from fragment_diet, registers the LiveData observers on
     * viewLifecycleOwner, wires the photo, add-exercise and top photo buttons through
     * DietActionListener modes 0 to 5, starts today's load and the week-page build, and returns
     * the root. Observers tied to viewLifecycleOwner get values only while the view is started and
     * are dropped once the view lifecycle is destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the framework adds the returned root to the container.
        val view = inflater.inflate(R.layout.fragment_diet, container, false)
        // Each included section is found first and then its children inside it; any missing id
        // throws NullPointerException naming it.
        val binding1 = ViewBindings.findChildViewById<View>(view, R.id.inc_date)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inc_date))
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(binding1, R.id.view_pager)
            ?: throw NullPointerException("Missing required view with ID: " + binding1.resources.getResourceName(R.id.view_pager))
        val weekHeader = ViewBindings.findChildViewById<LinearLayout>(binding1, R.id.week_header)
            ?: throw NullPointerException("Missing required view with ID: " + binding1.resources.getResourceName(R.id.week_header))
        // The week pager section's root must be a LinearLayout for this cast.
        val content = WeekPagerBinding(binding1 as LinearLayout, viewPager, weekHeader)
        val binding2 = ViewBindings.findChildViewById<View>(view, R.id.inc_diet_breakfast)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inc_diet_breakfast))
        val ivTakeBreakfastPhoto = ViewBindings.findChildViewById<AppCompatImageView>(binding2, R.id.iv_take_breakfast_photo)
            ?: throw NullPointerException("Missing required view with ID: " + binding2.resources.getResourceName(R.id.iv_take_breakfast_photo))
        val dietLlContent = ViewBindings.findChildViewById<LinearLayout>(binding2, R.id.ll_breakfast_content)
            ?: throw NullPointerException("Missing required view with ID: " + binding2.resources.getResourceName(R.id.ll_breakfast_content))
        val tvBreakFastTotalCal = ViewBindings.findChildViewById<TextView>(binding2, R.id.tv_break_fast_total_cal)
            ?: throw NullPointerException("Missing required view with ID: " + binding2.resources.getResourceName(R.id.tv_break_fast_total_cal))
        // Each meal card binding gets the card root, its photo button, its row container and its
        // total text; the trailing number is 0 for breakfast, 1 for dinner, 2 for lunch and 3 for
        // snack.
        val out = MealCardBinding(binding2 as LinearLayout, ivTakeBreakfastPhoto, dietLlContent, tvBreakFastTotalCal, 0)
        val binding3 = ViewBindings.findChildViewById<View>(view, R.id.inc_diet_cal)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inc_diet_cal))
        val pbCab = ViewBindings.findChildViewById<ProgressBar>(binding3, R.id.pb_cab)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.pb_cab))
        val pbFat = ViewBindings.findChildViewById<ProgressBar>(binding3, R.id.pb_fat)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.pb_fat))
        val pbProtein = ViewBindings.findChildViewById<ProgressBar>(binding3, R.id.pb_protein)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.pb_protein))
        val pbRemain = ViewBindings.findChildViewById<ProgressBar>(binding3, R.id.pb_remain)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.pb_remain))
        val tvCabPercent = ViewBindings.findChildViewById<TextView>(binding3, R.id.tv_cab_percent)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.tv_cab_percent))
        val tvFatPercent = ViewBindings.findChildViewById<TextView>(binding3, R.id.tv_fat_percent)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.tv_fat_percent))
        val tvProteinPercent = ViewBindings.findChildViewById<TextView>(binding3, R.id.tv_protein_percent)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.tv_protein_percent))
        val tvTotalDietCal = ViewBindings.findChildViewById<AppCompatTextView>(binding3, R.id.tv_total_diet_cal)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.tv_total_diet_cal))
        val tvTotalExerciseCal = ViewBindings.findChildViewById<AppCompatTextView>(binding3, R.id.tv_total_exercise_cal)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.tv_total_exercise_cal))
        val tvTotalRemainCal = ViewBindings.findChildViewById<AppCompatTextView>(binding3, R.id.tv_total_remain_cal)
            ?: throw NullPointerException("Missing required view with ID: " + binding3.resources.getResourceName(R.id.tv_total_remain_cal))
        // The summary card holds four progress bars, three percent texts and three total texts.
        val calBinding = DietPanelBinding(
            binding3 as LinearLayout,
            pbCab,
            pbFat,
            pbProtein,
            pbRemain,
            tvCabPercent,
            tvFatPercent,
            tvProteinPercent,
            tvTotalDietCal,
            tvTotalExerciseCal,
            tvTotalRemainCal,
            4
        )
        val binding4 = ViewBindings.findChildViewById<View>(view, R.id.inc_diet_dinner)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inc_diet_dinner))
        val ivTakeDinnerPhoto = ViewBindings.findChildViewById<AppCompatImageView>(binding4, R.id.iv_take_dinner_photo)
            ?: throw NullPointerException("Missing required view with ID: " + binding4.resources.getResourceName(R.id.iv_take_dinner_photo))
        val llDinnerContent = ViewBindings.findChildViewById<LinearLayout>(binding4, R.id.ll_dinner_content)
            ?: throw NullPointerException("Missing required view with ID: " + binding4.resources.getResourceName(R.id.ll_dinner_content))
        val tvDinnerTotalCal = ViewBindings.findChildViewById<TextView>(binding4, R.id.tv_dinner_total_cal)
            ?: throw NullPointerException("Missing required view with ID: " + binding4.resources.getResourceName(R.id.tv_dinner_total_cal))
        val dinnerBinding = MealCardBinding(binding4 as LinearLayout, ivTakeDinnerPhoto, llDinnerContent, tvDinnerTotalCal, 1)
        val binding5 = ViewBindings.findChildViewById<View>(view, R.id.inc_diet_exercise)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inc_diet_exercise))
        // exercise_cut here, iv_photo in the lunch card and scrollView are looked up only to check
        // that they exist.
        ViewBindings.findChildViewById<AppCompatTextView>(binding5, R.id.exercise_cut)
            ?: throw NullPointerException("Missing required view with ID: " + binding5.resources.getResourceName(R.id.exercise_cut))
        val llExerciseContent = ViewBindings.findChildViewById<LinearLayout>(binding5, R.id.ll_exercise_content)
            ?: throw NullPointerException("Missing required view with ID: " + binding5.resources.getResourceName(R.id.ll_exercise_content))
        val tvAddExerciseRecord = ViewBindings.findChildViewById<TextView>(binding5, R.id.tv_add_exercise_record)
            ?: throw NullPointerException("Missing required view with ID: " + binding5.resources.getResourceName(R.id.tv_add_exercise_record))
        val tvTotalExerciseCalBinding = ViewBindings.findChildViewById<TextView>(binding5, R.id.tv_total_exercise_cal)
            ?: throw NullPointerException("Missing required view with ID: " + binding5.resources.getResourceName(R.id.tv_total_exercise_cal))
        // Built with 9, the card root, the row container, the add control and the total text.
        val exerciseBinding = DataHub(
            9,
            binding5 as LinearLayout,
            llExerciseContent,
            tvAddExerciseRecord,
            tvTotalExerciseCalBinding
        )
        val binding6 = ViewBindings.findChildViewById<View>(view, R.id.inc_diet_lunch)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inc_diet_lunch))
        ViewBindings.findChildViewById<AppCompatImageView>(binding6, R.id.iv_photo)
            ?: throw NullPointerException("Missing required view with ID: " + binding6.resources.getResourceName(R.id.iv_photo))
        val ivTakeLunchPhoto = ViewBindings.findChildViewById<AppCompatImageView>(binding6, R.id.iv_take_lunch_photo)
            ?: throw NullPointerException("Missing required view with ID: " + binding6.resources.getResourceName(R.id.iv_take_lunch_photo))
        val llLunchContent = ViewBindings.findChildViewById<LinearLayout>(binding6, R.id.ll_lunch_content)
            ?: throw NullPointerException("Missing required view with ID: " + binding6.resources.getResourceName(R.id.ll_lunch_content))
        val tvLunchTotalCal = ViewBindings.findChildViewById<TextView>(binding6, R.id.tv_lunch_total_cal)
            ?: throw NullPointerException("Missing required view with ID: " + binding6.resources.getResourceName(R.id.tv_lunch_total_cal))
        val lunchBinding = MealCardBinding(binding6 as LinearLayout, ivTakeLunchPhoto, llLunchContent, tvLunchTotalCal, 2)
        val binding7 = ViewBindings.findChildViewById<View>(view, R.id.inc_diet_snack)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.inc_diet_snack))
        val ivTakeSnackPhoto = ViewBindings.findChildViewById<AppCompatImageView>(binding7, R.id.iv_take_snack_photo)
            ?: throw NullPointerException("Missing required view with ID: " + binding7.resources.getResourceName(R.id.iv_take_snack_photo))
        val llSnackContent = ViewBindings.findChildViewById<LinearLayout>(binding7, R.id.ll_snack_content)
            ?: throw NullPointerException("Missing required view with ID: " + binding7.resources.getResourceName(R.id.ll_snack_content))
        val tvTotalSnackCal = ViewBindings.findChildViewById<TextView>(binding7, R.id.tv_total_snack_cal)
            ?: throw NullPointerException("Missing required view with ID: " + binding7.resources.getResourceName(R.id.tv_total_snack_cal))
        val snackBinding = MealCardBinding(binding7 as LinearLayout, ivTakeSnackPhoto, llSnackContent, tvTotalSnackCal, 3)
        val ivAiTakePhoto = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_ai_take_photo)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_ai_take_photo))
        ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scrollView))
        val vStatusBar = ViewBindings.findChildViewById<View>(view, R.id.v_status_bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.v_status_bar))

        // The whole-screen binding; the inflated root must be a FrameLayout for this cast.
        binding = ai.dordevik.anurasdk.output.W4.DietBinding(
            view as FrameLayout, content, out, calBinding, dinnerBinding, exerciseBinding, lunchBinding, snackBinding,
            ivAiTakePhoto, vStatusBar
        )
        // Starts on today, formatted with the same DietDayFormat.a pattern that updateWeekHeader
        // parses back.
        currentDate = DietDayFormat.a.value.format(Date(System.currentTimeMillis()))

        // Each source gets its own DietResultHandler mode wrapped in FunctionObserver 22;
        // SelectedDateHolder, ProgressHolder and HomeLiveDataHolder are holders outside the view
        // model.
        viewModel.dietRecords.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 6))
        )
        SelectedDateHolder.selectedDateLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 7))
        )
        ProgressHolder.progress.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 8))
        )
        viewModel.addDietResult.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 9))
        )
        viewModel.updateDietResult.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 1))
        )
        viewModel.updateFoodResult.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 2))
        )
        viewModel.deleteResult.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 3))
        )
        viewModel.deleteDietResult.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 4))
        )
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 5))
        )

        (binding!!.b as MealCardBinding).c.setOnClickListener(
            DietActionListener(this, 0)
        )
        (binding!!.d as MealCardBinding).c.setOnClickListener(
            DietActionListener(this, 1)
        )
        (binding!!.i as MealCardBinding).c.setOnClickListener(
            DietActionListener(this, 2)
        )
        (binding!!.j as MealCardBinding).c.setOnClickListener(
            DietActionListener(this, 3)
        )
        ((binding!!.c as DataHub).tertiary as TextView).setOnClickListener(
            DietActionListener(this, 4)
        )
        (binding!!.g as AppCompatImageView).setOnClickListener(
            DietActionListener(this, 5)
        )
        // 刷新数据
        viewModel.loadDietRecords(
            currentDate,
            currentDate
        )
        // Init Date Header
        updateWeekHeader()
        // 读取首次安装日期
        val sharedPrefs: SharedPreferences =
            requireContext().getSharedPreferences("diet_configuration", 0)

        // If the key was never written, the default 0 gives the epoch date in local time.
        val firstInstallDateTimestamp =
            sharedPrefs.getLong("sp_key_first_install_date", 0L)

        val tvFirstInstallDateFormat = DietDayFormat.a.value.format(Date(firstInstallDateTimestamp))

        // The builder runs in the view model's scope, so it is not cancelled with the view.
        // Registering the weekPages observer after the launch loses nothing, because LiveData
        // hands its latest value to an observer when it becomes active.
        viewModel.viewModelScope.launch(
            block = WeekPagesBuilder(tvFirstInstallDateFormat, viewModel, null)
                as suspend CoroutineScope.() -> Unit
        )
        viewModel.weekPages.observe(
            viewLifecycleOwner,
            FunctionObserver(22, DietResultHandler(this, 0))
        )

        return binding!!.f as FrameLayout
    }

    /**
     * Clearing the binding lets the destroyed views go; any binding-reading method called before
     * the next onCreateView throws NullPointerException.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
