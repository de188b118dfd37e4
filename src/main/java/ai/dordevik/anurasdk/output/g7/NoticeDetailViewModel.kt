package ai.dordevik.anurasdk.output.g7

import androidx.lifecycle.ViewModel
import com.tools.pay.PayPush
import com.tools.pay.entity.PushMessage

/** View model of the notice detail screen: marks the shown message as read with the pay SDK. */
class NoticeDetailViewModel : ViewModel() {
    suspend fun markRead(message: PushMessage) {
        PayPush.readPushMessage(message)
    }
}
