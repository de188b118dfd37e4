/*
 * Hosts the blood-pressure history screen. It starts an IO-dispatched load on the activity-scoped
 * view model and inflates its layout. BloodPressureHistoryFragment obtains the same view model
 * through activityViewModels and renders the loaded list.
 */
package com.midator.pulse.feature.bloodpressure.history.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.bloodpressure4.BloodPressureHistoryViewModel
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.midator.pulse.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BloodPressureHistoryActivity : EdgeToEdgeActivity() {

    /**
     * Scoped to this activity, so any fragment that calls activityViewModels for this class
     * receives this same instance and its loaded list.
     */
    private val viewModel by viewModels<BloodPressureHistoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The history is loaded off the main thread before the layout is shown.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadList()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_blood_pressure_history)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
