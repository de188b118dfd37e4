package com.midator.pulse.exercise.train.activity

import ai.dordevik.anurasdk.output.activityviewmodel.VideoActivityFactoryLambda
import ai.dordevik.anurasdk.output.activityviewmodel.VideoActivityStoreOrExtrasLambda
import ai.dordevik.anurasdk.output.k5.TrainInfoRequest
import ai.dordevik.anurasdk.output.train.TrainExitViewModel
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.midator.pulse.R
import com.midator.pulse.exercise.model.ExerciseDetail
import com.midator.pulse.exercise.train.fragment.TrainVideoFragment
import kotlinx.coroutines.launch

/**
 * The workout of one train (extra "trainId", as TrainDetailActivity): its action groups, each
 * repeated as often as it says, played one after the other by TrainVideoFragment in
 * fragment_container, which the summary replaces at the end. The player lives in this activity's
 * TrainExitViewModel, shared with the fragment and the exit dialog.
 */
class TrainVideoActivity : AppCompatActivity() {
    val viewModel: TrainExitViewModel by ViewModelLazy(
        TrainExitViewModel::class,
        { VideoActivityStoreOrExtrasLambda(this, 0).invoke() as ViewModelStore },
        VideoActivityFactoryLambda(this),
        { VideoActivityStoreOrExtrasLambda(this, 1).invoke() as CreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_video)
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                // A failed request leaves the screen empty, as on the train's detail page.
                val train = try {
                    TrainInfoRequest(intent.getIntExtra("trainId", 0)).fetch() as ExerciseDetail
                } catch (e: Exception) {
                    return@launch
                }
                viewModel.start(this@TrainVideoActivity, train.groups.flatMap { group ->
                    List(maxOf(group.repeat, 1)) { group.actions }.flatten()
                })
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, TrainVideoFragment())
                    .commitAllowingStateLoss()
            }
        }
    }
}
