/*
 * Parsing outcome: whether parsing succeeded, plus a return code that may be null.
 */
package ai.dordevik.anurasdk.output.measurement

data class RetParseResult(
    val parsed: Boolean,
    val retCode: Int?
)
