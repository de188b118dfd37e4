// Stand-in for the com.base.subscribe subscription SDK (proprietary, not available): strikes
// through the parts of a text marked off by a separator.
package com.base.subscribe.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan

object SubSpannableUtil {
    // "a&b&c" shows as "abc" with "b" struck through: every second part is struck.
    fun addDeleteLine(text: String, separator: String): CharSequence {
        val out = SpannableStringBuilder()
        text.split(separator).forEachIndexed { i, part ->
            val start = out.length
            out.append(part)
            if (i % 2 == 1) out.setSpan(StrikethroughSpan(), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return out
    }
}
