/*
 * Rethrows an HttpFailure's cause, or an IllegalStateException carrying its message when the cause
 * is null. The Nothing return type lets callers use it as a when branch.
 */
package ai.dordevik.anurasdk.output.k5

import ai.dordevik.anurasdk.output.network.HttpFailure

object RequestErrors {
    fun throwFailure(result: HttpFailure): Nothing {
        // Failure details for the "ExerciseRequest" log
        val message = result.message
        val stackTrace = (result.cause?.stackTrace ?: "").toString()
        val exception = result.cause
        if (exception == null) {
            throw IllegalStateException(result.message)
        }
        throw exception
    }
}
