package ai.dordevik.anurasdk.output.camera2

/** Formats a length in seconds as whole minutes, a started minute counting as one ("1 min" for 61 s is "2 min"). */
object DurationFormatter {
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val minutes = (seconds.coerceAtLeast(0) + 59) / 60
        return "$minutes min"
    }
}
