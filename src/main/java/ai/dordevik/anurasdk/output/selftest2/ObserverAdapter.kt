/*
 * Adapts a one-argument function to an Observer, handing each changed value straight to it and
 * dropping its result. Equality and hashing depend only on the wrapped function. A fresh adapter
 * around the same function therefore equals one made earlier, whichever constructor built either.
 */
package ai.dordevik.anurasdk.output.selftest2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

import ai.dordevik.anurasdk.output.callbacks.ChangeCallback
import ai.dordevik.anurasdk.output.handlers.ChangeHandler
import ai.dordevik.anurasdk.output.listeners.ChangeListener

/**
 * Wraps a function as an [Observer]. [kind] records which constructor created it;
 * the extra constructor parameters only tell the overloads apart.
 */
class ObserverAdapter private constructor(
    @JvmField val kind: Int,
    @JvmField val function: Function1<Any?, Any?>
) : Observer<Any?>, FunctionAdapter {

    /**
     * Each public constructor forwards its first argument as the function, so every accepted type
     * must itself be a one-argument function.
     */
    constructor(function: StateLambda) : this(0, function)
    constructor(function: ChangeCallback) : this(1, function)
    constructor(function: ChangeCallback, tag: Byte) : this(2, function)
    constructor(function: ChangeCallback, tag: Char) : this(3, function)
    constructor(function: ChangeCallback, tag: Int) : this(4, function)
    constructor(function: ChangeCallback, tag: Short) : this(5, function)
    constructor(function: ChangeCallback, tag: Byte, flag: Boolean) : this(6, function)
    constructor(function: ChangeHandler) : this(7, function)
    constructor(function: ChangeCallback, tag: Byte, secondTag: Byte) : this(8, function)
    constructor(function: ChangeCallback, tag: Byte, secondTag: Char) : this(9, function)
    constructor(function: ChangeCallback, tag: Byte, secondTag: Int) : this(10, function)
    constructor(function: ChangeListener) : this(11, function)
    constructor(function: ChangeListener, tag: Byte) : this(12, function)
    constructor(function: ChangeListener, tag: Char) : this(13, function)
    constructor(function: ChangeListener, tag: Int) : this(14, function)
    constructor(function: ChangeListener, tag: Short) : this(15, function)
    constructor(function: ChangeListener, tag: Byte, flag: Boolean) : this(16, function)
    constructor(function: ChangeListener, tag: Byte, secondTag: Byte) : this(17, function)

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Exposes the wrapped function so equals can compare adapters by it.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Only an Observer that is also a FunctionAdapter can match, and kind is not compared.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> &&
        other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Agrees with equals, since equal adapters share one delegate and so one hash code.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
