package ai.dordevik.anurasdk.output.camera

/** A frame-rate range a camera supports, in frames per second. */
class FpsRange(@JvmField val lower: Int, @JvmField val upper: Int) {
    override fun toString(): String = "[$lower, $upper]"
}
