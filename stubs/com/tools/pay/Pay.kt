// Stand-in for the com.tools.pay billing SDK (proprietary, not available): the user is never paid
// here; queries answer with an unpaid user (signed in with the account of the sign-in stand-in,
// com.jywell.phonelogin), no plan data and the package configuration of
// stubs/data/pay/config.json, and the pay screens do nothing.
package com.tools.pay

import android.content.DialogInterface
import android.view.View
import com.jywell.phonelogin.PhoneLoginHelper
import androidx.fragment.app.FragmentActivity
import com.tools.pay.entity.FunctionalPlanGroup
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.PushMessage
import com.tools.pay.entity.User
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import java.io.File

object PaySdk {
    // Unpaid. Only tests set this, by reflection; no call here makes the user paid.
    private var vip = false
    private val users = MutableStateFlow<User?>(null)

    @get:JvmName("getIsVip")
    val isVip: Boolean get() = vip

    fun isVip(): Boolean = vip

    fun getUserFlow(): MutableStateFlow<User?> = users

    // The queried user also becomes the user flow's value, as the SDK's own query does.
    suspend fun queryUser(): User? {
        val account = PhoneLoginHelper.account
        return User(vip, paymentThirdPlatformUserId = account, nickName = account).also { users.value = it }
    }

    // Ends the sign-in: the account is forgotten on this device.
    fun logout() {
        PhoneLoginHelper.account = null
    }

    suspend fun queryFunctionalPlanGroup(): FunctionalPlanGroup? = null

    // The package configuration from stubs/data/pay/config.json: its "all" switches, and its
    // "paid" quota only while the user is paid (never here outside tests).
    suspend fun queryPkgConfig(): PkgConfig? {
        val file = File("stubs/data/pay/config.json")
        if (!file.exists()) return null
        val all = JSONObject(file.readText())
        val ext = all.getJSONObject("all")
        if (vip) all.getJSONObject("paid").let { paid -> paid.keys().forEach { ext.put(it, paid.get(it)) } }
        return PkgConfig(ext.toString())
    }

    // The server grants nothing here, so the user stays unpaid.
    fun addVipDay(code: String, key: String) {}

    fun clearVip() {
        vip = false
    }
}

object PayPush {
    fun setNotificationSwitch(on: Boolean) {}

    // Notices read on this device, by title and time.
    private val read = HashSet<String>()

    // The SDK's push server is not here: its notices come from stubs/data/pay/messages.json, page
    // [page] (from 1) of [pageSize].
    suspend fun queryPushMessages(page: Int, pageSize: Int): List<PushMessage> {
        val file = File("stubs/data/pay/messages.json")
        if (!file.exists()) return emptyList()
        val all = JSONObject(file.readText()).getJSONArray("messages")
        return ((page - 1) * pageSize until minOf(page * pageSize, all.length())).map {
            val m = all.getJSONObject(it)
            val time = m.getString("noticeTime")
            PushMessage(m.getString("title"), m.getString("msg"), time, m.getString("title") + time in read)
        }
    }

    suspend fun readPushMessage(message: PushMessage) {
        read.add(message.title + message.noticeTime)
    }
}

object PayValueReceiver {
    fun receive(value: String) {}
}

class PayManager {
    companion object {
        fun handleResult(manager: PayManager, result: String) {}
    }

    object PayDialogHelper {
        fun onDialogDismiss(manager: PayManager, dialog: DialogInterface) {}
    }
}

object PayDialogHelper {
    fun onViewClick(v: View) {}
    fun onViewClicked(activity: FragmentActivity, v: View) {}
}

class PayController {
    companion object {
        fun onViewClicked(controller: PayController, v: View) {}
    }
}

class PayTask {
    companion object {
        fun execute(task: PayTask?) {}
    }
}
