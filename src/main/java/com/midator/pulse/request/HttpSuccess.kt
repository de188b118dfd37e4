/*
 * Successful HttpResult holding the HTTP status code and a payload of type T. Equality and hash
 * code use only code and data. The message field is always empty and takes no part in either.
 */
package com.midator.pulse.request

import com.midator.pulse.request.HttpResult

internal class HttpSuccess<out T>(
    val code: Int,
    val data: T
) : HttpResult<T>() {
    val message: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpSuccess<*>) return false
        if (code != other.code) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Success(code=$code, data=$data)"
    }
}
