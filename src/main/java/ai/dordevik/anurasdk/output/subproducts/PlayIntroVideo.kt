/*
 * Copies the asset named `bannerVideoName` into the app's files directory on the IO dispatcher,
 * once, then plays it in the fragment's video view. On a failed copy it deletes the partial file,
 * logs the error and logs a warning instead of playing.
 */
package ai.dordevik.anurasdk.output.subproducts

import ai.dordevik.anurasdk.output.camera2.DebugLogger

import androidx.core.net.toUri

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

suspend fun SubProductsFragment.playIntroVideo() {
    val videoFile = withContext(Dispatchers.IO) {
        val targetFile = File(
            requireActivity().filesDir,
            bannerVideoName
        )
        // An existing copy is reused as is, without copying again.
        if (targetFile.exists()) {
            return@withContext targetFile
        }
        try {
            requireContext().assets.open(bannerVideoName).use { input ->
                targetFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: Exception) {
            // The partial file is deleted so that a later call does not reuse a truncated copy.
            targetFile.delete()
            DebugLogger.error(TAG) { e.message }
            return@withContext null
        }
        targetFile
    }
    val file = videoFile?.takeIf { it.exists() }
    if (file != null) {
        // Posting runs the playback on the view's thread; the binding is read again inside because
        // the view may have been destroyed meanwhile.
        binding?.videoView?.post {
            binding?.videoView?.apply {
                setVideoURI(file.toUri())
                start()
            }
        }
        return
    }
    DebugLogger.warn(TAG)
}
