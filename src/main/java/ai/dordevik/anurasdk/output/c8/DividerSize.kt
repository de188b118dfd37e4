package ai.dordevik.anurasdk.output.c8

import android.content.Context

/** A divider's size in pixels, for the list-divider builder. */
class DividerSize(context: Context, @JvmField val size: Int)
