package ai.dordevik.anurasdk.output.c5

/** The home blood-pressure detail's name for [ai.dordevik.anurasdk.output.decoration.SpacingItemDecoration]. */
typealias a = ai.dordevik.anurasdk.output.decoration.SpacingItemDecoration
