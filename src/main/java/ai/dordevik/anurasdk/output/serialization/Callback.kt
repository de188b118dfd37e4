package ai.dordevik.anurasdk.output.serialization

/** A completion callback with no arguments (the recorder's finish, DispatchTask kind 14). */
typealias Callback = () -> Unit
