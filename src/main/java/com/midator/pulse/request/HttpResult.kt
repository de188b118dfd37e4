/*
 * Sealed root of outcomes; ResponseParser returns HttpSuccess or HttpFailure as it.
 */
package com.midator.pulse.request

import androidx.annotation.Keep

@Keep
sealed class HttpResult<out R>
