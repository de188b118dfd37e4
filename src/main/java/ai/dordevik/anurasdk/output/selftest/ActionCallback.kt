/*
 * Runs one of several unrelated actions, chosen by the integer given at construction, when invoked
 * with a single argument. Each branch casts the argument, mProxy and method to the types that
 * branch expects, so a kind built with objects of other types throws ClassCastException on invoke.
 * In this package QuestionViewHolder builds kind 0 as the OptionAdapter listener, and
 * ViewClickListener kind 0 invokes it with the clicked option index. Other kinds open the app's
 * system settings page, insert health records through a DAO, or push loaded data into exercise,
 * training and picker views. Most branches return Unit, but kind 2 returns false.
 */
package ai.dordevik.anurasdk.output.selftest

import ai.dordevik.anurasdk.output.dao.HealthDaos
import ai.dordevik.anurasdk.output.dao.PulseFaceDaos
import ai.dordevik.anurasdk.output.dao.BloodOxygenDaos
import ai.dordevik.anurasdk.output.dao.BloodPressureDaos
import ai.dordevik.anurasdk.output.dao.BloodSugarDaos
import ai.dordevik.anurasdk.output.layout.ScrollPageBinding
import ai.dordevik.anurasdk.output.exercise2.ExerciseTrainAdapter
import ai.dordevik.anurasdk.output.dialog4.CancelDialog
import ai.dordevik.anurasdk.output.train.TrainDetailHeaderData
import ai.dordevik.anurasdk.output.traindetail.TrainDetailAdapter
import ai.dordevik.anurasdk.output.profile.UserProfileBottomSheet as ValuePickerSheet
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.exercise.area.fragment.ExerciseAreaDetailFragment
import com.midator.pulse.exercise.train.fragment.TrainDetailFragment
import com.midator.pulse.feature.settings.ui.fragment.SettingsFragment
import kotlin.jvm.internal.Ref

// Shared callback; the kind given at construction picks what invoke does with proxy and method.
class ActionCallback : Function1<Any?, Any?>{
    /**
     * Selects the branch in invoke; it is not a list index.
     */
    val position: Int
    /**
     * mProxy and method hold the two objects a branch works on, and their real types depend on
     * position.
     */
    val mProxy: Any?
    val method: Any?

    constructor(position: Int, proxy: Any?, mMethod: Any?) {
        this.position = position
        this.mProxy = proxy
        this.method = mMethod
    }

    /**
     * The List and ArrayList casts in branch 14 are unchecked generic casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every value not listed, including 1, 3 to 8 and anything above 15, falls to the else
        // branch, which needs an Int argument.
        return when (this.position) {
            0 -> {
                // The clicked option index, which ViewClickListener kind 0 passes as its bound
                // position.
                val selected = p1 as Int
                val holder = this.mProxy as QuestionViewHolder
                // selectedOption stays -1 until QuestionAdapter binds the holder, so clicks before
                // that do nothing; for example, on a holder bound at question 2, clicking option 1
                // highlights row 1 and calls onOptionSelected(2, 1).
                if (holder.selectedOption != -1) {
                    holder.optionAdapter.setSelectedPosition(selected)
                    val adapter = this.method as QuestionAdapter
                    adapter.onOptionSelected(
                        holder.selectedOption,
                        selected
                    )
                }
                Unit
            }
            // Branch 1 was kotlin-stdlib's Sequence.minus filter lambda, merged in here; it is left to that library.
            2 -> {
                // The dialog argument is only type-checked. The fragment flag is set before any
                // intent is tried, so it is true even if no settings screen opens.
                p1 as Dialog
                (this.mProxy as SettingsFragment).openedSystemSettings = true
                val context = (this.method as CancelDialog).context
                val intent = Intent()
                try {
                    // On Android O and later this opens the app details page. Earlier versions use
                    // the notification settings action with the package name and uid as extras.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.data = Uri.fromParts("package", context.packageName, null)
                    } else {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", context.packageName)
                        intent.putExtra("app_uid", context.applicationInfo.uid)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // On any failure the same intent is reused for the app details page and
                    // started only if some activity resolves it, so a second failure cannot throw.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    }
                }
                // This kind returns false whatever the outcome, not Unit.
                false
            }
            // Branches 3 to 8 were library lambdas merged in here (a task runner's and a job runner's failure
            // callbacks, androidx.lifecycle Transformations' map/switchMap observers, room's auto-closing
            // database exec); they are left to those libraries.
            // Branches 9 to 13 insert method's entity, which may be null, through the DAO's insert
            // adapter on the given connection.
            9 -> {
                val connection = p1 as SQLiteConnection
                val dao = this.mProxy as BloodOxygenDaos
                val entity = this.method as BloodOxygen?
                dao.bloodOxygenDao.insert(connection, entity)
                Unit
            }
            10 -> {
                val connection = p1 as SQLiteConnection
                val dao = this.mProxy as BloodPressureDaos
                val entity = this.method as BloodPressure?
                dao.bloodPressureDao.insert(connection, entity)
                Unit
            }
            11 -> {
                val connection = p1 as SQLiteConnection
                val dao = this.mProxy as BloodSugarDaos
                val entity = this.method as BloodSugar?
                dao.bloodSugarDao.insert(connection, entity)
                Unit
            }
            12 -> {
                val connection = p1 as SQLiteConnection
                (this.mProxy as HealthDaos).healthDataDao.insert(connection, this.method as Pulse?)
                Unit
            }
            13 -> {
                val connection = p1 as SQLiteConnection
                (this.mProxy as PulseFaceDaos).pulseFaceDao.insert(connection, this.method as PulseFace?)
                Unit
            }
            // Branch 14 sets the count label from the list size. It then replaces the adapter's
            // list in place, so items must be an ArrayList, and redraws every row.
            14 -> {
                val list = p1 as List<Any?>
                val fragment = this.mProxy as ExerciseAreaDetailFragment
                val binding = fragment.binding
                (binding.countView as TextView)
                    .text = fragment.resources.getString(R.string.exercise_count, list.size)
                val adapter = this.method as ExerciseTrainAdapter
                val items = adapter.items as ArrayList<Any?>
                items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
                Unit
            }
            // Copies the header fields into the adapter and redraws all rows, then puts the same
            // name into the fragment's title view.
            15 -> {
                val data = p1 as TrainDetailHeaderData
                val adapter = this.mProxy as TrainDetailAdapter
                adapter.cover = data.bigImgUrl
                val title = data.name
                adapter.title = title
                adapter.duration = data.duration
                adapter.calorie = data.calorie
                adapter.notifyDataSetChanged()
                val binding = (this.method as TrainDetailFragment).binding
                (binding.titleView as TextView).text = title
                Unit
            }
            else -> {
                // The picked number is stored as the sheet's age and shown as plain decimal text,
                // so 42 becomes "42".
                val value = p1 as Int
                (this.mProxy as ValuePickerSheet).age = value
                ((this.method as ScrollPageBinding).label as TextView).text = value.toString()
                Unit
            }
        }
    }
}
