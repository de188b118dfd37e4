/*
 * Does the same suspend adaptation as BodyCallAdapter, but registers CancelHandler with mode 1,
 * which cancels the same way, and enqueues with a TaggedHolder callback tagged 3.
 */
package ai.dordevik.anurasdk.output.coroutine

import ai.dordevik.anurasdk.output.adapter.TaggedHolder
import ai.dordevik.anurasdk.output.suspension.CancellableSuspension

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

import okhttp3.Call

class ResponseCallAdapter(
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
			cancellable.invokeOnCancellation(CancelHandler(call, 1))
			call.enqueue(TaggedHolder(3, cancellable))
			cancellable.getResult()
		} catch (e: Exception){
			// Exceptions thrown during setup or enqueue go to SuspendSupport.suspendAndThrow along
			// with the continuation, and its result becomes adapt's return value.
			SuspendSupport.suspendAndThrow(e, continuation)
		}
	}
}
