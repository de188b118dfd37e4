/*
 * Shows the blood pressure detail layout and, on creation, starts the album view model loading and
 * observing its albums on the IO dispatcher.
 */
package com.midator.pulse.feature.bloodpressure.detail.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.h7.f as PaymentAbilityActivity
import ai.dordevik.anurasdk.output.bloodpressure.AlbumViewModel
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.midator.pulse.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BloodPressureDetailActivity : PaymentAbilityActivity() {

    private val viewModel: AlbumViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        val model = viewModel
        // Both jobs run concurrently in the activity's lifecycle scope, so neither waits for the
        // other, and they are cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) { model.loadAlbums() }
        lifecycleScope.launch(Dispatchers.IO) { model.observeAlbums() }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_blood_pressure_detail)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
