package ai.dordevik.anurasdk.output.camera2

import java.util.Locale

/** A nutrition value as the food screens show it: one decimal place, so 12.34f reads "12.3". */
val Float.withDecimal: String
    get() = String.format(Locale.getDefault(), "%.1f", this)
