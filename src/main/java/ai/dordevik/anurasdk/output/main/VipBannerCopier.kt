package ai.dordevik.anurasdk.output.main

import com.midator.pulse.PulseApplication
import java.io.File

/** Copies the bundled `vip_banner.mp4` asset into the app's files directory, replacing any old copy. */
class VipBannerCopier(private val application: PulseApplication) {
    fun copy(): Unit {
        val outFile = File(application.filesDir, "vip_banner.mp4")
        // The old copy is removed first, so a missing asset leaves no file at all.
        if (outFile.exists()) outFile.delete()
        try {
            val inputStream = application.assets.open("vip_banner.mp4")
            // use closes both streams even when copyTo throws.
            try { inputStream.use { inp -> outFile.outputStream().use { out -> inp.copyTo(out) } } }
            catch (e: Exception) { outFile.delete() }
        } catch (e: Exception) { /* a missing asset is ignored */ }
    }
}
