/*
 * Handles three click actions on the food-capture screen of a CameraFoodActivity, chosen by the
 * action number given at construction: 0 closes the activity, 1 opens a dialog for typing a new
 * food name, and any other number submits the current food list. The add-food dialog is built here
 * by inflating its layout and storing its views in the dialog's fields, after which a
 * MultiTextWatcher with action 2 keeps its confirm button in step with the input. Submission reads
 * the activity's foodAdapter items and passes them to a SubmitFoodBlock on the view model's scope.
 */
package ai.dordevik.anurasdk.output.camera3

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ai.dordevik.anurasdk.output.guide.ActionClickListener
import ai.dordevik.anurasdk.output.dialog4.AddFoodDialog
import ai.dordevik.anurasdk.output.listeners.ClickHandler
import ai.dordevik.anurasdk.output.viewmodel.SubmitFoodBlock

class FoodActionClickListener(val activity: CameraFoodActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                CameraFoodActivity.DEFAULT_VALUE
                activity.finish()
            }

            1 -> {
                CameraFoodActivity.DEFAULT_VALUE
                activity.hideKeyboard()
                // The dialog's view fields are filled from the inflated layout before the watcher
                // and click listeners are attached, because the listener setup below dereferences
                // those same fields.
                val addFoodDialog: AddFoodDialog = activity.run {
                    val dialog = AddFoodDialog(this, 0)
                    dialog.cancelable = true

                    val dialogView: View =
                        LayoutInflater.from(dialog.context).inflate(R.layout.dp_dialog_add_food, null)
                    dialog.titleView = dialogView.findViewById(R.id.tv_dialog_title)
                    dialog.inputEditText = dialogView.findViewById(R.id.et_add_food)
                    dialog.closeIcon = dialogView.findViewById(R.id.iv_close)
                    dialog.sureButton = dialogView.findViewById(R.id.tv_dialog_sure)
                    dialog.setContentView(dialogView)

                    dialog.initView()
                    dialog.inputEditText.addTextChangedListener(MultiTextWatcher(2, dialog))
                    dialog.closeIcon.setOnClickListener(ActionClickListener(10, dialog))

                    val title = getString(R.string.diet_add_food)
                    if (!TextUtils.isEmpty(title)) {
                        dialog.titleView.text = title
                        dialog.titleView.visibility = View.VISIBLE
                    } else {
                        dialog.titleView.visibility = View.GONE
                    }
                    val hint = R.string.diet_add_food_hint
                    if (hint > 0) {
                        dialog.inputEditText.setHint(hint)
                    }
                    val text = ""
                    if (!TextUtils.isEmpty(text)) {
                        dialog.inputEditText.setText(text)
                    }
                    // The watcher only reacts to later edits, so the button's starting state is
                    // set here from the text already in the field; with no text it starts
                    // disabled.
                    dialog.sureButton.isEnabled = !TextUtils.isEmpty(dialog.inputEditText.text)

                    val sureCallback = CameraFoodInsetsListener(this)

                    dialog.sureButton.setOnClickListener(ClickHandler(12, dialog, sureCallback))
                    dialog
                }

                // The dialog is shown before focus is requested, so the field is attached to a
                // window when the soft keyboard is asked for; the 0 flag requests no special show
                // options.
                addFoodDialog.show()
                addFoodDialog.inputEditText.requestFocus()
                val editText: EditText = addFoodDialog.inputEditText
                val imm: InputMethodManager =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }

            else -> {
                CameraFoodActivity.DEFAULT_VALUE
                activity.hideKeyboard()
                // Names of foods that have no ingredients yet
                val incompleteFoods = activity.foodAdapter.items.mapNotNull { food ->
                    if (food.ingredients.isNullOrEmpty()) food.name else null
                }

                // Any food without ingredients blocks submission: if Soup and Rice both lack
                // ingredients, the list of their names is passed as the format argument, the toast
                // appears, and nothing is sent.
                if (incompleteFoods.isNotEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.diet_food_ingredients_not_empty_format, incompleteFoods),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // The loading dialog appears before the submit coroutine starts on the IO
                // dispatcher, and nothing in this listener dismisses it.
                activity.loadingDialog.show()

                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = SubmitFoodBlock(activity.foodAdapter.items, viewModel)
                )
            }
        }
    }
}
