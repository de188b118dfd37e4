/*
 * Stateless helpers that build strings with StringBuilder, send error text to three different
 * loggers, wrap maps as unmodifiable copies and assemble CameraX surface combinations. No method
 * keeps state. The surface helpers change the SurfaceCombination and list they are given, and
 * return a fresh empty combination for the caller to fill next.
 */
package ai.dordevik.anurasdk.output.registry


import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.throwSQLiteException

import com.tencent.mm.opensdk.utils.Log
import com.umeng.commonsdk.debug.UMLogUtils
import com.umeng.commonsdk.debug.UMRTLog

import java.util.Collections

import kotlin.jvm.internal.Intrinsics

object CommonUtils {

    fun appendAndLogError(e: Exception, sb: StringBuilder, tag: String) {
        // The caller's builder is changed in place, and a null message is appended as the text
        // "null".
        sb.append(e.message)
        Log.e(tag, sb.toString())
    }

    fun logErrorWithPrefix(prefix: String, e: Exception, tag: String) {
        val sb = StringBuilder(prefix)
        // The whole exception is appended through its toString, so the class name comes before the
        // message, unlike the message-only helpers around it.
        sb.append(e)
        android.util.Log.e(tag, sb.toString())
    }

    fun appendAndLogRtError(t: Throwable, sb: StringBuilder, tag: String) {
        sb.append(t.message)
        UMRTLog.e(tag, sb.toString())
    }

    // The unmodifiable copy is built and discarded.
    fun discardUnmodifiableCopy(map: HashMap<*, *>) {
        Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
    }

    /**
     * Maps value linearly: subtract a, scale by b, shift by c. For example, value 5, a 1, b 2 and
     * c 3 give (5 - 1) * 2 + 3 = 11.
     */
    fun scaleOffset(value: Float, a: Float, b: Float, c: Float): Float = (value - a) * b + c

    @JvmStatic
    fun hashScaled(value: Float, add: Int, factor: Int): Int = (value.hashCode() + add) * factor

    fun lengthChecked(sequence: CharSequence, sequenceName: String, mapper: Function1<*, *>, mapperName: String): Int {
        // Throws when either argument is null, naming the given parameter in the message.
        Intrinsics.checkNotNullParameter(sequence, sequenceName)
        Intrinsics.checkNotNullParameter(mapper, mapperName)
        return sequence.length
    }

    fun addConfigToCombination(type1: SurfaceConfig.ConfigType, config1: SurfaceConfig.ConfigSize, tempCombination: SurfaceCombination, surfaceCombinationList: ArrayList<SurfaceCombination>, newCombination: SurfaceCombination): SurfaceCombination {
        tempCombination.addSurfaceConfig(SurfaceConfig.create(type1, config1))
        // tempCombination receives the new config, while newCombination is what enters the list.
        // The empty combination returned is for the caller's next group.
        surfaceCombinationList.add(newCombination)
        return SurfaceCombination()
    }

    fun addToNewCombination(surfaceCombinationList: ArrayList<SurfaceCombination>, newCombination: SurfaceCombination): SurfaceCombination {
        surfaceCombinationList.add(newCombination)
        return SurfaceCombination()
    }

    /**
     * i counts from the end: 1 gives the last element and list.size gives the first. 0 or any
     * value above the size throws IndexOutOfBoundsException.
     */
    fun <T> getFromEnd(i: Int, list: List<T>): T = list[list.size - i]

    /**
     * An ind outside 0 until length throws before mapper is called.
     */
    fun applyToCharAt(sequence: CharSequence, ind: Int, mapper: (Char) -> Any?): Any? = mapper(sequence[ind])

    fun formatTwoInts(first: Int, second: Int, prefix: String, middle: String): String {
        return StringBuilder(prefix).append(first).append(middle).append(second).toString()
    }

    fun formatTwoInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): String {
        return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
    }

    fun appendChar(prefix: String, c: Char, suffix: String): String {
        return StringBuilder(prefix).append(suffix).append(c).toString()
    }

    fun describeFragment(prefix: String, fragment: Fragment, suffix: String): String {
        return StringBuilder(prefix).append(fragment).append(suffix).toString()
    }

    fun appendUrl(sb: StringBuilder, s: String): String {
        sb.append(UMLogUtils.makeUrl(s))
        // Returns the builder's whole text, so whatever the caller put in sb earlier comes before
        // the URL.
        return sb.toString()
    }

    @JvmStatic
    fun appendFloatAndLabel(sb: StringBuilder, v: String, d: Float): String {
        // The float comes before the label: sb empty, d 1.5 and v " kg" give "1.5 kg".
        sb.append(d)
        sb.append(v)
        return sb.toString()
    }

    fun newBuilderWithInt(number: Int, value: String, excSuffix: String): StringBuilder {
        // Returned unfinished so the caller can keep appending, for example 3, "Retry " and "
        // failed" start "Retry 3 failed".
        return StringBuilder(value).append(number).append(excSuffix)
    }

    fun iterateSequence(s: Sequence<*>, name: String, mapper: Function1<*, *>, mapperName: String): Iterator<*> {
        Intrinsics.checkNotNullParameter(s, name)
        Intrinsics.checkNotNullParameter(mapper, mapperName)
        return s.iterator()
    }

    /**
     * The HashMap copy is taken first, so later changes to map do not show through, and writes to
     * the returned view throw UnsupportedOperationException.
     */
    fun copyUnmodifiable(map: HashMap<*, *>): Map<Any?, Any?> = Collections.unmodifiableMap(HashMap<Any?, Any?>(map))

    /**
     * The return type is Nothing, so callers can use it where a value is expected and code after
     * the call is unreachable.
     */
    fun throwSqliteException(code: Int, message: String): Nothing = throwSQLiteException(code, message)

    fun addTwoSurfaceConfigs(type1: SurfaceConfig.ConfigType, config1: SurfaceConfig.ConfigSize, tempCombination: SurfaceCombination, type2: SurfaceConfig.ConfigType, config2: SurfaceConfig.ConfigSize) {
        // The two configs are added in argument order, type1 and config1 first.
        tempCombination.addSurfaceConfig(SurfaceConfig.create(type1, config1))
        tempCombination.addSurfaceConfig(SurfaceConfig.create(type2, config2))
    }
}
