package com.midator.pulse.feature.settings.ui.activity

/** Posted on the default EventBus when the user agrees to the disclaimers. */
data class AgreeDisclaimersEvent(val agree: Boolean)
