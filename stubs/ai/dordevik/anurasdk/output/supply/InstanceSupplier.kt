// Stand-in for library internals R8 merged into the app's start-up object (an animation keyframe
// source and a dependency-injection registry; not app code): plain defaults, never called by the app.
package ai.dordevik.anurasdk.output.supply

interface InstanceSupplier {
    fun createDefaultHelper(): Any
}
