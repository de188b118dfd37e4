/*
 * Hosts the subscription screen and reports a cancelled payment to PayManager when it closes
 * without success. fromGuide and paySuccess survive recreation through the saved-state bundle.
 */
package com.midator.pulse.feature.user.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.event.PayCancelEvent
import ai.dordevik.anurasdk.output.pay.PayManager

import android.os.Bundle

import com.midator.pulse.R

class UserPurchaseActivity : EdgeToEdgeActivity() {

    var fromGuide: Boolean = false
    var paySuccess: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start reads the intent extra; after recreation the saved value is used instead.
        fromGuide = if (savedInstanceState == null) {
            intent.getBooleanExtra("from_guide", false)
        } else {
            savedInstanceState.getBoolean("from_guide", false)
        }
        paySuccess = savedInstanceState?.getBoolean("pay_success", false) ?: false
        setContentView(R.layout.activity_subscribe)
    }

    override fun finish() {
        // trySend does not suspend; if the channel cannot take the event, the event is dropped.
        if (!paySuccess) {
            // 用户取消支付
            PayManager.codeChannel.trySend(PayCancelEvent)
        }
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("from_guide", fromGuide)
        outState.putBoolean("pay_success", paySuccess)
    }

}
