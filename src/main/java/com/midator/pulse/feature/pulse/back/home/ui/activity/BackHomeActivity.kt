/*
 * Shows the home layout in an activity whose other behaviour comes entirely from its imported base
 * class.
 */
package com.midator.pulse.feature.pulse.back.home.ui.activity

import ai.dordevik.anurasdk.output.h7.f as PaymentAbilityActivity
import android.os.Bundle
import com.midator.pulse.R

class BackHomeActivity : PaymentAbilityActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}
