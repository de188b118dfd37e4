package ai.dordevik.anurasdk.output.registry

import ai.dordevik.anurasdk.output.bloodocr.BloodScanFragment
import ai.dordevik.anurasdk.output.collector.Collector
import ai.dordevik.anurasdk.output.dialog2.GuideLoginDialog
import ai.dordevik.anurasdk.output.handler.Failure
import ai.dordevik.anurasdk.output.handler.FailureHandler
import ai.dordevik.anurasdk.output.item.ItemCollector
import ai.dordevik.anurasdk.output.item.ItemMapper
import ai.dordevik.anurasdk.output.item.ItemProcessor
import ai.dordevik.anurasdk.output.json.OwnerHolder
import ai.dordevik.anurasdk.output.list.ListProcessor
import ai.dordevik.anurasdk.output.measurement.PendingMeasurementResponse
import ai.dordevik.anurasdk.output.measurement.PendingMeasurementStore
import ai.dordevik.anurasdk.output.parser.ElementParser
import ai.dordevik.anurasdk.output.parser.ResponseParser
import ai.dordevik.anurasdk.output.record.RecordEntity
import ai.dordevik.anurasdk.output.record.Sink
import ai.dordevik.anurasdk.output.state.ProgressHolder

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.CoroutinesRoom
import androidx.room.DatabaseConfiguration
import androidx.room.RoomConnectionManager
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase

import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodOxygenReportActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureReportActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarReportActivity
import com.midator.pulse.feature.settings.ui.activity.AIAlgorithmActivity
import com.midator.pulse.feature.settings.ui.activity.DisclaimersActivity
import com.midator.pulse.feature.settings.ui.activity.ExperiencePlanActivity

import java.util.Locale
import java.util.concurrent.Callable

import kotlin.sequences.`SequencesKt___SequencesKt$minus$2`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$3`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$4`
import kotlin.text.`MatcherMatchResult$groups$1`

// One Function1 shared by several lambdas; caseIndex selects which body runs on receiver.
class DispatchLambda(val caseIndex: Int, val receiver: Any?) : (Any?) -> Any? {
    /**
     * A wrong caseIndex for the receiver or value type throws ClassCastException. Any index not
     * listed, including negatives, falls through to the else branch.
     */
    override operator fun invoke(value: Any?): Any? =
        when (caseIndex) {
            0 -> `SequencesKt___SequencesKt$minus$2`.a(receiver as Array<*>, value)
            1 -> `SequencesKt___SequencesKt$minus$3`.a(receiver as Collection<*>, value)
            2 -> `SequencesKt___SequencesKt$minus$4`.a(receiver as List<*>, value)
            3 -> `MatcherMatchResult$groups$1`.c(receiver as `MatcherMatchResult$groups$1`, value as Int)
            4 -> {
                val height = value as Int
                val activity = receiver as BloodOxygenReportActivity
                (activity.binding.statusBarSpace as Space).layoutParams.height = height
                // Setting the height alone does not request a layout. Reassigning the same params
                // makes the view lay out again.
                val space: View = activity.binding.statusBarSpace as Space
                space.layoutParams = (activity.binding.statusBarSpace as Space).layoutParams
                Unit
            }
            5 -> {
                val height = value as Int
                val activity = receiver as BloodPressureReportActivity
                (activity.binding.statusBarSpace as Space).layoutParams.height = height
                val space: View = activity.binding.statusBarSpace as Space
                space.layoutParams = (activity.binding.statusBarSpace as Space).layoutParams
                Unit
            }
            6 -> {
                val height = value as Int
                val activity = receiver as BloodSugarReportActivity
                (activity.binding.statusBarSpace as Space).layoutParams.height = height
                val space: View = activity.binding.statusBarSpace as Space
                space.layoutParams = (activity.binding.statusBarSpace as Space).layoutParams
                Unit
            }
            7 -> {
                val height = value as Int
                val activity = receiver as AIAlgorithmActivity
                // binding!! throws NullPointerException if the binding is unset when the height
                // arrives.
                val layoutParams = (activity.binding!!.statusBarSpace as Space).layoutParams
                layoutParams.height = height
                (activity.binding!!.statusBarSpace as Space).layoutParams = layoutParams
                Unit
            }
            8 -> {
                val height = value as Int
                ((receiver as DisclaimersActivity).binding!!.toolbar as View).layoutParams.height = height
                Unit
            }
            9 -> {
                val height = value as Int
                // Here the height becomes the top margin, so the toolbar keeps its own height and
                // moves down. Params that are not MarginLayoutParams throw.
                val toolbar: View = (receiver as ExperiencePlanActivity).mBinding.toolbar as ConstraintLayout
                val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = height
                toolbar.layoutParams = params
                Unit
            }
            10 -> {
                val height = value as Int
                val fragment = receiver as BloodScanFragment
                // binding is dereferenced three times, and each !! throws if it has become null.
                fragment.binding!!.statusBarView.layoutParams.height = height
                val statusBarView = fragment.binding!!.statusBarView
                statusBarView.layoutParams = fragment.binding!!.statusBarView.layoutParams
                Unit
            }
            // value may be null, and the handlers receive null as is.
            11 -> FailureHandler.handle(receiver as Failure, value as Throwable?)
            12 -> FailureHandler.handleAll(receiver as Array<Failure>, value as Throwable?)
            13 -> CoroutinesRoom.Companion.a(receiver as Callable<*>, value as SQLiteConnection)
            14 -> RoomConnectionManager.a(receiver as RoomConnectionManager, value as SupportSQLiteDatabase)
            15 -> RoomDatabase.c(receiver as RoomDatabase, value as DatabaseConfiguration)
            16 -> RoomDatabase.a(receiver as Function0<*>, value as SQLiteConnection)
            17 -> RoomSQLiteQuery.a(receiver as RoomSQLiteQuery, value as SQLiteStatement)
            18 -> {
                val height = value as Int?
                val container: View = (receiver as GuideLoginDialog).binding.container as ConstraintLayout
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                // The value type is nullable, but null throws here. The left, right and bottom
                // margins are kept unchanged.
                params.setMargins(params.leftMargin, height!!, params.rightMargin, params.bottomMargin)
                container.layoutParams = params
                Unit
            }
            19 -> ResponseParser.parse(receiver as ResponseParser, value as RecordEntity)
            20 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.d(receiver as Locale, value as SupportSQLiteDatabase)
            21 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.N(receiver as String, value as SupportSQLiteDatabase)
            22 -> {
                // Only a completion without error clears the pending measurement.
                if (value as Throwable? == null) {
                    PendingMeasurementStore.instance.complete((receiver as PendingMeasurementResponse).id)
                }
                Unit
            }
            23 -> Sink.write(receiver as Sink, value as Int)
            24 -> ItemMapper.map(receiver as ItemMapper, value as RecordEntity)
            25 -> ItemProcessor.process(receiver as ItemProcessor, value as Int)
            26 -> ItemCollector.collect(receiver as ItemCollector, value as RecordEntity)
            27 -> {
                val added = value as Boolean
                // false does nothing, so the activity stays open. The toast uses the activity as
                // its context, so it is shown before finish().
                if (added) {
                    ProgressHolder.refreshEvent.postValue(true)
                    val activity = receiver as CameraFoodRecordActivity
                    Toast.makeText(activity, activity.getString(R.string.diet_add_food_success), Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
                Unit
            }
            28 -> Collector.collect(receiver as Collector, value as OwnerHolder)
            else -> ListProcessor.process(receiver as ElementParser, value as List<*>)
        }
}
