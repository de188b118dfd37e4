// Stand-in for library internals R8 merged into the app's start-up object (an animation keyframe
// source and a dependency-injection registry; not app code): plain defaults, never called by the app.
package ai.dordevik.anurasdk.output.components

/** Builds a component from the ones [container] already holds. */
interface ComponentCreator {
    fun buildServiceSet(container: ComponentLookup): Any
}

/** The registered components of one type. */
interface ComponentLookup {
    fun <T> getAll(type: Class<T>): Set<T>
}
