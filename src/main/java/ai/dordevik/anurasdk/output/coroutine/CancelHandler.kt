/*
 * Cancellation callback: invoking it cancels the held AsyncCall, whatever the mode or cause.
 */
package ai.dordevik.anurasdk.output.coroutine

import kotlin.jvm.internal.Lambda

class CancelHandler(@JvmField val call: AsyncCall,
							 @JvmField val mode: Int
) : Lambda<Unit>(1), (Throwable?) -> Unit {

	override operator fun invoke(e: Throwable?) = when (mode) {

		0 -> call.cancel()

		else -> call.cancel()
	}
}
