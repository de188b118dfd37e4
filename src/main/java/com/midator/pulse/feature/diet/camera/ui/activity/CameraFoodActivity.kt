/*
 * Builds the food-photo screen from activity_camera_food by finding every child view, which must
 * be present, and wrapping them in a ScrollPageBinding. A LoadingDialog shows a progress prompt:
 * its text follows ProgressHolder.progress and its visibility follows viewModel.loading. Food
 * items reach FoodAdapter in two ways: from the "key_food_data" JSON extra decoded in onCreate,
 * and from later viewModel.foodList updates. After each load, the item at selectedPosition is
 * passed to the adapter's handler. Clicks and focus loss go to numbered CameraFoodHandler,
 * FocusChangeListener and FoodActionClickListener objects, each built with this activity.
 */
package com.midator.pulse.feature.diet.camera.ui.activity

import ai.dordevik.anurasdk.output.adapter2.FoodAdapter
import ai.dordevik.anurasdk.output.camera2.serverJson
import ai.dordevik.anurasdk.output.camera3.CameraFoodHandler
import ai.dordevik.anurasdk.output.camera3.FocusChangeListener
import ai.dordevik.anurasdk.output.camera3.FoodActionClickListener
import ai.dordevik.anurasdk.output.dialog.LoadingDialog
import ai.dordevik.anurasdk.output.holder.ProgressHolder
import ai.dordevik.anurasdk.output.layout.ScrollPageBinding
import ai.dordevik.anurasdk.output.viewmodel.CameraFoodViewModel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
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
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.model.CameraFoodRecognizeModule
import com.midator.pulse.feature.diet.camera.model.FoodListItemBean

import kotlinx.serialization.decodeFromString

/**
 * foodAdapter and loadingDialog are lateinit and assigned in onCreate. dataBean is set only when
 * the intent carries the extra, so reading it otherwise throws
 * UninitializedPropertyAccessException.
 */
class CameraFoodActivity : AppCompatActivity() {

