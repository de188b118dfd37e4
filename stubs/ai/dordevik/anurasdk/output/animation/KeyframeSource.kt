// Stand-in for library internals R8 merged into the app's start-up object (an animation keyframe
// source and a dependency-injection registry; not app code): plain defaults, never called by the app.
package ai.dordevik.anurasdk.output.animation

import ai.dordevik.anurasdk.output.keyframe.KeyframeValue

interface KeyframeSource {
    fun checkFloatThreshold(scale: Float): Boolean
    fun createPlaceholder(): KeyframeValue
    fun shouldSkip(scale: Float): Boolean
    fun getDefaultScale(): Float
    fun isEmpty(): Boolean
    fun getDefaultOffset(): Float
}
