/*
 * Copies the bundled asset capture_help.mp4 into the app's files directory once and returns that
 * file. It returns null when the fragment has no context or when any step of the copy fails.
 */
package ai.dordevik.anurasdk.output.listeners2

import java.io.File

class CaptureHelpVideoCopier(
    val fragment: CaptureHelpDialog
) {
    /**
     * 执行 IO 操作的具体逻辑
     */
    fun copy(): File? {
        val context = fragment.context ?: return null
        val videoFile = File(context.filesDir, "capture_help.mp4")
        // A file already at the final name counts as a complete earlier copy and is reused without
        // being checked.
        if (videoFile.exists()) return videoFile

        // The copy goes into a temporary file and is renamed only once it is complete, so an
        // interrupted copy never sits under the final name that the check above would accept.
        val tmpFile = File(context.filesDir, "capture_help.mp4.tmp")
        return try {
            context.assets.open("capture_help.mp4").use { input ->
                tmpFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            if (tmpFile.renameTo(videoFile)) videoFile else {
                tmpFile.delete()
                null
            }
        } catch (e: Exception) {
            tmpFile.delete()
            null
        }
    }
}
