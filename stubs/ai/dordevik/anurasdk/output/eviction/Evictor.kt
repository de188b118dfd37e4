// Stand-in for image-library internals R8 merged into the purchase launcher object (a bitmap pool
// and a reference cleaner; not app code): plain defaults.
package ai.dordevik.anurasdk.output.eviction

/** Makes the registry that cleans up after collected objects, and the set it tracks them in. */
interface Evictor {
    fun createCleaner(listener: Marker): Any?
    fun createSet(): Any
}

/** Marks an object for clean-up. */
interface Marker
