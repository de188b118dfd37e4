// Stand-in for the rPPG SDK's VideoFormat (proprietary, not available): pixel format, frame rate and
// the size of the upright frames the pipeline hands out.
package ai.dordevik.anurasdk.core

class VideoFormat(val colorFormat: ColorFormat, val frameRate: Int, val width: Int, val height: Int) {
    enum class ColorFormat { RGBA }
}
