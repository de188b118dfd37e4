package ai.dordevik.anurasdk.output.Q2

/** A two-slot holder; the notice list keeps its first item class ([b]) and its binder ([c_3]) in one. */
class ItemClassBinderPair(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var b: Any? = null
    @JvmField var c_3: Any? = null
}
