package com.midator.pulse.feature.measure.front

import ai.dordevik.anurasdk.output.camera.CameraPermissionCallback
import ai.dordevik.anurasdk.output.dialog4.PermissionExplainDialog
import ai.dordevik.anurasdk.output.frontmeasure.RealFrontCameraMeasureFragment
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.midator.pulse.R
import com.permissionx.guolindev.PermissionX

/**
 * The face measurement's camera gate: with the camera granted it shows the measurement
 * (RealFrontCameraMeasureFragment) as its child; otherwise it explains and asks, and
 * CameraPermissionCallback handles the answer (a denial from the guide leads to the purchase page).
 */
class FrontCameraMeasureFragment : Fragment() {

    lateinit var permissionExpDialog: PermissionExplainDialog

    /** Opened from the onboarding guide. */
    val activityFlag: Boolean
        get() = requireActivity().intent.getBooleanExtra("from_guide_key", false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        permissionExpDialog = PermissionExplainDialog(requireActivity())
        return inflater.inflate(R.layout.fragment_front_camera_measure, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showChildFragment()
            return
        }
        permissionExpDialog.showTitleAndContent(
            getString(R.string.permission_camera_exp_title),
            getString(R.string.permission_camera_exp_pulse_content)
        )
        val callback = CameraPermissionCallback(this)
        PermissionX.init(this).permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason(callback)
            .onForwardToSettings(callback)
            .request(callback)
    }

    fun showChildFragment() {
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, RealFrontCameraMeasureFragment())
            .commit()
    }
}
