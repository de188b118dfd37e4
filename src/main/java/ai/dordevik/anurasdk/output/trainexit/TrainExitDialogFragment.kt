/*
 * Shows a full-screen dialog with continue and complete buttons that the user cannot dismiss any
 * other way. Its view model is built from the host activity's store, creation extras and factory,
 * so it is the instance the activity holds. onCreateView inflates the layout, checks that each
 * required child exists and fills the binding. onViewCreated then reads the binding, so binding
 * setup must come first.
 */
package ai.dordevik.anurasdk.output.trainexit

import ai.dordevik.anurasdk.output.viewbinding.CustomerServiceBinding
import ai.dordevik.anurasdk.output.train.TrainExitViewModel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R

class TrainExitDialogFragment : AppCompatDialogFragment() {

    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CustomerServiceBinding

    // The view model is shared with the host activity.
    @Suppress("UNCHECKED_CAST")
    val viewModel: TrainExitViewModel by createViewModelLazy(
        TrainExitViewModel::class,
        ActivityStoreProvider(this, 0) as () -> ViewModelStore,
        ActivityStoreProvider(this, 1) as () -> CreationExtras,
        ActivityViewModelFactory(this) as () -> ViewModelProvider.Factory
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog, so only the two buttons wired in
        // onViewCreated act on it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_train_exit, container, false)
        // id always holds the view currently being looked up, so when a lookup fails the error
        // message names that view.
        var id = R.id.complete_train
        val completeTrain = ViewBindings.findChildViewById<TextView>(view, id)
        if (completeTrain != null) {
            id = R.id.continue_train
            val continueTrain = ViewBindings.findChildViewById<TextView>(view, id)
            if (continueTrain != null) {
                id = R.id.mask
                val mask = ViewBindings.findChildViewById<View>(view, id)
                if (mask != null) {
                    id = R.id.remaining_actions
                    val remainingActions = ViewBindings.findChildViewById<TextView>(view, id)
                    if (remainingActions != null) {
                        id = R.id.train_fire
                        // train_fire, train_tip1 and train_tip2 are only checked for presence and
                        // are not kept in the binding.
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.train_tip1
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.train_tip2
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    val root = view as ConstraintLayout
                                    binding = CustomerServiceBinding(
                                        root,
                                        completeTrain,
                                        continueTrain,
                                        mask,
                                        remainingActions,
                                        3
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if mask is absent, id is R.id.mask
        // and its resource name appears in the exception.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. Making it fill the parent with a transparent
        // background lets the inflated layout cover the whole screen instead of the default dialog
        // frame.
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Shows remaining actions as the action count minus the completed count, with a null count
     * treated as 0. For example, 10 actions with 3 completed shows 7. The first access to
     * viewModel here creates or fetches it from the activity. Continue uses listener action 0 and
     * complete uses action 1.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.remainingActions as TextView).text = resources.getString(
            R.string.exercise_train_remaining_actions,
            viewModel.actions.size - (viewModel.completedCount.value ?: 0)
        )
        (binding.continueTrain as TextView).setOnClickListener(TrainExitClickListener(this, 0))
        (binding.completeTrain as TextView).setOnClickListener(TrainExitClickListener(this, 1))
    }
}
