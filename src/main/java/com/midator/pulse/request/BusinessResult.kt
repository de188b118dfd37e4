/*
 * Server-level outcome of a call: ret is the server's code, with 200 meaning success, and Error,
 * typed Nothing, fits any expected result type.
 */
package com.midator.pulse.request

import androidx.annotation.Keep

import java.net.HttpURLConnection

@Keep
sealed class BusinessResult<out T>(val ret: Int, val serverTime: Long) {

    val isSuccessful: Boolean get() = ret == HttpURLConnection.HTTP_OK

    @Keep
    class Success<T>(ret: Int, val result: T, serverTime: Long)
        : BusinessResult<T>(ret, serverTime)

    @Keep
    class Error(ret: Int, serverTime: Long)
        : BusinessResult<Nothing>(ret, serverTime)

}