    private var _binding: ScrollPageBinding? = null
    /**
     * Throws NullPointerException if read before onCreate assigns _binding, and nothing in this
     * class resets it to null.
     */
    val binding get() = _binding!!
    /**
     * Lazy, so the provider runs on first access, after the activity is attached. It returns the
     * same view-model instance across configuration changes.
     */
    val viewModel: CameraFoodViewModel by lazy { ViewModelProvider(this)[CameraFoodViewModel::class.java] }
    lateinit var foodAdapter: FoodAdapter
    lateinit var dataBean: CameraFoodRecognizeModule
    private var lastTimestamp: Long = 0
    private val maxInputLength = 200
    lateinit var loadingDialog: LoadingDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so content draws behind the system bars; the insets
        // listener below adds padding to make up for that.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and not attached. Its root must be a FrameLayout,
        // or the cast throws ClassCastException.
        val rootView = layoutInflater.inflate(R.layout.activity_camera_food, null, false)
        val rootLayout = rootView as FrameLayout
        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // missingView returns Nothing, so each val is non-null. A missing view throws with its
        // resource name, for example "com.midator.pulse:id/iv_back".
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.iv_back)
            ?: missingView(R.id.iv_back)
        val ivPhoto = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_photo)
            ?: missingView(R.id.iv_photo)
        val llFoodIngredients = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_food_ingredients)
            ?: missingView(R.id.ll_food_ingredients)
        val rcvFoodList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rcv_food_list)
            ?: missingView(R.id.rcv_food_list)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.scrollView)
            ?: missingView(R.id.scrollView)
        val tvAddFood = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_add_food)
            ?: missingView(R.id.tv_add_food)
        val tvContinue = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_continue)
            ?: missingView(R.id.tv_continue)
        val tvCurrentFood = ViewBindings.findChildViewById<EditText>(rootView, R.id.tv_current_food)
            ?: missingView(R.id.tv_current_food)
        val vStatusBar = ViewBindings.findChildViewById<View>(rootView, R.id.v_status_bar)
            ?: missingView(R.id.v_status_bar)
        // The arguments are positional and must stay in the order the ScrollPageBinding
        // constructor declares.
        _binding = ScrollPageBinding(
            rootLayout, ivBack, ivPhoto, llFoodIngredients, rcvFoodList,
            scrollView, tvAddFood, tvContinue, tvCurrentFood, vStatusBar
        )
        setContentView(rootLayout)
        val loading = LoadingDialog(this)
        val v: View = LayoutInflater.from(loading.context).inflate(R.layout.dialog_loading, null)
        // promptView must be set before the prompt text and visibility below are read or written.
        loading.promptView = v.findViewById(R.id.tv_prompt)
        loading.setContentView(v)
        loadingDialog = loading
        val prompt = loading.context.resources.getString(R.string.diet_food_in_progress)
        // An empty prompt string hides the prompt view instead of showing a blank line.
        if (TextUtils.isEmpty(prompt)) {
            loadingDialog.promptView.visibility = View.GONE
        } else {
            loadingDialog.promptView.text = prompt
            loadingDialog.promptView.visibility = View.VISIBLE
        }

        binding.rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        foodAdapter = FoodAdapter()
        // Starting with an empty list keeps itemCount at 0 until data arrives.
        foodAdapter.items = emptyList()
        binding.rvList.adapter = foodAdapter
        // A chosen food goes to the view model, whose selected food fills the name and ingredient rows.
        foodAdapter.handler = CameraFoodHandler(this, 3)
        // Null selections are skipped; a non-null food is passed straight to the handler as a
        // function.
        viewModel.selectedFood.observe(this) { food -> food?.let(CameraFoodHandler(this, 2)) }
        // The analysis value is passed as is, including null.
        viewModel.analysis.observe(this) { CameraFoodHandler(this, 1).invoke(it) }
        // Later progress text replaces the startup prompt but does not change its visibility, so a
        // hidden prompt stays hidden.
        ProgressHolder.progress.observe(this) { s -> loadingDialog.promptView.text = s }
        viewModel.foodList.observe(this) { data ->
            foodAdapter.items = data
            // The whole list is redrawn. The handler runs only for a non-empty list, and
            // selectedPosition must be below the new size.
            foodAdapter.notifyDataSetChanged()
            if (foodAdapter.itemCount > 0) {
                foodAdapter.handler?.invoke(foodAdapter.items[foodAdapter.selectedPosition])
            }
        }
        // Acts only when the field loses focus. Putting the caret at position 0 shows the start of
        // a long name.
        binding.etFoodName.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // The typed name renames the current food (an empty one puts its name back).
                FocusChangeListener(0, this).onFocusChange(v, false)
                if (v.id == R.id.tv_current_food) {
                    (v as EditText).setSelection(0, 0)
                }
                hideKeyboard()
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.ruler) { v, ins ->
            val i = ins.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding equals the system-bar insets. Returning ins unconsumed lets child views
            // still receive them.
            v.setPadding(i.left, i.top, i.right, i.bottom)
            ins
        }
        binding.panel.setOnClickListener(FoodActionClickListener(this, 0))
        // Add a food (AddFoodDialog); Continue sends the foods for nutrition analysis.
        (binding.label as View).setOnClickListener(FoodActionClickListener(this, 1))
        (binding.caption as View).setOnClickListener(FoodActionClickListener(this, 2))
        // The dialog shows on true and dismisses on false, following the view model's loading
        // state.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        // Without the extra, the list stays empty and dataBean stays unset. Malformed JSON throws
        // a SerializationException out of onCreate.
        intent.getStringExtra("key_food_data")?.let {
            dataBean = serverJson.decodeFromString<CameraFoodRecognizeModule>(it)
            Glide.with(this).load(dataBean.image).into(binding.badge as ImageView)
            val module = dataBean
            // A null foodList is treated as an empty list.
            foodAdapter.items = module.foodList ?: emptyList()
            foodAdapter.notifyDataSetChanged()
            if (!foodAdapter.items.isNullOrEmpty()) {
                foodAdapter.handler?.invoke(foodAdapter.items[foodAdapter.selectedPosition])
            }
        }
    }

    // Time of the last finger-down on the page; a lift within tapTimeout ms of it is a tap,
    // which hides the keyboard (viewsupport.TouchHandler).
    @JvmField var touchDownTime = 0L
    /**
     * Read once, when the activity is constructed, from the platform's tap timeout in
     * milliseconds.
     */
    @JvmField val tapTimeout = android.view.ViewConfiguration.getTapTimeout().toLong()

    /**
     * Acts only when the focused view is an EditText; otherwise it does nothing. Focus is cleared
     * first, then the soft keyboard is hidden using that view's window token.
     */
    fun hideKeyboard() {
        val currentFocusedView = currentFocus
        if (currentFocusedView is EditText) {
            currentFocusedView.clearFocus()
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
        }
    }

    override fun onDestroy() {
        // The guard covers an onCreate that threw before the dialog was assigned, for example on a
        // missing view. Dismissing before super.onDestroy keeps the dialog window from outliving
        // the activity.
        if (::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
