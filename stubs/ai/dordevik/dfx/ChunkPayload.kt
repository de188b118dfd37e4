// Stand-in for the rPPG SDK's ChunkPayload (ai.dordevik.dfx; proprietary, not available): the raw data of one measurement
// chunk, i.e. the frame times and the face region's mean red, green, blue per frame.
package ai.dordevik.dfx

class ChunkPayload(
    val chunkOrder: Int,
    val timestampsNs: LongArray,
    /** r, g, b of frame 0, then of frame 1, … */
    val meanRgb: FloatArray
)
