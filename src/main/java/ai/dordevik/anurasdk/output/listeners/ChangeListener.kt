package ai.dordevik.anurasdk.output.listeners

/**
 * A value-change function that ObserverAdapter wraps as a LiveData observer.
 */
interface ChangeListener : (Any?) -> Any?
