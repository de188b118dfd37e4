// Stand-in for the com.tools.pay billing SDK (proprietary, not available): the user is never paid
// here; queries answer with an unpaid user, no plan data and the package configuration of
// stubs/data/pay/config.json, and the pay screens do nothing.
package com.tools.pay

import android.content.DialogInterface
import android.view.View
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

    suspend fun queryUser(): User? = User(vip)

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

    // The SDK's notices come from its own push server, which is not here: no page holds any.
    suspend fun queryPushMessages(page: Int, pageSize: Int): List<PushMessage> = emptyList()

    suspend fun readPushMessage(message: PushMessage) {}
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
