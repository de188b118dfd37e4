/*
 * Stateless @JvmStatic helpers that build small maps, write warning and error log lines, and
 * concatenate strings and numbers directly or through StringBuilder. They also fold values into a
 * running hash. Every hash helper applies the same step, (result + value.hashCode()) * multiplier,
 * so chaining calls builds a combined hash one field at a time.
 */
package ai.dordevik.anurasdk.output.text

import androidx.media3.common.util.Log
import kotlin.math.max
import kotlin.math.sin

object StringHelper {
    /**
     * Both pairs go into a new HashMap; if key1 equals key2, value2 overwrites value1 and one
     * entry remains.
     */
    @JvmStatic
    fun putEntries(key1: String, value1: String, key2: String, value2: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[key1] = value1
        map[key2] = value2
        return map
    }

    /**
     * Writes into the caller's map rather than a new one, value1 under key1 first, so equal keys
     * end up holding value2.
     */
    @JvmStatic
    fun putIntEntries(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
        map[key1] = value1
        map[key2] = value2
    }

    @JvmStatic
    fun logWarningMessage(prefix: String, message: String, tag: String) {
        Log.w(tag, prefix + message)
    }

    @JvmStatic
    fun logWarning(value: Int, prefix: String, tag: String) {
        Log.w(tag, prefix + value)
    }

    /**
     * Unlike the warning helpers, this uses android.util.Log at error level and appends the
     * throwable via toString, so no stack trace is logged.
     */
    @JvmStatic
    fun logError(prefix: String, tag: String, throwable: Throwable) {
        android.util.Log.e(tag, prefix + throwable)
    }

    @JvmStatic
    fun concatStrings(a: String, b: String): String = a + b

    @JvmStatic
    fun sinScaledOffset(angle: Double, scale: Double, offset: Double): Double =
        sin(angle) * scale + offset

    /**
     * Int arithmetic wraps on overflow. For example, result 1, multiplier 31 and a value whose
     * hashCode is 5 give (1 + 5) * 31 = 186.
     */
    @JvmStatic
    fun hashDoubleCombine(result: Int, value: Double, multiplier: Int): Int =
        (result + value.hashCode()) * multiplier

    @JvmStatic
    fun hashIntCombine(result: Int, value: Int, multiplier: Int): Int =
        (result + value.hashCode()) * multiplier

    /**
     * Integer division truncates before offset is added, and divisor 0 throws ArithmeticException.
     * For example, 7, 3, 2, 1, 5 gives 21 / 2 = 10, then 11, and max keeps 11.
     */
    @JvmStatic
    fun scaledMax(value: Int, factor: Int, divisor: Int, offset: Int, minimum: Int): Int =
        max(value * factor / divisor + offset, minimum)

    @JvmStatic
    fun hashStringCombine(result: Int, multiplier: Int, value: String): Int =
        (result + value.hashCode()) * multiplier

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so result 0 with multiplier 31 yields
     * 38161 or 38347.
     */
    @JvmStatic
    fun hashBooleanCombine(result: Int, multiplier: Int, value: Boolean): Int =
        (result + value.hashCode()) * multiplier

    @JvmStatic
    fun appendCharAndGet(value: Char, expression: String, sb: StringBuilder): String {
        sb.append(value)
        return sb.toString()
    }

    @JvmStatic
    fun concatIntString(value: Int, suffix: String): String = value.toString() + suffix

    @JvmStatic
    fun concatIntBetween(value: Int, prefix: String, suffix: String): String =
        prefix + value + suffix

    @JvmStatic
    fun concatLong(value: Long, prefix: String): String = prefix + value

    @JvmStatic
    fun concatStringInt(a: String, value: Int): String = a + value

    @JvmStatic
    fun concatPair(a: String, b: String): String = a + b

    @JvmStatic
    fun concatTriple(a: String, b: String, c: String): String = a + b + c

    @JvmStatic
    fun concatQuad(a: String, b: String, c: String, d: String): String = a + b + c + d

    @JvmStatic
    fun concatQuint(a: String, b: String, c: String, d: String, e: String): String =
        a + b + c + d + e

    @JvmStatic
    fun appendIntThenString(sb: StringBuilder, suffix: String, value: Int): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun appendPairToBuilder(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    // Formats with only the first `count` entries of `args`.
    @JvmStatic
    fun formatArgs(args: Array<Any?>, count: Int, format: String, expression: String): String =
        String.format(format, *args.copyOf(count))

    @JvmStatic
    fun builderWithInts(a: Int, b: Int, prefix: String, middle: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(a).append(middle).append(b).append(suffix)

    /**
     * The builder holds only value; a null value is appended as the text null.
     */
    @JvmStatic
    fun builderChecked(first: CharSequence, firstName: String?, second: CharSequence, secondName: String?, value: CharSequence?): StringBuilder =
        StringBuilder().append(value)

    @JvmStatic
    fun newBuilderOf(value: String): StringBuilder = StringBuilder().append(value)

    @JvmStatic
    fun newBuilderPair(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)

    @JvmStatic
    fun builderTriple(a: String, b: String, c: String): StringBuilder =
        StringBuilder(a).append(b).append(c)

    @JvmStatic
    fun builderQuint(a: String, b: String, c: String, d: String, e: String): StringBuilder =
        StringBuilder(a).append(b).append(c).append(d).append(e)
}
