package ai.dordevik.anurasdk.output.c7

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import com.midator.pulse.feature.notice.ui.activity.NoticeCenterActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The notice centre's state collector: every notice-list state is shown on the screen (kind 9). */
fun noticeStateCollector(activity: NoticeCenterActivity, continuation: Continuation<Unit>?): suspend CoroutineScope.() -> Unit = {
    activity.viewModel.state.collect(ViewUpdateCollector(9, activity))
}
