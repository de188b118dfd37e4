package ai.dordevik.anurasdk.output.U1

/** Lazy initialisers of the notice list: 15 the item adapter, 16 the notice row binder. */
class c(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        15 -> ai.dordevik.anurasdk.output.d7.f()
        else -> ai.dordevik.anurasdk.output.e7.a()
    }
}
