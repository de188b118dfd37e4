/*
 * Inflates the login-guide dialog, checks that its required views exist and, once the view is
 * created, starts the login flow with two callbacks. The first callback stops the countdown and
 * runs loginQueryCoroutine, which refreshes the user, shows the success toast and closes the
 * dialog. The second callback starts a single five-second CountdownTimer that closes the login
 * page and the dialog when it ends. The dialog also closes when the VIP LiveData emits true.
 * Activity lifecycle callbacks are registered on the application context in onViewCreated and
 * removed in onDestroyView.
 */
package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.binding.DialogBinding
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.lifecycle.LoginActivityCallbacks
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.pay.AppConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.midator.pulse.R
import com.tools.pay.PaySdk
import java.util.Stack
import kotlinx.coroutines.launch

/**
 * Dialog shown after a successful payment that invites the user to log in.
 */
class GuideLoginDialog : SubBasePaySuccessDialog() {

    /**
     * Set only in onCreateView; reading it earlier throws, so cancelCountdown must not run before
     * the view exists.
     */
    lateinit var binding: DialogBinding

    /**
     * Null when no countdown is running; the second startLogin callback sets it.
     */
    private var countdownTimer: CountdownTimer? = null

    /**
     * Keeps the timer from starting twice if the second callback fires again; nothing shown resets
     * it.
     */
    var loginStarted = false

    val activityStack = Stack<Any>()

    /**
     * Registered in onViewCreated and unregistered in onDestroyView; the two calls must stay
     * paired or the application keeps a reference to this dialog.
     */
    private val activityCallbacks = LoginActivityCallbacks(this)

    fun cancelCountdown() {
        // Nulling after cancel makes repeat calls do nothing to the timer, because the safe call
        // skips a null.
        countdownTimer?.cancel()
        countdownTimer = null
        (binding.secondView as TextView).visibility = View.GONE
    }

    fun dismissSafely() {
        // The timer, the VIP observer and the login coroutine can each call this, so any call
        // after the first finds the dialog detached and returns.
        if (!isAdded) return
        // dismiss() throws IllegalStateException after the state has been saved, so the state-loss
        // variant is used in that case.
        if (parentFragmentManager.isStateSaved) {
            dismissAllowingStateLoss()
        } else {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_guide_login, container, false)
        // id is updated before each lookup, so when a lookup fails it names the missing view. For
        // example, a missing countdown leaves id = R.id.countdown for the exception below.
        var id = R.id.container
        val containerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (containerLayout != null) {
            id = R.id.content
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.countdown
                val countdown = ViewBindings.findChildViewById<TextView>(view, id)
                if (countdown != null) {
                    id = R.id.title
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        val root = view as FrameLayout
                        binding = DialogBinding(root, containerLayout, countdown, 5)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed with the view; only a true value
        // closes the dialog.
        HomeLiveDataHolder.onVipModelChanged.observe(viewLifecycleOwner) {
            if (it) {
                dismissSafely()
            }
        }

        AppInitializer.getAppContext().registerActivityLifecycleCallbacks(activityCallbacks)

        // Exposure event of the login guide
        Analytics.logEvent("event_login_arouse", mapOf(
            "source" to "pay_success_1",
            "isVip" to PaySdk.isVip().toString()
        ))

        val activity = requireActivity()
        AppConfig.startLogin(activity, {
            cancelCountdown()
            // The fragment's lifecycleScope cancels the query if the fragment is destroyed; the
            // coroutine moves to the main thread before touching the UI.
            lifecycleScope.launch {
                loginQueryCoroutine()
            }
        }, {
            if (!loginStarted) {
                loginStarted = true
                // Counts 5000 ms in 1000 ms ticks; when it finishes, it closes the login page and
                // calls dismissSafely.
                countdownTimer = CountdownTimer(this).apply { start() }
            }
        }, 4)
    }

    override fun onDestroyView() {
        // Cancelling first stops any tick from writing to the countdown view after the view is
        // torn down.
        cancelCountdown()
        super.onDestroyView()
        AppInitializer.getAppContext().unregisterActivityLifecycleCallbacks(activityCallbacks)
    }
}
