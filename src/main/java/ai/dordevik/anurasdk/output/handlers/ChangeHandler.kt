package ai.dordevik.anurasdk.output.handlers

/**
 * A value-change function that ObserverAdapter wraps as a LiveData observer.
 */
interface ChangeHandler : (Any?) -> Any?
