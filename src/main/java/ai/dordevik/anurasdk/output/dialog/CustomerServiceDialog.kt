/*
 * Shows a dialog with a service phone number and a given online-time text, and either opens the
 * dialer or closes on click. onCreate inflates the layout, checks six required children in a fixed
 * order, and throws if any is missing. Click handling is done by ActionClickListener instances,
 * which read dialogContext and phone back from this dialog. show() skips showing over a finishing
 * or destroyed activity and ignores a bad window token.
 */
package ai.dordevik.anurasdk.output.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import ai.dordevik.anurasdk.output.layoutbinding.CustomerServiceBinding
import com.midator.pulse.R

class CustomerServiceDialog(ctx: Context, val onlineTime: String) : Dialog(ctx) {
    /**
     * Public so ActionClickListener can start the dial intent from it; show() also uses it for its
     * activity check.
     */
    val dialogContext: Context = ctx
    /**
     * The same string is shown in dial_phone and passed to the dialer as a tel: URI.
     */
    val phone = "4000000000"
    private lateinit var binding: CustomerServiceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root must be a FrameLayout or the cast further down
        // throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.dialog_online_custom_layout, null, false)
        // Each required child is checked in turn; the id of the first missing one is reported
        var missingId = R.id.dial_phone
        val dialPhone = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
        if (dialPhone != null) {
            missingId = R.id.info
            // info and title are only checked for presence and are not passed to the binding.
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) != null) {
                missingId = R.id.iv_close
                val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                if (ivClose != null) {
                    missingId = R.id.title
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) != null) {
                        missingId = R.id.tv_call
                        val tvCall = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
                        if (tvCall != null) {
                            missingId = R.id.tv_remark_info
                            val tvRemarkInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId)
                            if (tvRemarkInfo != null) {
                                val root = view as FrameLayout
                                binding = CustomerServiceBinding(root, dialPhone, ivClose, tvCall, tvRemarkInfo, 4)
                                setContentView(root)
                                // A transparent window background lets the layout's own drawing
                                // show in place of the default dialog background.
                                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                (binding.dialPhone as AppCompatTextView).text = phone
                                (binding.tvRemarkInfo as AppCompatTextView).text = onlineTime
                                (binding.tvCall as AppCompatTextView).setOnClickListener(ActionClickListener(this, 0))
                                (binding.ivClose as AppCompatImageView).setOnClickListener(ActionClickListener(this, 1))
                                // Returning here skips the throw below, which runs only when one
                                // of the lookups came back null.
                                return
                            }
                        }
                    }
                }
            }
        }
        // Turns the id into its full resource name, in the form package:id/entry, so the message
        // names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun show() {
        // A dialog cannot be shown for a finishing or destroyed activity, so show() returns
        // quietly in that case; a non-activity context skips this check.
        if(dialogContext is Activity) {
            val activity = dialogContext
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        // BadTokenException, thrown when the window token is no longer valid, is caught and
        // ignored, so the dialog simply does not appear.
        try {
            super.show()
        }catch (e:WindowManager.BadTokenException){
        }
    }
}
