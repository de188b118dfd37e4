/*
 * Shows a photographed meal's nutrition breakdown and lets the user review the weight of each
 * food. onCreate inflates the page and builds the binding object from its required views. It then
 * decodes a JSON list of food analysis items from the launching intent into foodItems, totals them
 * with sumNutrition and passes the totals to showNutrition, which fills the text views and three
 * ring charts. One editable row is inflated for each item, and its listeners receive that row's
 * binding and item. The photo path from the intent is loaded with Glide, and binding is shared
 * state that must be assigned before showNutrition or any listener setup runs.
 */
package com.midator.pulse.feature.diet.camera.ui.activity

import ai.dordevik.anurasdk.output.listeners.ClickHandler as j
import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenFunction as e
import ai.dordevik.anurasdk.output.camera2.serverJson
import ai.dordevik.anurasdk.output.camera3.IngredientFocusListener as m
import ai.dordevik.anurasdk.output.camera3.StatusBarInsetsListener as q
import ai.dordevik.anurasdk.output.camera3.FoodTypeClickListener as r
import ai.dordevik.anurasdk.output.camera3.FourDigitInputFilter as s
import ai.dordevik.anurasdk.output.camera3.SubmitActionListener as t
import ai.dordevik.anurasdk.output.camera3.MultiTextWatcher as u
import ai.dordevik.anurasdk.output.viewmodel.FoodRecordViewModel
import ai.dordevik.anurasdk.output.layout.MetricCardBinding as b
import ai.dordevik.anurasdk.output.databinding2.CameraFoodRecordItemBinding as d

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.CameraFoodAnalysisItemBean
import com.midator.pulse.feature.diet.camera.model.NutritionalValues
import com.midator.pulse.feature.diet.camera.ui.view.CircularProgressView

import kotlinx.serialization.builtins.ListSerializer

/**
 * 拍照食类型
 */
class CameraFoodRecordActivity : AppCompatActivity() {
    /**
     * The model is resolved on first access, not when the activity object is constructed; the
     * observe call on saved in onCreate is the first access shown here.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: FoodRecordViewModel by lazy(
        e(21, this) as () -> FoodRecordViewModel
    )

    /**
     * Null until onCreate assigns it; showNutrition and the listener setup read it through !!, so
     * calling them before that assignment throws NullPointerException.
     */
    var binding: b? = null

    var lastClickTime = 0L

    // 获取传递过来的数据
    val foodItems = ArrayList<CameraFoodAnalysisItemBean>()

    val maxInputLength = 200

    // Time of the last finger-down on the page; a lift within tapTimeout ms of it is a tap,
    // which hides the keyboard (viewsupport.TouchHandler).
    @JvmField var touchDownTime = 0L
    /**
     * Read once per activity instance from the platform ViewConfiguration, in milliseconds, so it
     * stays fixed while the page is open.
     */
    @JvmField val tapTimeout = android.view.ViewConfiguration.getTapTimeout().toLong()

