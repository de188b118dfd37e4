/*
 * Names the three kinds of self test; @Keep keeps them from being renamed or removed when the code
 * is shrunk.
 */
package com.midator.pulse.feature.selftest.model

import androidx.annotation.Keep

@Keep
enum class SelfTestType {
    HEART,
    DIABETES,
    STROKE,
    ;
}
