package ai.dordevik.anurasdk.output.camera2

import android.content.Context
import android.content.res.Resources

/**
 * Converts dp to pixels. Without a context the system display density is used.
 */
object DimensionUtils {

    fun dpF(dp: Float, context: Context? = null): Float =
        dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density

    fun dpF(dp: Int, context: Context? = null): Float = dpF(dp.toFloat(), context)

    /** Rounded to the nearest pixel. */
    fun dpToPx(dp: Int, context: Context? = null): Int = (dpF(dp, context) + 0.5f).toInt()

    fun dp(dp: Int): Int = dpToPx(dp)
}

/** `34.dp`: pixels for this many dp. */
val Int.dp: Int get() = DimensionUtils.dpToPx(this)

/** `20f.dp`: pixels for this many dp, rounded. */
val Float.dp: Int get() = (DimensionUtils.dpF(this) + 0.5f).toInt()
