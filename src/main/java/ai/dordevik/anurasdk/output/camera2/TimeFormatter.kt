package ai.dordevik.anurasdk.output.camera2

/** Formats a length in seconds as a clock time, "mm:ss" (or "h:mm:ss" from one hour on). */
object TimeFormatter {
    @JvmStatic
    fun formatTime(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        val hours = s / 3600
        val minutes = s % 3600 / 60
        val rest = s % 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, rest) else "%02d:%02d".format(minutes, rest)
    }
}
