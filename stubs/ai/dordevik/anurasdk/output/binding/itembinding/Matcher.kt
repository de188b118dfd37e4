// Stand-in for image-library internals R8 merged into the purchase launcher object (a bitmap pool
// and a reference cleaner; not app code): plain defaults.
package ai.dordevik.anurasdk.output.binding.itembinding

interface Matcher {
    fun matches(value: Any?): Boolean
}
