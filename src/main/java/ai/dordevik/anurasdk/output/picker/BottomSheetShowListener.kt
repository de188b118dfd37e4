/*
 * Styles a Material bottom sheet dialog once it has been shown. It finds the sheet container by
 * the library's design_bottom_sheet id. Every mode makes the sheet transparent and unclipped, and
 * only MODE_DEFAULT also turns off dragging.
 */
package ai.dordevik.anurasdk.output.picker

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    val dialog: BottomSheetDialog,
    val mode: Int,
) : DialogInterface.OnShowListener {
    /**
     * Each lookup is null-safe, so if the dialog has no sheet view, nothing changes.
     */
    override fun onShow(di: DialogInterface?) {
        when (mode) {
            MODE_DEFAULT -> {
                bottomSheet()?.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    clipToOutline = false
                }
                bottomSheet()?.let { sheet ->
                    BottomSheetBehavior.from(sheet).apply {
                        // Dragging is off, so the sheet cannot be swiped away; it closes through
                        // the dialog's buttons or by cancelling.
                        isDraggable = false
                    }
                }
            }

            else -> {
                bottomSheet()?.apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    clipToOutline = false
                }
            }
        }
    }

    private fun bottomSheet() = dialog.findViewById<View>(R.id.design_bottom_sheet)

    companion object {
        const val MODE_DEFAULT = 0
    }
}
