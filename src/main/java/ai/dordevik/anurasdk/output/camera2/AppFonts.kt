package ai.dordevik.anurasdk.output.camera2

import android.graphics.Typeface

/** Typeface used by the custom-drawn score and progress views. */
object AppFonts {
    val defaultTypeface: Typeface = Typeface.DEFAULT
}
