package ai.dordevik.anurasdk.output.camera2

import android.content.Context

/**
 * The application context for code that has none at hand (views, adapters, chart set-up). The
 * Application sets it first thing in onCreate: `AppContextHolder.context = this`. Every reader
 * that needs it throws "call init first" while it is unset.
 */
object AppContextHolder {
    @JvmField
    var context: Context? = null

    val appContext: Context?
        get() = context

    @JvmStatic
    fun requireContext(): Context = context ?: throw IllegalStateException("call init first")

    @JvmStatic
    fun appContext(): Context = requireContext()

    @JvmStatic
    fun get(): Context = requireContext()

    @JvmStatic
    fun getContext(): Context = requireContext()
}
