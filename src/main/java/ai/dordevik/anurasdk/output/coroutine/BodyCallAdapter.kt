/*
 * Turns a service method call into a suspend call: it builds the AsyncCall, wraps the caller's
 * continuation in a cancellable suspension whose cancellation cancels the call, and enqueues the
 * call with a TestHelpers2 callback that holds that suspension.
 */
package ai.dordevik.anurasdk.output.coroutine

import ai.dordevik.anurasdk.output.suspension.CancellableSuspension

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

import okhttp3.Call

class BodyCallAdapter(
	retrofit: Retrofit,
	callFactory: Call.Factory,
	converter: ResponseConverter,
	@JvmField val requestFactory: CallFactoryAdapter
	): ResourceStrings(retrofit, callFactory, converter) {

	override fun adapt(method: ServiceCall, args: Array<Any?>): Any? {
		val call = requestFactory.adapt(method) as AsyncCall
		@Suppress("UNCHECKED_CAST")
		val continuation = args[args.size - 1] as Continuation<Any?>
		return try {
			val cancellable = CancellableSuspension(continuation.intercepted(), 1)
			cancellable.invokeOnCancellation(CancelHandler(call, 0))
			call.enqueue(TestHelpers2(0, cancellable))
			cancellable.getResult()
		} catch (e: Exception){
			SuspendSupport.suspendAndThrow(e, continuation)
		}
	}
}
