package ai.dordevik.anurasdk.output.chat4

import ai.dordevik.anurasdk.output.C4.m
import ai.dordevik.anurasdk.output.W4.p
import ai.dordevik.anurasdk.output.hc.k
import ai.dordevik.anurasdk.output.hc.l
import ai.dordevik.anurasdk.output.hc.r
import ai.dordevik.anurasdk.output.hc.s
import ai.dordevik.anurasdk.output.hc.t
import ai.dordevik.anurasdk.output.hc.u
import ai.dordevik.anurasdk.output.hc.v
import ai.dordevik.anurasdk.output.hc.w

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midator.pulse.R

import java.util.Collections

/**
 * The whole renderer is built once per holder in init, not on each bind.
 */
class MarkwonAiMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val messageText: TextView = itemView.findViewById(R.id.aiMessageText)

    val adapter: ai.dordevik.anurasdk.output.T3.g

    init {
        val context = itemView.context
        // The capacity of 3 is only an initial size.
        val plugins = ArrayList<ai.dordevik.anurasdk.output.kb.c>(3)
        val bufferType = TextView.BufferType.SPANNABLE
        plugins.add(ai.dordevik.anurasdk.output.kb.c())
        plugins.add(ai.dordevik.anurasdk.output.kb.c())
        if (plugins.isEmpty()) {
            throw IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them")
        }
        // Orders the plugins, moving plugins of the base plugin type to the front and rejecting cycles
        val orderedPlugins = ArrayList<ai.dordevik.anurasdk.output.kb.c>(plugins.size)
        val visiting = HashSet<ai.dordevik.anurasdk.output.kb.c>(3)
        for (plugin in plugins) {
            if (!orderedPlugins.contains(plugin)) {
                if (visiting.contains(plugin)) {
                    throw IllegalStateException("Cyclic dependency chain found: $visiting")
                }
                visiting.add(plugin)
                visiting.remove(plugin)
                if (!orderedPlugins.contains(plugin)) {
                    // Every element here is a kb.c, so each kept plugin goes to index 0. This
                    // reverses the input order: [A, B] becomes [B, A]. Plugins already present, by
                    // equals, are skipped.
                    if (ai.dordevik.anurasdk.output.kb.c::class.java.isAssignableFrom(plugin.javaClass)) {
                        orderedPlugins.add(0, plugin)
                        continue
                    }
                    orderedPlugins.add(plugin)
                }
            }
        }
        val source = m(17)
        val density = context.resources.displayMetrics.density
        val dimensions = ai.dordevik.anurasdk.output.kb.f()
        // Converts dp to px, rounding to nearest. At density 1.5 this gives 8→12, 24→36, 4→6 and
        // 1→2.
        dimensions.d = (8 * density + 0.5f).toInt()
        dimensions.a = (24 * density + 0.5f).toInt()
        dimensions.b = (4 * density + 0.5f).toInt()
        val smallGap = dimensions.b
        dimensions.c = (1 * density + 0.5f).toInt()
        // e always equals c, and f always equals b.
        dimensions.e = dimensions.c
        dimensions.f = smallGap
        val config = p(5)
        val nodeHandlers = ai.dordevik.anurasdk.output.Z9.c(3)
        val nodeStyles = HashMap<Class<*>, ai.dordevik.anurasdk.output.lb.a>(3)
        // These entries are registered again on each pass. For nodeStyles, put replaces the
        // earlier value, so the last pass decides each entry.
        for (plugin in orderedPlugins) {
            // Only the v handler is tied to the current plugin.
            nodeHandlers.a(v::class.java, ai.dordevik.anurasdk.output.kb.b(plugin))
            nodeHandlers.a(u::class.java, ai.dordevik.anurasdk.output.kb.a(6))
            nodeHandlers.a(ai.dordevik.anurasdk.output.hc.e::class.java, ai.dordevik.anurasdk.output.kb.a(7))
            nodeHandlers.a(ai.dordevik.anurasdk.output.hc.b::class.java, ai.dordevik.anurasdk.output.kb.a(8))
            nodeHandlers.a(ai.dordevik.anurasdk.output.hc.d::class.java, ai.dordevik.anurasdk.output.kb.a(9))
            nodeHandlers.a(ai.dordevik.anurasdk.output.hc.f::class.java, ai.dordevik.anurasdk.output.kb.a(10))
            nodeHandlers.a(l::class.java, ai.dordevik.anurasdk.output.kb.a(11))
            nodeHandlers.a(k::class.java, ai.dordevik.anurasdk.output.kb.a(12))
            nodeHandlers.a(ai.dordevik.anurasdk.output.hc.c::class.java, ai.dordevik.anurasdk.output.kb.a(14))
            nodeHandlers.a(r::class.java, ai.dordevik.anurasdk.output.kb.a(14))
            nodeHandlers.a(ai.dordevik.anurasdk.output.hc.p::class.java, ai.dordevik.anurasdk.output.kb.a(13))
            nodeHandlers.a(w::class.java, ai.dordevik.anurasdk.output.kb.a(0))
            nodeHandlers.a(ai.dordevik.anurasdk.output.hc.h::class.java, ai.dordevik.anurasdk.output.kb.a(1))
            nodeHandlers.a(t::class.java, ai.dordevik.anurasdk.output.kb.a(2))
            nodeHandlers.a(ai.dordevik.anurasdk.output.hc.g::class.java, ai.dordevik.anurasdk.output.kb.a(3))
            nodeHandlers.a(s::class.java, ai.dordevik.anurasdk.output.kb.a(4))
            nodeHandlers.a(ai.dordevik.anurasdk.output.hc.m::class.java, ai.dordevik.anurasdk.output.kb.a(5))
            // hc.f and l share this single style instance.
            val sharedStyle = ai.dordevik.anurasdk.output.lb.a(1)
            nodeStyles.put(u::class.java, ai.dordevik.anurasdk.output.lb.a(7))
            nodeStyles.put(ai.dordevik.anurasdk.output.hc.e::class.java, ai.dordevik.anurasdk.output.lb.a(3))
            nodeStyles.put(ai.dordevik.anurasdk.output.hc.b::class.java, ai.dordevik.anurasdk.output.lb.a(0))
            nodeStyles.put(ai.dordevik.anurasdk.output.hc.d::class.java, ai.dordevik.anurasdk.output.lb.a(2))
            nodeStyles.put(ai.dordevik.anurasdk.output.hc.f::class.java, sharedStyle)
            nodeStyles.put(l::class.java, sharedStyle)
            nodeStyles.put(ai.dordevik.anurasdk.output.hc.p::class.java, ai.dordevik.anurasdk.output.lb.a(6))
            nodeStyles.put(ai.dordevik.anurasdk.output.hc.h::class.java, ai.dordevik.anurasdk.output.lb.a(4))
            nodeStyles.put(ai.dordevik.anurasdk.output.hc.m::class.java, ai.dordevik.anurasdk.output.lb.a(5))
            nodeStyles.put(w::class.java, ai.dordevik.anurasdk.output.lb.a(8))
        }
        // Copying field by field gives config its own instance, so later writes to dimensions do
        // not reach it.
        val dimensionsCopy = ai.dordevik.anurasdk.output.kb.f()
        dimensionsCopy.a = dimensions.a
        dimensionsCopy.b = dimensions.b
        dimensionsCopy.c = dimensions.c
        dimensionsCopy.d = dimensions.d
        dimensionsCopy.e = dimensions.e
        dimensionsCopy.f = dimensions.f
        // unmodifiableMap wraps nodeStyles without copying it, so the registry only blocks writes
        // made through the wrapper.
        val styleRegistry = ai.dordevik.anurasdk.output.u2.d(21, Collections.unmodifiableMap(nodeStyles))
        config.b = dimensionsCopy
        config.g = styleRegistry
        // Fill in defaults for parts that were not configured
        if (config.c == null) {
            config.c = ai.dordevik.anurasdk.output.u8.e(13)
        }
        if (config.d == null) {
            config.d = ai.dordevik.anurasdk.output.ba.a()
        }
        if (config.e == null) {
            config.e = ai.dordevik.anurasdk.output.Y9.a(13)
        }
        if (config.f == null) {
            config.f = ai.dordevik.anurasdk.output.aa.b(14)
        }
        if (config.h == null) {
            config.h = ai.dordevik.anurasdk.output.z8.d(13)
        }
        val configuration = ai.dordevik.anurasdk.output.E2.c(config)
        val renderSetup = ai.dordevik.anurasdk.output.e4.b(9, nodeHandlers, configuration)
        // The plugin list passed here is a read-only view of orderedPlugins.
        adapter = ai.dordevik.anurasdk.output.T3.g(
            m(source),
            renderSetup,
            Collections.unmodifiableList(orderedPlugins)
        )
    }

}
