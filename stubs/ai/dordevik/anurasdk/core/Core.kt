// Stand-in for the rPPG SDK's Core (proprietary, not available): the handle a pipeline is built on;
// it only carries the application context.
package ai.dordevik.anurasdk.core

import android.content.Context

class Core private constructor(val context: Context) {
    companion object {
        @JvmStatic
        fun createAnuraCore(context: Context): Core = Core(context.applicationContext ?: context)
    }
}
