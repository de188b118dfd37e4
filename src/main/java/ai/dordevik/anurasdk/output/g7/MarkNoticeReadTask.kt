package ai.dordevik.anurasdk.output.g7

import com.tools.pay.entity.PushMessage
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The background block the notice detail screen starts for an unread message: mark it read. */
fun markNoticeReadTask(message: PushMessage, viewModel: NoticeDetailViewModel, continuation: Continuation<Unit>?): suspend CoroutineScope.() -> Unit = {
    viewModel.markRead(message)
}
