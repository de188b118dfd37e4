/*
 * Dispatches a view click to one of several actions chosen by the integer eventType, casting the
 * untyped owner and payload to whatever that action expects. If either value has the wrong type
 * for the chosen action, the cast fails and the click throws. The actions dismiss dialogs before
 * forwarding the click, reset a blood-oxygen measurement, remove or add food entries, forward item
 * ids to adapter callbacks, or run a lambda only when ClickGuard allows it.
 */
package ai.dordevik.anurasdk.output.listeners

import ai.dordevik.anurasdk.output.adapter2.ItemClickListener
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.ClickGuard
import ai.dordevik.anurasdk.output.camera2.FoodLayoutUtils
import ai.dordevik.anurasdk.output.history.PulseNewHistoryAdapter.Holder as PulseCardHolder
import ai.dordevik.anurasdk.output.databinding2.CameraFoodRecordItemBinding
import ai.dordevik.anurasdk.output.exercise2.ExerciseTrainAdapter as TrainAdapter
import ai.dordevik.anurasdk.output.camera3.CameraFoodInsetsListener as AddFoodListener
import ai.dordevik.anurasdk.output.measure.MeasureHint
import ai.dordevik.anurasdk.output.plan.LocationAdapter
import ai.dordevik.anurasdk.output.adapter.ExerciseListAdapter as PlanTrainAdapter
import ai.dordevik.anurasdk.output.dialog4.ConfirmDialog
import ai.dordevik.anurasdk.output.dialog4.AddFoodDialog as InputDialog
import ai.dordevik.anurasdk.output.report.DialogUtil
import ai.dordevik.anurasdk.output.sheet.SheetAction
import com.permissionx.guolindev.dialog.RationaleDialog as TaskDialog
import com.permissionx.guolindev.request.ChainTask
import com.base.subscribe.helper.SubDiscountHelper
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.exercise.model.Location
import com.midator.pulse.exercise.model.Train
import com.midator.pulse.feature.bloodoxygen.ui.fragment.BloodOxygenMeasureFragment
import com.midator.pulse.feature.diet.camera.model.ExerciseListItemBean
import com.midator.pulse.feature.diet.camera.model.FoodListItemBean
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity
import com.midator.pulse.feature.diet.ui.fragment.DietFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View

/**
 * Click listener shared by several screens; [eventType] selects the action,
 * [owner] and [payload] are the values it works on.
 */
