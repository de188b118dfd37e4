// Stand-in for the rPPG SDK's Configuration classes (proprietary, not available): runtime parameters
// keyed by enum; a pipeline finds each configuration by its id. The second constructor argument
// (the vendor's saved settings) is not read.
package ai.dordevik.anurasdk.config

import android.content.Context

abstract class Configuration<K : Enum<K>, V>(val context: Context) {
    val id: String = javaClass.simpleName
    private val values = HashMap<K, Any>()

    fun setRuntimeParameter(key: K, value: V) {
        values[key] = value as Any
    }

    fun getRuntimeParameterInt(key: K, default: Int): Int =
        values[key]?.toString()?.toDoubleOrNull()?.toInt() ?: default

    fun getRuntimeParameterFloat(key: K, default: Float): Float =
        values[key]?.toString()?.toFloatOrNull() ?: default

    fun getRuntimeParameterBoolean(key: K, default: Boolean): Boolean =
        values[key]?.toString()?.toBooleanStrictOrNull() ?: default
}

/** Which camera feeds the pipeline. */
class CameraConfiguration(context: Context, json: String?) :
    Configuration<CameraConfiguration.RuntimeKey, Any>(context) {
    enum class RuntimeKey { USE_FRONT_CAMERA }
}

/** Measurement length and which face checks run. */
class DfxPipeConfiguration(context: Context, json: String?) :
    Configuration<DfxPipeConfiguration.RuntimeKey, Any>(context) {
    enum class RuntimeKey {
        TOTAL_NUMBER_CHUNKS, DURATION_PER_CHUNK,
        CHECK_FACE_DISTANCE, CHECK_MAX_FACE_DISTANCE, CHECK_FACE_CENTERED, CHECK_FACE_DIRECTION,
        CHECK_FACE_MOVEMENT
    }
}

/** What the pipeline reports for drawing: UPDATE_HISTOGRAM "true" sends face-region histograms. */
class RenderingVideoSinkConfig(context: Context, json: String?) :
    Configuration<RenderingVideoSinkConfig.RuntimeKey, String>(context) {
    enum class RuntimeKey { UPDATE_HISTOGRAM }
}
