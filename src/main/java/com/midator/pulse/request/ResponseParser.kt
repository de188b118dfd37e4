/*
 * Turns a raw status code and a JSON body into an HttpResult, leaving subclasses only to convert
 * the result field in parseData.
 */
package com.midator.pulse.request

import java.net.HttpURLConnection

import org.json.JSONObject

abstract class ResponseParser : ai.dordevik.anurasdk.output.network.ResponseParser {

    override fun parse(code: Int, bodyString: String): HttpResult<*> {
        // Any status outside 200..299 fails with that status, and the body is never parsed.
        if (code !in HttpURLConnection.HTTP_OK..299) {
            return HttpFailure(code)
        }
        val jsonObject = JSONObject(bodyString)
        // A missing ret counts as 200 and a missing result becomes an empty string; a body that is
        // not JSON makes JSONObject throw.
        val ret = jsonObject.optInt("ret", HttpURLConnection.HTTP_OK)
        val serverTime = jsonObject.optLong("serverTime", 0L)
        val result = (jsonObject.opt("result")?.toString()).orEmpty()
        val businessResult = if (ret != HttpURLConnection.HTTP_OK) {
            BusinessResult.Error(ret, serverTime)
        } else {
            val data = parseData(result)
            // A null from parseData turns even ret 200 into a failure, for example
            // HttpFailure(200).
            if (data == null) {
                BusinessResult.Error(ret, serverTime)
            } else {
                BusinessResult.Success(ret, data, serverTime)
            }
        }
        return if (businessResult is BusinessResult.Success<*>) {
            HttpSuccess(businessResult.ret, businessResult.result)
        } else {
            HttpFailure(businessResult.ret)
        }
    }

    abstract fun parseData(result: String): Any?

}
