package com.midator.pulse.feature.diet.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.midator.pulse.R

/** The diet page opened from Settings: activity_diet hosts DietFragment. */
class DietActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diet)
    }
}
