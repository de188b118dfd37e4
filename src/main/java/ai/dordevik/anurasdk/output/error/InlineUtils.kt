/*
 * Standalone helpers for unsigned arithmetic, string and StringBuilder assembly, inserting lists
 * into maps, Kotlin null checks on parameters, and restoring a canvas. They share no state and
 * need no call order. Several helpers append to a StringBuilder the caller passes in, so that
 * builder is changed as well as read.
 */
package ai.dordevik.anurasdk.output.error

import android.graphics.Canvas
import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics
import org.opencv.core.CvType

/**
 * Linear remap: value 5, originLow 2, factor 3, base 1 gives (5 - 2) * 3 + 1 = 10.
 */
fun mapRange(value: Double, originLow: Double, factor: Double, base: Double): Double =
    (value - originLow) * factor + base

/**
 * A negative factor turns into a large UInt, and the sum wraps, so 5u plus -1 gives 4u.
 */
fun UInt.addUInt(factor: Int): UInt =
    this + factor.toUInt()

fun IntRange.addEndInclusive(offset: Int): Int =
    endInclusive + offset

/**
 * Overflow wraps modulo 2^64 and never throws.
 */
fun ULong.multiplyULong(other: ULong): ULong =
    this * other

/**
 * The receiver is ignored; the exception is created with no message and returned, not thrown.
 */
fun Any.classCastOf(): ClassCastException =
    ClassCastException()

/**
 * An index out of range throws before the receiver runs; the three helpers below do the same.
 */
fun <R> UByteArray.applyUByte(index: Int, receiver: (UByte) -> R): R =
    receiver(get(index))

fun <R> UIntArray.applyUInt(index: Int, receiver: (UInt) -> R): R =
    receiver(get(index))

fun <R> ULongArray.applyULong(index: Int, receiver: (ULong) -> R): R =
    receiver(get(index))

fun <R> UShortArray.applyUShort(index: Int, receiver: (UShort) -> R): R =
    receiver(get(index))

/**
 * The result includes whatever the builder already held: builder "a", text "bc", char 'd' gives
 * "abcd".
 */
fun appendThenChar(char: Char, text: String, builder: StringBuilder): String {
    builder.append(text)
    builder.append(char)
    return builder.toString()
}

/**
 * Cuts startOffset chars from the front and endOffset from the back: "abcdef", start 1, end 2
 * gives "bcd"; overlapping offsets throw.
 */
fun substringTrimmed(endOffset: Int, startOffset: Int, text: String): String =
    text.substring(startOffset, text.length - endOffset)

fun String.concatThree(other1: String, other2: String): String =
    this + other1 + other2

/**
 * CvType.channels gives the channel count of an OpenCV type, for example 3 for CV_8UC3.
 */
fun StringBuilder.appendChannelInfo(count: Int, separator: String, type: Int, suffix: String): String {
    append(count)
    append(separator)
    append(CvType.channels(type))
    append(suffix)
    return toString()
}

fun StringBuilder.appendLongAndString(suffix: String, value: Long): String {
    append(value)
    append(suffix)
    return toString()
}

// Checks the two arguments against null under the given parameter names, then starts a builder with the prefix
fun appendWithFunction1(
    sequence: CharSequence?,
    sequenceParamName: String,
    function: Function1<*, *>?,
    functionParamName: String,
    prefix: CharSequence?
): StringBuilder {
    Intrinsics.checkNotNullParameter(sequence, sequenceParamName)
    Intrinsics.checkNotNullParameter(function, functionParamName)
    return StringBuilder().append(prefix)
}

/**
 * Same checks as appendWithFunction1, but for a two-argument function.
 */
fun appendWithFunction2(
    sequence: CharSequence?,
    sequenceParamName: String,
    function: Function2<*, *, *>?,
    functionParamName: String,
    prefix: CharSequence?
): StringBuilder {
    Intrinsics.checkNotNullParameter(sequence, sequenceParamName)
    Intrinsics.checkNotNullParameter(function, functionParamName)
    return StringBuilder().append(prefix)
}

fun stringBuilderFromAppend(prefix: String, value: Long, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

fun <K, V> LinkedHashMap<K, in ArrayList<V>>.putNewLinkedList(key: K): ArrayList<V> =
    ArrayList<V>().also { put(key, it) }

/**
 * put replaces any list already under the key, so earlier entries are lost, and the new empty list
 * is returned.
 */
fun <K, V> MutableMap<K, in ArrayList<V>>.putNewList(key: K): ArrayList<V> =
    ArrayList<V>().also { put(key, it) }

fun <T> iteratorOf(
    iterable: Iterable<T>?,
    iterableParamName: String,
    transform: Function1<*, *>?,
    transformParamName: String
): Iterator<T> {
    // A null argument throws here, naming the given parameter, so the !! below is never reached
    // with null.
    Intrinsics.checkNotNullParameter(iterable, iterableParamName)
    Intrinsics.checkNotNullParameter(transform, transformParamName)
    return iterable!!.iterator()
}

/**
 * Throws if expression is null; the pair returned holds only key and value.
 */
fun pairOf(value: Int, expression: String?, expressionName: String, key: String): Pair<String, Int> {
    Intrinsics.checkNotNullExpressionValue(expression, expressionName)
    return key to value
}

/**
 * Int addition wraps silently: Int.MAX_VALUE plus 1 passes Int.MIN_VALUE.
 */
fun invokeSum(value: Int, other: Int, function1: (Int) -> Any?) {
    function1(value + other)
}

/**
 * restoreToCount pops every canvas save above saveCount; the InlineMarker calls only mark that
 * restore as a finally region.
 */
fun restoreCanvasSafely(finallyStartDepth: Int, canvas: Canvas, saveCount: Int, finallyEndDepth: Int) {
    InlineMarker.finallyStart(finallyStartDepth)
    canvas.restoreToCount(saveCount)
    InlineMarker.finallyEnd(finallyEndDepth)
}

/**
 * Appends in argument order and returns nothing, so the caller reads the builder afterwards.
 */
fun StringBuilder.appendAll(first: String, second: String, third: String, fourth: String) {
    append(first)
    append(second)
    append(third)
    append(fourth)
}
