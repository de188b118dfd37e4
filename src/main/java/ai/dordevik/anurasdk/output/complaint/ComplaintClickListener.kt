/*
 * Handles clicks on the complaint report screen. The kind chosen at construction decides what a
 * click does: pick a photo, remove one of three photos, check and submit the form, or close the
 * activity. The photo list, the view binding and the photo picker launcher all live on
 * ComplaintsReportActivity, and this listener only reads them or calls into them. Submission
 * checks run in a fixed order, and the first one that fails shows a toast and stops the rest.
 */
package ai.dordevik.anurasdk.output.complaint

import kotlinx.coroutines.Dispatchers as g0
import kotlinx.coroutines.launch
import ai.dordevik.anurasdk.output.camera2.ToastUtil
import ai.dordevik.anurasdk.output.coroutines.AppScope as AppCoroutineScopes

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import com.midator.pulse.R
import com.midator.pulse.feature.complaint.ui.activity.ComplaintsReportActivity

import java.util.regex.Pattern

class ComplaintClickListener(
    val activity: ComplaintsReportActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> { // Add photo
                // Three photos is the cap. At three or more, a click does nothing and shows no
                // message.
                if (activity.photoUris.size < 3) {
                    // Launches the picker on the main dispatcher, inside the app-wide scope.
                    AppCoroutineScopes.launch(AppCoroutineScopes.coroutineContext + g0.Main) {
                        activity.pickPhotoLauncher.launch("")
                    }
                }
            }

            // Kinds 1 to 3 map to photo indexes 0 to 2.
            1 -> activity.removePhoto(0)
            2 -> activity.removePhoto(1)
            3 -> activity.removePhoto(2)
            4 -> { // Submit complaint
                // Both fields are trimmed and a null text becomes empty, so a field of only spaces
                // counts as empty. binding must be set, or the !! throws.
                val content =
                    (activity.binding!!.heartRateEntrance as AppCompatEditText).text?.toString()?.trim() ?: ""
                val phone = (activity.binding!!.heartRateValue as AppCompatEditText).text?.toString()?.trim() ?: ""

                when {
                    content.isEmpty() -> {
                        ToastUtil.showResource(R.string.complaints_content_empty)
                    }

                    // The trimmed length must fall within 10 to 500 inclusive. For example, 9
                    // characters fails here and 501 fails at the next check.
                    content.length < 10 -> {
                        ToastUtil.showText(
                            activity.resources.getString(
                                R.string.complaints_content_min,
                                10
                            )
                        )
                    }

                    content.length > 500 -> {
                        ToastUtil.showText(
                            activity.resources.getString(
                                R.string.complaints_content_max,
                                500
                            )
                        )
                    }

                    // Only the first failing check is reported. A 5-character text with no photos
                    // shows the minimum-length toast, not this one.
                    activity.photoUris.isEmpty() -> {
                        ToastUtil.showResource(R.string.complaints_photo_empty)
                    }

                    phone.isEmpty() -> {
                        ToastUtil.showResource(R.string.complaints_phone_empty)
                    }

                    // Requires exactly 11 digits, starting with 1, with a second digit from 3 to
                    // 9. For example, 12345678901 fails on its second digit.
                    !Pattern.matches("^1[3-9]\\d{9}$", phone) -> {
                        ToastUtil.showResource(R.string.complaints_phone_num_error)
                    }

                    else -> {
                        // Only Wi-Fi or cellular transport counts, so an active network on any
                        // other transport is treated as unavailable. When the active network has
                        // no capabilities, the older activeNetworkInfo connected flag decides.
                        val isNetworkAvailable = (activity.getSystemService(
                            Context.CONNECTIVITY_SERVICE
                        ) as ConnectivityManager).let { cm ->
                            cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            } ?: (cm.activeNetworkInfo?.isConnected == true)
                        }

                        if (isNetworkAvailable) {
                            ToastUtil.showResource(R.string.complaints_success)
                            activity.finish()
                        } else {
                            ToastUtil.showResource(R.string.complaints_net_err_info)
                        }
                    }
                }
            }

            else -> {
                // Any kind not listed, such as 5 or -1, just finishes the activity.
                activity.finish()
            }
        }
    }
}
