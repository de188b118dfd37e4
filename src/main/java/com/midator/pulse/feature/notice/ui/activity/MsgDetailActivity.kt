/*
 * Shows a single push notice. It inflates the detail layout, checks that each required child
 * exists, wraps them in a TitleBarScreenBinding and makes that root the content view. It then
 * attaches an insets listener and a click dispatcher to binding views, passes an image view to the
 * RTL mirroring helper, and fills three text views from the PushMessage in the intent. If that
 * notice is still unread, a coroutine in the view model's scope marks it read on the IO
 * dispatcher.
 */
package com.midator.pulse.feature.notice.ui.activity

import ai.dordevik.anurasdk.output.E2.TitleBarScreenBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.tools.pay.entity.PushMessage

class MsgDetailActivity : ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity() {

    lateinit var mBinding: TitleBarScreenBinding

    @JvmField
    var initialized = false

    private val viewModel by viewModels<ai.dordevik.anurasdk.output.g7.NoticeDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating with no parent means attributes that need one, such as the root's layout
        // params, are not read from the XML.
        val root = layoutInflater.inflate(R.layout.activity_msg_detail, null, false)

        // Looks up each required child in order and fails on the first one that is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Results dropped here still make onCreate throw if the layout lacks these views.
        requireView<AppCompatImageView>(R.id.item_msg_iv_tag)
        requireView<ConstraintLayout>(R.id.msgCentreDetailTopBar)
        val back = requireView<AppCompatImageView>(R.id.msgDetailBack)
        val rootLayout = root as ConstraintLayout
        requireView<AppCompatTextView>(R.id.msgDetailTitle)
        val tvMsg = requireView<AppCompatTextView>(R.id.msgDetailTvMsg)
        val tvTime = requireView<AppCompatTextView>(R.id.msgDetailTvTime)
        val tvTitle = requireView<AppCompatTextView>(R.id.msgDetailTvTitle)
        // The argument order must match how the fields are read back below, since each field is
        // cast to a concrete view type.
        mBinding = TitleBarScreenBinding(rootLayout, back, tvMsg, tvTime, tvTitle, 2)
        setContentView(rootLayout)

        (mBinding.b as ConstraintLayout?)?.let {
            // The listener is only attached when this field is non-null, and the dispatcher
            // receives both this activity and the view.
            ViewCompat.setOnApplyWindowInsetsListener(it, ai.dordevik.anurasdk.output.nav.CallbackDispatcher(22, this, it))
        }

        (mBinding.c as AppCompatImageView).setOnClickListener(ai.dordevik.anurasdk.output.clicks.ClickDispatcher(26, this))
        // Mirroring follows the app-wide PulseApplication.isRtl flag, not this view's own layout
        // direction.
        ViewUtils.applyRtlMirror(mBinding.c as AppCompatImageView, PulseApplication.isRtl)

        // With no extras, or no parcel under this key, the texts keep their layout values and
        // nothing is marked read.
        intent.extras?.getParcelable<PushMessage>("msg_detail_push_message")?.let {
            (mBinding.e as AppCompatTextView).text = it.noticeTime
            (mBinding.d as AppCompatTextView).text = it.msg
            (mBinding.f as AppCompatTextView).text = it.title
            viewModel?.let { vm ->
                if (!it.isRead) {
                    // Notices already read are skipped, so reopening one launches no further
                    // write; viewModelScope ties the job to the view model rather than to the
                    // activity.
                    vm.viewModelScope.launch(Dispatchers.IO, block = ai.dordevik.anurasdk.output.g7.markNoticeReadTask(it, vm, null))
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
