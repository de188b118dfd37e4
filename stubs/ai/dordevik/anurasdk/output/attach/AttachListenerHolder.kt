// Stand-in for a list library's internal holder that R8 merged into the main screen's dialog
// actions (not app code): the attach listeners it put on lists, released together; none here.
package ai.dordevik.anurasdk.output.attach

class AttachListenerHolder {
    /** Each list view and the attach listener put on it. */
    val listeners = HashMap<Any, Any>()
    val collector = Collector()

    fun release() {}

    class Collector {
        var target: Any? = null
    }
}
