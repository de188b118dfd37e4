package com.midator.pulse.feature.measure.front.real.ui.activity

import ai.dordevik.anurasdk.output.h7.f as BaseFragment
import android.os.Bundle
import com.midator.pulse.R
import com.midator.pulse.feature.measure.front.FrontCameraMeasureFragment

/**
 * The face (front camera) measurement screen. Started with extra "from_guide_key" (true when the
 * measurement was opened from the onboarding guide); FrontCameraMeasureFragment asks for the camera
 * and then shows the measurement.
 */
class FrontCameraMeasureActivity : BaseFragment() {

    /** Opened from the onboarding guide (extra "from_guide_key"). */
    var launchedFromEntry = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchedFromEntry = intent.getBooleanExtra("from_guide_key", false)
        setContentView(R.layout.activity_front_camera_measure)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FrontCameraMeasureFragment())
                .commit()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
