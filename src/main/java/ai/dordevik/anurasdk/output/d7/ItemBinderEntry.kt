package ai.dordevik.anurasdk.output.d7

/** The registry entry of one item class: the binder that shows it. */
class ItemBinderEntry(@JvmField val binder: ai.dordevik.anurasdk.output.e7.NoticeItemBinder)
