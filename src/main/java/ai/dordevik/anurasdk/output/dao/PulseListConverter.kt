package ai.dordevik.anurasdk.output.dao

/**
 * Stores a pulse's list of beats per minute as comma-separated text in the pulse_list column.
 */
object PulseListConverter {
    // [72, 75, 71] gives "72,75,71"; null gives null
    @JvmStatic
    fun joinIntList(value: List<Int>?): String? = value?.joinToString(",")

    // "1,2,3" gives [1, 2, 3]; "" gives []; null gives null. A part with spaces such as
    // " 2" throws NumberFormatException.
    @JvmStatic
    fun parseIntList(value: String?): java.util.ArrayList<Int>? =
        if (value?.isEmpty() == true) java.util.ArrayList()
        else value?.split(",")?.map { it.toInt() }?.toCollection(java.util.ArrayList())
}
