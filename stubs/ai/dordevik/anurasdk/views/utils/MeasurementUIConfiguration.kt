// Stand-in for the rPPG SDK's MeasurementUIConfiguration (proprietary, not available): how the
// measurement view draws its outline and face-region histograms.
package ai.dordevik.anurasdk.views.utils

import android.graphics.Color

class MeasurementUIConfiguration {
    enum class MeasurementOutlineStyle { OVAL, RECTANGLE }

    var measurementOutlineStyle = MeasurementOutlineStyle.OVAL
    var showHistograms = false
    var histogramInactiveColor = Color.GRAY
}
