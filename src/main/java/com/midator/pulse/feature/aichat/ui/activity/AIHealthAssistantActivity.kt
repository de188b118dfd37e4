/*
 * Shows the AI chat screen in an edge-to-edge activity whose layout is inflated from a resource.
 */
package com.midator.pulse.feature.aichat.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import android.os.Bundle
import android.view.WindowManager
import com.midator.pulse.R

class AIHealthAssistantActivity : EdgeToEdgeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is neither resized nor panned when the keyboard opens.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        setContentView(R.layout.activity_ai_health_assistant)
    }

}
