package ai.dordevik.anurasdk.output.tasks2

import ai.dordevik.anurasdk.output.adapter.TaggedAdapter
import ai.dordevik.anurasdk.output.connection2.ConnectionClient
import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.common.QueuedReference
import ai.dordevik.anurasdk.output.connection.ClientConnection
import ai.dordevik.anurasdk.output.connection.ConnectionTracker
import ai.dordevik.anurasdk.output.healthtips.HealthTipsBinding
import ai.dordevik.anurasdk.output.payui.ActivityHolder
import ai.dordevik.anurasdk.output.persistence.SqliteEventStore
import ai.dordevik.anurasdk.output.registry.RegistryEntry
import ai.dordevik.anurasdk.output.report.ErrorReporter
import ai.dordevik.anurasdk.output.scheduling.ConfigB
import ai.dordevik.anurasdk.output.signout.SignOutTask
import ai.dordevik.anurasdk.output.status.StatusResult
import ai.dordevik.anurasdk.output.train.TrainExitViewModel

import android.view.View

import androidx.media3.common.Player

import com.alipay.sdk.app.H5PayActivity
import com.alipay.sdk.app.PayResultActivity
import com.base.subscribe.module.product.adapter.ProductAdapter
import com.contrarywind.view.WheelView

import java.lang.ref.ReferenceQueue

/**
 * The action is chosen by kind, and target must have the type that branch casts to, or run()
 * throws ClassCastException.
 */
class SwitchRunnable : Runnable {

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    constructor(type: Int, obj: Any?) {
        this.kind = type
        this.target = obj
    }

    constructor(tracker: ConnectionTracker, result: StatusResult) {
        kind = 13
        target = result
    }

    override fun run() {
        // Any kind outside 0..12 falls to the else branch and throws NullPointerException.
        when (kind) {
            0 -> (target as PayResultActivity).finish()
            1 -> (target as ActivityHolder).activity.finish()
            2 -> (target as View).setEnabled(true)
            3 -> {
                val entity = target as RegistryEntry
                entity.owner.handle(entity)
            }
            4 -> {
                try {
                    HealthTipsBinding.refresh(target as HealthTipsBinding)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
            5 -> {
                val dataHub = target as DataHub
                // Drains the reference queue forever; an interrupt only restores the flag
                while (true) {
                    try {
                        while (true) {
                            dataHub.onReferenceCleared(
                                (dataHub.referenceQueue as ReferenceQueue<*>).remove() as QueuedReference
                            )
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            6 -> {
                val wheelView: WheelView =
                    target as WheelView
                wheelView.e.d(wheelView.currentItem)
            }
            7 -> (target as ProductAdapter).resetAdapterCallback?.invoke()
            8 -> {
                val configB = target as ConfigB
                val guard = configB.guard
                val adapter = TaggedAdapter(24, configB)
                (guard as SqliteEventStore).runCriticalSection(adapter)
            }
            9 -> (target as H5PayActivity).finish()
            10 -> {
                val trainExitViewModel: TrainExitViewModel = target as TrainExitViewModel
                val player: Player? = trainExitViewModel.player
                if (player != null) {
                    // The position is in milliseconds and is rounded up to whole seconds: 1000 ms
                    // gives 1 and 1001 ms gives 2.
                    val sec: Long =
                        Math.ceil(player.currentPosition.toDouble() / 1000)
                            .toLong()
                    trainExitViewModel.currentSeconds.setValue(sec)
                    val value = trainExitViewModel.totalSeconds.value as Long?
                    if (sec >= (value ?: 0L)) {
                        trainExitViewModel.onTimeReached()
                    } else {
                        // The runnable reposts itself every second until the total is reached. It
                        // stops without reposting when the player is null.
                        trainExitViewModel.handler.postDelayed(this, 1000L)
                    }
                }
            }
            11 -> (target as ClientConnection).runPending()
            12 -> {
                val client: ConnectionClient = ((target as SignOutTask).connection as ClientConnection).client
                client.disconnect(client.javaClass.name + " disconnecting because it was signed out.")
            }
            else -> throw NullPointerException()
        }
    }
}
