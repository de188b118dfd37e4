/*
 * Shows a cancelable rating dialog whose layout is inflated and checked by hand in onCreateView.
 * If any of five required children is missing, it throws; otherwise it wraps the CardView root,
 * the two button text views and the value 4 in a RootViewsBinding. onStart sets the window to 300
 * dp wide, wrap-content high, on a transparent background. onViewCreated attaches
 * RatingDialogClickListener with indexes 0 and 1 to the binding's values and callback views, so
 * the binding must be set in onCreateView first.
 */
package ai.dordevik.anurasdk.output.dialog3

import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import ai.dordevik.anurasdk.output.layout.RootViewsBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R
import com.google.android.material.imageview.ShapeableImageView

class RatingDialog : DialogFragment() {

    private lateinit var binding: RootViewsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the returned view is the layout's own root, which is later
        // cast to CardView.
        val view = inflater.inflate(R.layout.dialog_app_rating, container, false)
        // Every required child view must exist; otherwise report the first missing id
        var id = R.id.btn_go_rate
        // id is reassigned before each lookup, so a failed check leaves it naming the missing
        // view; if btn_later is absent, id still holds R.id.btn_later when control falls through
        // to the throw.
        val btnGoRate = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnGoRate != null) {
            id = R.id.btn_later
            val btnLater = ViewBindings.findChildViewById<TextView>(view, id)
            if (btnLater != null) {
                id = R.id.content
                // content, icon and title are only checked for presence and are not stored in the
                // binding.
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.icon
                    if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) != null) {
                        id = R.id.title
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // CardView.
                            val root = view as CardView
                            binding = RootViewsBinding(
                                    root,
                                    btnGoRate,
                                    btnLater,
                                    4
                            )
                            return root
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the id for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()

        // The window exists only once the dialog is built, so sizing happens here behind null-safe
        // calls; dpToPx scales 300 dp by this context's density.
        dialog?.window?.let {
            val width = DimensionUtils.dpToPx(300, requireContext())
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.values as TextView).setOnClickListener(
                RatingDialogClickListener(
                        this,
                        0
                )
        )
        (binding.callback as TextView).setOnClickListener(
                RatingDialogClickListener(
                        this,
                        1
                )
        )
    }

}
