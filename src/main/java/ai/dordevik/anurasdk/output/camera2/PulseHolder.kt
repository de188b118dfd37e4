package ai.dordevik.anurasdk.output.camera2

import com.midator.pulse.db.model.Pulse

/**
 * Hands a pulse measurement to the back-camera report screen: set just before the screen starts,
 * read in its onCreate.
 */
object PulseHolder {
    @JvmField
    var pulse: Pulse? = null
}
