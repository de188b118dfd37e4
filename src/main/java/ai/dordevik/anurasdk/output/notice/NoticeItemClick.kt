package ai.dordevik.anurasdk.output.notice

import android.content.Intent
import com.midator.pulse.feature.notice.ui.activity.MsgDetailActivity
import com.midator.pulse.feature.notice.ui.activity.NoticeCenterActivity
import com.tools.pay.entity.PushMessage

/** A tapped notice opens its detail screen, which gets the message as extra "msg_detail_push_message". */
class NoticeItemClick(private val activity: NoticeCenterActivity) : (PushMessage) -> Unit {
    override fun invoke(message: PushMessage) {
        activity.startActivity(
            Intent(activity, MsgDetailActivity::class.java).putExtra("msg_detail_push_message", message)
        )
    }
}
