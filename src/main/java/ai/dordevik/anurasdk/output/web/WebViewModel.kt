package ai.dordevik.anurasdk.output.web

import androidx.lifecycle.ViewModel

/** The web screen's view model, scoped to WebViewActivity (bloodoxygen/BloodOxygenFunction kind 14). */
class WebViewModel : ViewModel()
