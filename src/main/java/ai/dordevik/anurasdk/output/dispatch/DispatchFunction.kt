package ai.dordevik.anurasdk.output.dispatch

import ai.dordevik.anurasdk.output.json.OwnerHolder
import ai.dordevik.anurasdk.output.resolver.RowResolver
import androidx.room.AmbiguousColumnResolver
import kotlin.jvm.internal.Ref

/**
 * Runs one of two callbacks on the shared reference: kind 0 resolves a list of columns,
 * any other kind resolves an owner holder.
 */
class DispatchFunction(
    val kind: Int,
    val ref: Ref.ObjectRef<*>,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // p1 is cast without checks by kind, so a wrong argument type throws
            // ClassCastException; every kind except 0 takes the owner-holder path.
            0 -> AmbiguousColumnResolver.c(ref, p1 as List<*>)
            else -> RowResolver.resolve(ref, p1 as OwnerHolder)
        }
    }
}
