package ai.dordevik.anurasdk.output.m7

/** BackCameraHomeFragment's name for its click listener [ai.dordevik.anurasdk.output.backhome.HomeClickListener]. */
typealias b = ai.dordevik.anurasdk.output.backhome.HomeClickListener