    /**
     * Acts only when the focused view is an EditText; with no focus, or focus on another kind of
     * view, it does nothing. Focus is cleared first so the field drops its cursor, then the soft
     * keyboard attached to that field's window token is hidden, with flag 0 requesting no special
     * hide behavior.
     */
    fun hideKeyboard() {
        val view = currentFocus
        if (view is EditText) {
            view.clearFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /**
     * Writes protein, fat and carbs through the format_g string and calories through format_kcal,
     * then sets each ring's progress, foreground color and lighter background color.
     */
    fun showNutrition(nutritionalValues: NutritionalValues) {
        // totalGram adds only the three macronutrient gram values and leaves calories out. It is
        // the shared whole for all three rings, and each ring passes its own nutrient as the part.
        // With protein 10, fat 5 and carbs 25, totalGram is 40, and the rings receive (40, 10),
        // (40, 5) and (40, 25). When every nutrient is zero, each ring receives (0, 0).
        val totalGram =
            nutritionalValues.totalProtein + nutritionalValues.totalFat + nutritionalValues.totalCarbs
        (binding!!.position as TextView).text = getString(R.string.format_g, nutritionalValues.totalProtein)
        (binding!!.anchorPoint as TextView).text = getString(R.string.format_g, nutritionalValues.totalFat)
        (binding!!.skewValues as TextView).text = getString(R.string.format_g, nutritionalValues.totalCarbs)
        (binding!!.rotation as TextView).text = getString(R.string.format_kcal, nutritionalValues.totalCalories)


        (binding!!.skew as CircularProgressView).setProgress(
            totalGram, nutritionalValues.totalProtein
        )
        (binding!!.skew as CircularProgressView).setProgressColor(
            getColor(
                R.color.diet_circle_protein_color
            )
        )
        (binding!!.skew as CircularProgressView).setBackgrounBgColor(
            getColor(
                R.color.diet_circle_protein_color_20
            )
        )

        //脂肪
        (binding!!.opacity as CircularProgressView).setProgress(
            totalGram, nutritionalValues.totalFat
        )
        (binding!!.opacity as CircularProgressView).setProgressColor(
            getColor(
                R.color.diet_circle_fat_color
            )
        )
        (binding!!.opacity as CircularProgressView).setBackgrounBgColor(
            getColor(
                R.color.diet_circle_fat_color_30
            )
        )

        //碳水
        (binding!!.skewShearMatrix as CircularProgressView).setProgress(
            totalGram, nutritionalValues.totalCarbs
        )
        (binding!!.skewShearMatrix as CircularProgressView).setProgressColor(
            getColor(
                R.color.diet_circle_ca_color
            )
        )
        (binding!!.skewShearMatrix as CircularProgressView).setBackgrounBgColor(
            getColor(
                R.color.diet_circle_ca_color_14
            )
        )


    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before any content is set; system bar insets then reach
        // the root through the listener registered on it further down.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // 绑定页面视图，缺少必需的视图时抛出异常
        val rootView = layoutInflater.inflate(R.layout.activity_camera_food_record, null, false)
        // Each required view is looked up by ID in the inflated tree. A missing one aborts
        // onCreate with a NullPointerException that names the resource, so the layout must keep
        // every one of these IDs.
        val circleProgressCarbohydrate =
            ViewBindings.findChildViewById<CircularProgressView>(rootView, R.id.circle_progress_carbohydrate)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.circle_progress_carbohydrate)
                )
        val circleProgressFat =
            ViewBindings.findChildViewById<CircularProgressView>(rootView, R.id.circle_progress_fat)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.circle_progress_fat)
                )
        val circleProgressProtein =
            ViewBindings.findChildViewById<CircularProgressView>(rootView, R.id.circle_progress_protein)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.circle_progress_protein)
                )
        // The layout's root element must be a FrameLayout, or this cast throws ClassCastException.
        val rootLayout = rootView as FrameLayout
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_back)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.iv_back)
            )
        val ivPhoto = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_photo)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.iv_photo)
            )
        val llFoodWeight = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_food_weight)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.ll_food_weight)
            )
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.scrollView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.scrollView)
            )
        val tvCarbohydrate = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_carbohydrate)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_carbohydrate)
            )
        val tvFat = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_fat)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_fat)
            )
        val tvProtein = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_protein)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_protein)
            )
        val tvSave = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_save)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_save)
            )
        val tvTotalCal = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_total_cal)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tv_total_cal)
            )
        val vStatusBar = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.v_status_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.v_status_bar)
            )
        // The binding is built from the looked-up views in this fixed argument order, and only
        // afterwards is the root set as the content view.
        binding = b(
            rootLayout, circleProgressCarbohydrate, circleProgressFat, circleProgressProtein, ivBack, ivPhoto,
            llFoodWeight, scrollView, tvCarbohydrate, tvFat, tvProtein, tvSave, tvTotalCal, vStatusBar
        )
        setContentView(rootLayout)

        // Registered with this activity as the lifecycle owner; each emitted value is forwarded to
        // a DispatchLambda built with this activity.
        viewModel.saved.observe(this) { ai.dordevik.anurasdk.output.registry.DispatchLambda(27, this).invoke(it) }

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root as FrameLayout, q(this))


        (binding!!.skewAngle as AppCompatImageView).setOnClickListener(r(this, 0))

        (binding!!.scale as TextView).setOnClickListener(r(this, 1))

        (binding!!.endOpacity as NestedScrollView).setOnTouchListener(ai.dordevik.anurasdk.output.viewsupport.TouchHandler(3, this))


        // 使用 Json 反序列化
        intent.getStringExtra("key_food_record_data")?.let { jsonString ->
            // 获取Json解析器
            // Parse JSON string to List<CameraFoodAnalysisItemBean>
            @Suppress("UNCHECKED_CAST")
            val foodAnalysisList = serverJson.decodeFromString(
                ListSerializer(CameraFoodAnalysisItemBean.serializer()), jsonString
            ) as List<CameraFoodAnalysisItemBean>
            // Clearing before adding keeps foodItems equal to the decoded list even if it already
            // held entries. When the extra is absent, this whole block is skipped: foodItems stays
            // empty, showNutrition is not called and no rows are added. A string that is not valid
            // JSON for this list makes decodeFromString throw, and onCreate fails.
            foodItems.clear() // 清空旧数据
            foodItems.addAll(foodAnalysisList)
            // 显示营养内容
            showNutrition(sumNutrition(foodItems))
            // With an empty decoded list, showNutrition has already run with every total at 0, and
            // no weight rows are created.
            if (foodItems.isNotEmpty()) {
                // Rows are created in list order, one per item. Each row's listeners capture that
                // row's binding and that item, so edits in one row stay tied to its own food.
                for (cameraFoodAnalysisItemBean in foodItems) {
                    // 绑定食物重量条目视图，缺少必需的视图时抛出异常
                    val itemView = layoutInflater.inflate(
                        R.layout.layout_food_weight_item, binding!!.startOpacity as LinearLayout, false
                    )
                    // The same rule as the page views applies: if the row layout lacks any of
                    // these IDs, building the list throws NullPointerException.
                    val etAdd = ViewBindings.findChildViewById<EditText>(itemView, R.id.et_add)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.et_add)
                        )
                    val flContent = ViewBindings.findChildViewById<FrameLayout>(itemView, R.id.fl_content)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.fl_content)
                        )
                    val ivClose = ViewBindings.findChildViewById<ImageView>(itemView, R.id.iv_close)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_close)
                        )
                    val ivEdit = ViewBindings.findChildViewById<ImageView>(itemView, R.id.iv_edit)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.iv_edit)
                        )
                    val tvG = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_g)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_g)
                        )
                    val tvName = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_name)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tv_name)
                        )
                    // The row layout's root must be a FrameLayout; it is inflated with the list as
                    // parent only for layout parameters and is attached by the addView call below.
                    val itemRoot = itemView as FrameLayout
                    val itemBinding = d(itemRoot, etAdd, flContent, ivClose, ivEdit, tvG, tvName)
                    // The field starts with the item's weight as given by toString. The name label
                    // gets a trailing colon and space, so a food named Rice shows "Rice: ".
                    etAdd.setText(cameraFoodAnalysisItemBean.weight.toString())
                    tvName.text = cameraFoodAnalysisItemBean.name + ": "
                    (binding!!.startOpacity as LinearLayout).addView(itemRoot)

                    // Both click listeners are set after the row has been added to the list, and
                    // each receives the binding of this row only.
                    flContent.setOnClickListener(ai.dordevik.anurasdk.output.clicks.ClickDispatcher(25, itemBinding))

                    ivClose.setOnClickListener(j(3, this, itemBinding))


                    // The focus listener receives the row binding, the item it was built for and
                    // this activity, so focus changes are handled for that specific food.
                    etAdd.onFocusChangeListener = m(itemBinding, cameraFoodAnalysisItemBean, this, 2)

                    // setFilters replaces any filters declared in the layout, so s() becomes the
                    // only input filter on this field.
                    etAdd.setFilters(arrayOf<InputFilter>(s()))
                    // The watcher is added rather than set, so it runs alongside any other
                    // watchers on the same field.
                    etAdd.addTextChangedListener(u(0, itemBinding))

                    // 设置键盘确认按钮事件
                    etAdd.setOnEditorActionListener(t(this))
                }
            }
        }



        // 获取 拍照的图片
        intent.getStringExtra("key_food_image")?.let { imagePath ->
            // 加载图片
            Glide.with(this).load(imagePath).into(binding!!.skewInverseRotationMatrix as ImageView)
        }

    }


    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * 汇总营养信息Sum nutrition
         */
        @JvmStatic
        fun sumNutrition(foodList: ArrayList<CameraFoodAnalysisItemBean>): NutritionalValues {
            // Each total is its own fold starting from 0f, and a null nutrient counts as 0f, so
            // missing data lowers the sum instead of failing. For example, protein values 3.5,
            // null and 6.5 give 10.0. An empty list gives 0f for all four totals.
            val totalProtein = foodList.fold(0f) { sum, item -> sum + (item.protein ?: 0f) }
            val totalFat = foodList.fold(0f) { sum, item -> sum + (item.fat ?: 0f) }
            val totalCarbs = foodList.fold(0f) { sum, item -> sum + (item.carbs ?: 0f) }
            val totalCalories = foodList.fold(0f) { sum, item -> sum + (item.calories ?: 0f) }
            // Arguments go in the order protein, fat, carbs, calories, matching the fields that
            // showNutrition reads back.
            val nutritionValues = NutritionalValues(
                totalProtein, totalFat, totalCarbs, totalCalories
            )
            return nutritionValues
        }


    }
}
