/*
 * Hosts the settings screen by setting activity_settings as its content after the base onCreate.
 * It declares an activity-scoped EmptyViewModel, the same scope that activityViewModels resolves
 * to in a hosted fragment.
 */
package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.h7.f as BaseFragment
import ai.dordevik.anurasdk.output.viewmodel.EmptyViewModel

import android.os.Bundle

import androidx.activity.viewModels

import com.midator.pulse.R

class SettingsActivity : BaseFragment() {

    private val settingsViewModel by viewModels<EmptyViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
    }
}
