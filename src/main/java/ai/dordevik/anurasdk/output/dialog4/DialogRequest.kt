package ai.dordevik.anurasdk.output.dialog4

/**
 * One dialog waiting to be shown on the main screen. [action] shows it and returns true when it
 * did; the dialog is then known by [tag] until it closes. Lower [priority] goes first.
 */
class DialogRequest(
    @JvmField val priority: Int,
    @JvmField val tag: String,
    @JvmField val action: () -> Any?,
)
