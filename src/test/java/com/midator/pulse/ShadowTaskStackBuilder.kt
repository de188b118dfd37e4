package com.midator.pulse

import android.app.TaskStackBuilder
import android.content.Context
import android.os.Bundle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric records no activity that android.app.TaskStackBuilder starts (it goes through
 * startActivitiesAsUser); this hands the stack to the source context's startActivities, which it
 * records in order, so tests can read them with nextStartedActivity.
 */
@Implements(TaskStackBuilder::class)
class ShadowTaskStackBuilder {
    @RealObject
    private lateinit var real: TaskStackBuilder

    @Implementation
    fun startActivities(options: Bundle?) {
        ReflectionHelpers.getField<Context>(real, "mSourceContext").startActivities(real.intents, options)
    }
}
