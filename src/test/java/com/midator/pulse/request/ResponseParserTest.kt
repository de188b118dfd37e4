/*
 * Tests of ResponseParser.parse, using an anonymous subclass whose parseData reads the result as
 * an Int. The cases are an envelope with a good ret, an envelope with a different ret, a result
 * that cannot be read, and an HTTP error.
 */
package com.midator.pulse.request

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResponseParserTest {

    private val parser = object : ResponseParser() {
        // toIntOrNull returns null for the "x" case, which the parser has to report as a failure
        // that keeps code 200.
        override fun parseData(result: String): Any? = result.toIntOrNull()
    }

    @Test
    fun okEnvelopeGivesTheParsedResult() {
        val result = parser.parse(200, """{"ret":200,"serverTime":1,"result":42}""") as HttpSuccess<*>
        assertEquals(200, result.code)
        assertEquals(42, result.data)
    }

    @Test
    fun otherRetIsAFailureWithThatCode() {
        assertEquals(9402, (parser.parse(200, """{"ret":9402,"result":42}""") as HttpFailure).code)
    }

    @Test
    fun unreadableResultIsAFailure() {
        assertEquals(200, (parser.parse(200, """{"ret":200,"result":"x"}""") as HttpFailure).code)
    }

    @Test
    fun httpErrorIsAFailureWithoutReadingTheBody() {
        assertEquals(503, (parser.parse(503, "Service Unavailable") as HttpFailure).code)
    }
}
