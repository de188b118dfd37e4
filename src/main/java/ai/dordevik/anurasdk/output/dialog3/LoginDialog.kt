/*
 * Shows a non-cancelable dialog derived from BaseBottomDialog. It inflates its layout through the
 * aliased binding and fills the content text from a string resource. It shows one layer, hides the
 * subKnown text view, attaches LoginDialogClickListener to three text views with indexes 0, 1 and
 * 2, and logs a show event in Analytics. The binding is assigned in onCreateView and read in
 * onViewCreated, so that order must hold.
 */
package ai.dordevik.anurasdk.output.dialog3

import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.dialog3.LoginDialogBinding as CameraFoodRecordItemBinding
import ai.dordevik.anurasdk.output.dialog4.BaseBottomDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout

import com.midator.pulse.R

class LoginDialog : BaseBottomDialog() {

    private lateinit var binding: CameraFoodRecordItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel turned off, back presses and outside touches do not dismiss the dialog, so
        // closing it depends on its listeners or on an explicit dismiss call.
        isCancelable = false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = CameraFoodRecordItemBinding.inflate(inflater, container)
        // The cast throws ClassCastException if the binding's root is not a ConstraintLayout.
        return binding.root as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.content as AppCompatTextView).text = getString(R.string.home_login_dialog_content)
        (binding.subBindLayer as Layer).visibility = View.VISIBLE
        (binding.subKnown as AppCompatTextView).visibility = View.GONE
        (binding.subKnown as AppCompatTextView).setOnClickListener(
                LoginDialogClickListener(
                        this,
                        0
                )
        )
        (binding.primaryAction as AppCompatTextView).setOnClickListener(
                LoginDialogClickListener(
                        this,
                        1
                )
        )
        (binding.secondaryAction as AppCompatTextView).setOnClickListener(
                LoginDialogClickListener(
                        this,
                        2
                )
        )
        // This runs on every view creation, so a recreated view logs the show event again.
        Analytics.logEvent(
                "event_home_login_dialog_show", null
        )
    }


}
