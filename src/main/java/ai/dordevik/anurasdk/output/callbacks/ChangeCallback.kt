package ai.dordevik.anurasdk.output.callbacks

/**
 * A value-change function that ObserverAdapter wraps as a LiveData observer; ViewUpdateCallback
 * is one.
 */
interface ChangeCallback : (Any?) -> Any?
