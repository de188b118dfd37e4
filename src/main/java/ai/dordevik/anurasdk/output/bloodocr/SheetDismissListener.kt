/*
 * Reacts to a dialog being dismissed on behalf of BloodScanFragment. Op 0 resets the preview only
 * when restartCamera is set. Other ops cancel captureJob and then reset the preview.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.content.DialogInterface

class SheetDismissListener(
    val host: BloodScanFragment,
    val operation: Int
) : DialogInterface.OnDismissListener {
    
    override fun onDismiss(dialog: DialogInterface?) {
        when (operation) {
            0 -> {
                if (host.restartCamera) {
                    host.resetPreview()
                }
            }
            else -> {
                host.captureJob?.cancel()
                // pendingPermission blocks one reset only: it is cleared here, so the next dismiss
                // resets the preview.
                if (host.pendingPermission) {
                    host.pendingPermission = false
                } else {
                    host.resetPreview()
                }
            }
        }
    }
}
