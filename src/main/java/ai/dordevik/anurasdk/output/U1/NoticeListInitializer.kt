package ai.dordevik.anurasdk.output.U1

/** Lazy initialisers of the notice list: 15 the item adapter, 16 the notice row binder. */
class NoticeListInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        15 -> ai.dordevik.anurasdk.output.d7.NoticeListAdapter()
        else -> ai.dordevik.anurasdk.output.e7.NoticeItemBinder()
    }
}
