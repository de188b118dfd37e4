// Stand-in for the rPPG SDK's DCResult (proprietary, not available): the steady (DC) light level of
// the face region, as mean red, green, blue and luma (0-255).
package ai.dordevik.anurasdk.utils

class DCResult(val red: Float, val green: Float, val blue: Float, val luma: Float)