class ClickHandler(
    val eventType: Int,
    val owner: Any?,
    val payload: Any?
) : View.OnClickListener {

    /**
     * Binds a view and a lambda to event type 10, so the lambda runs only when ClickGuard does not
     * report a fast click on that view.
     */
    constructor(
        view: View,
        function: (View) -> Unit
    ) : this(10, view, function)

    override fun onClick(view: View) {
        // Types 0 to 14 except 8 have their own handler; any other value, 8 included, falls to the
        // confirm-dialog handler, so owner must then be a ConfirmDialog and payload a
        // View.OnClickListener.
        when (eventType) {
            0 -> handleChainTaskDialogClick(view)
            1 -> handleOximeterRestart(view)
            2 -> handleSheetActionClick(view)
            3 -> handleFoodItemDelete(view)
            4 -> handleTrainItemClick(view)
            5 -> handleExerciseDialogConfirm(view)
            6 -> handleTrainClick(view)
            7 -> handleLocationItemClick(view)
            // 8 was Material's Snackbar action lambda, which stays in the library.
            9 -> handleResultCardClick(view)
            10 -> handleDebouncedClick(view)
            11 -> handleSubscriptionItemClick(view)
            12 -> handleAddFoodClick(view)
            13 -> handleConfirmDialogClick(view)
            14 -> handleInputDialogClick(view)
            else -> handleConfirmDialogClick(view)
        }
    }

    private fun handleChainTaskDialogClick(
        view: View
    ) {
        // Owner is the rationale dialog and payload the chain task; the dialog is dismissed before
        // finish is called on the task.
        val dialog = owner as TaskDialog
        val chainTask = payload as ChainTask

        dialog.dismiss()

        chainTask.finish()
    }

    // Resets the measurement state and restarts the camera preview.
    private fun handleOximeterRestart(
        view: View
    ) {
        (owner as BottomSheetDialog).dismiss()

        val fragment = payload as BloodOxygenMeasureFragment

        // The timer is cancelled and the progress bar zeroed before the view model state is
        // cleared.
        fragment.timer.cancel()
        fragment.binding.progressIndicator.progress = 0

        val viewModel = fragment.viewModel
        val activity = fragment.requireActivity()
        val surfaceProvider = fragment.binding.previewView.surfaceProvider

        // Every counter, flag, buffer, processor and last result is cleared so the next run starts
        // from frame zero; the readings go back to the "--" placeholder.
        viewModel.frameCount = 0
        viewModel.finished = false
        viewModel.measuring.set(false)
        viewModel.processing.set(false)
        viewModel.signalBuffer.reset()
        viewModel.analyzer.reset()
        viewModel.frameProcessor.clear()
        viewModel.lastResult = null
        // postValue is used for the LiveData updates, so observers receive them on the main
        // thread.
        viewModel.spo2Text.postValue("--")
        viewModel.heartRateText.postValue("--")
        viewModel.progress.postValue(0.0)
        viewModel.stage.postValue(0)
        viewModel.hint.postValue(MeasureHint.NONE)
        // The camera is restarted on the fragment's preview surface only after all state is reset.
        viewModel.startCamera(activity, surfaceProvider)
    }

    /**
     * Runs the sheet action first, then dismisses the bottom sheet held in payload.
     */
    private fun handleSheetActionClick(
        view: View
    ) {
        (owner as SheetAction).invoke()

        (payload as BottomSheetDialog).dismiss()
    }

    private fun handleFoodItemDelete(
        view: View
    ) {
        val activity = owner as CameraFoodRecordActivity

        val itemView = (payload as CameraFoodRecordItemBinding).root

        // The index must be looked up before removeView; once the row is detached, indexOfChild
        // returns -1 and removeAt(-1) throws. This relies on foodItems matching the order of
        // linItem's children, e.g. the third row removes foodItems[2].
        activity.foodItems.removeAt(
            activity.binding!!.linItem
                .indexOfChild(itemView)
        )

        // Totals are recomputed from the shortened list, so they no longer include the deleted
        // item.
        activity.showNutrition(
            CameraFoodRecordActivity.sumNutrition(activity.foodItems)
        )

        activity.binding!!.linItem.removeView(itemView)

        // Refresh runs after the row is gone, on the remaining children.
        FoodLayoutUtils.refresh(
            activity.binding!!.linItem
        )
    }

    private fun handleTrainItemClick(
        view: View
    ) {
        val adapter = owner as TrainAdapter

        // The callback is nullable, so the click does nothing if no callback is set.
        adapter.callback?.invoke(
            (payload as Train).id
        )
    }

    private fun handleExerciseDialogConfirm(
        view: View
    ) {
        val fragment = owner as DietFragment

        fragment.showExerciseDialog(payload as ExerciseListItemBean)
    }

    private fun handleTrainClick(
        view: View
    ) {
        val adapter = owner as PlanTrainAdapter

        val id = (payload as Train).id

        // This adapter's callback is non-null and is invoked directly with the train id.
        adapter.callback.invoke(id)
    }

    private fun handleLocationItemClick(
        view: View
    ) {
        val adapter = owner as LocationAdapter

        // The location id is passed on as a string; nothing happens if no listener is set.
        adapter.onLocationSelected?.invoke(
            (payload as Location).locationId.toString()
        )
    }

    private fun handleResultCardClick(
        view: View
    ) {
        // Logs the event with no parameters before opening the face dialog with the holder's item
        // view context.
        Analytics.logEvent(
            "event_data_page_card_click",
            null
        )

        val context = (owner as PulseCardHolder)
            .itemView.context

        DialogUtil.showPulseFace(
            context,
            false,
            payload as PulseFace,
        )
    }

    private fun handleDebouncedClick(
        view: View
    ) {
        val target = owner as View

        // Payload is the lambda from the secondary constructor.
        @Suppress("UNCHECKED_CAST")
        val action = payload as (View) -> Unit

        // The fast-click check is made on the owner view, while the lambda receives the clicked
        // view.
        if (!ClickGuard.isFastClick(target)) {
            action(view)
        }
    }

    private fun handleSubscriptionItemClick(
        view: View
    ) {
        val helper = payload as SubDiscountHelper

        // Hands the owner view, the helper and the clicked view to the shared static handler.
        SubDiscountHelper.handleClick(owner as View, helper, view)
    }

    private fun handleAddFoodClick(
        view: View
    ) {
        val dialog = owner as InputDialog

        // The dialog is dismissed only when cancelable, and the text is read from its input field
        // afterwards in either case.
        if (dialog.cancelable) {
            dialog.dismiss()
        }

        val actionHandler = payload as AddFoodListener

        val content = dialog.inputEditText.text.toString()

        val activity: CameraFoodActivity = actionHandler.activity
        val adapter = activity.foodAdapter

        // The new list is a copy with one item built from the entered text appended, then assigned
        // back to the adapter.
        val items = adapter.items
            .toMutableList()
            .apply {
                add(
                    FoodListItemBean(content)
                )
            }

        adapter.items = items
        // Selects the new last item: with 3 existing items the size becomes 4, so position 3 is
        // selected and passed to the handler.
        adapter.selectedPosition = items.size - 1
        adapter.notifyDataSetChanged()

        adapter.handler?.invoke(
            adapter.items[adapter.selectedPosition]
        )

        // Scrolls the list to the newly appended entry.
        activity.binding!!.rvList
            .smoothScrollToPosition(
                activity.foodAdapter.items.size - 1
            )
    }

    private fun handleInputDialogClick(
        view: View
    ) {
        val dialog = owner as InputDialog

        // Same rule as above: dismiss only if cancelable, then always forward the click to the
        // ItemClickListener.
        if (dialog.cancelable) {
            dialog.dismiss()
        }

        (payload as ItemClickListener)
            .onClick(view)
    }

    /**
     * Handles type 13 and every unmatched event type.
     */
    private fun handleConfirmDialogClick(
        view: View
    ) {
        val dialog = owner as ConfirmDialog

        if (dialog.cancelable) {
            dialog.dismiss()
        }

        (payload as View.OnClickListener)
            .onClick(view)
    }
}
