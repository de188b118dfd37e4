package ai.dordevik.anurasdk.output.notice

import ai.dordevik.anurasdk.output.event.NoticeState
import ai.dordevik.anurasdk.output.event.ShowEmptyEvent
import ai.dordevik.anurasdk.output.event.ShowErrorEvent
import ai.dordevik.anurasdk.output.event.ShowMsgList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tools.pay.PayPush
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * View model of the notice centre: loads the pay SDK's push messages page by page and keeps
 * everything loaded so far; [state] tells the screen to show the list, the empty view or the
 * network-error view.
 */
class Counter : ViewModel() {

    /** The page the next load-more asks for; the screen starts at 1. */
    @JvmField
    var page = 1

    val state = MutableStateFlow<NoticeState?>(null)

    private val messages = ArrayList<Any>()

    fun loadPage(page: Int) {
        viewModelScope.launch {
            try {
                val loaded = PayPush.queryPushMessages(page, PAGE_SIZE)
                if (page <= 1) messages.clear()
                messages.addAll(loaded)
                state.value = if (messages.isEmpty()) {
                    ShowEmptyEvent(ArrayList(messages))
                } else {
                    ShowMsgList(ArrayList(messages), loaded.size < PAGE_SIZE)
                }
            } catch (e: Exception) {
                state.value = ShowErrorEvent(ArrayList(messages))
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
