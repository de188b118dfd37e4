/*
 * Shows a post-payment dialog that closes itself once the user is logged in. When the base class's
 * mPayType is 1 at that moment, it opens a retain dialog in its place. It also wires the three
 * privilege rows to PaySuccessClickListener with indices 0 to 2. For a logged-out user it stacks a
 * login guide dialog on top. Each time it is displayed it logs a page-show event with the current
 * login state.
 */
package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.dialog2.PaySuccessGuideBinding as CameraFoodRecordItemBinding
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.pay.PayManager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.base.subscribe.base.SubBasePaySuccessDialog

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PaySuccessGuideDialog  : SubBasePaySuccessDialog(){
    lateinit var binding: CameraFoodRecordItemBinding
    companion object {
        const val DEFAULT_FLAG = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        // binding is lateinit, so it must be assigned here before onViewCreated reads it.
        binding = CameraFoodRecordItemBinding.inflate(inflater, container)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector runs on the view lifecycle scope, so it is cancelled when the view is
        // destroyed. Every true value from isLogin dismisses the dialog, allowing state loss so
        // the dismiss still works after state has been saved.
        viewLifecycleOwner.lifecycleScope.launch {
             PayManager.isLogin.collectLatest {
                 if (it){
                     dismissAllowingStateLoss()
                     if (mPayType == 1){
                         val fragment = BaseDialog.makeRetainDialog()
                         fragment.show(parentFragmentManager, BaseDialog.DEFAULT_TAG)
                     }
                 }
             }
        }
        binding.vgPrivilegePaid.setOnClickListener(PaySuccessClickListener(this, 0))
        binding.vgPrivilegeDelay.setOnClickListener(PaySuccessClickListener(this, 1))
        binding.vgPrivilegeLimit.setOnClickListener(PaySuccessClickListener(this, 2))
        if (!AppConfig.isLoggedIn()) {
            GuideLoginDialog().show(parentFragmentManager, "SubGuideLoginDialog")
        }
        Analytics.logEvent(
            "event_guide_login_page_show", mapOf(
                "isLogin" to AppConfig.isLoggedIn().toString(),
            )
        )
    }
}
