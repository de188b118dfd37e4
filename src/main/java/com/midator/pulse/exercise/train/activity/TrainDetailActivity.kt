/*
 * Hosts a train's detail page. The TrainDetailViewModel comes from ViewModelLazy with store,
 * factory and extras producers, and the activity_train_detail layout holds the page. A fresh start
 * loads the train given by the "trainId" extra.
 */
package com.midator.pulse.exercise.train.activity

import ai.dordevik.anurasdk.output.activityviewmodel.ActivityFactoryLambda
import ai.dordevik.anurasdk.output.activityviewmodel.ActivityStoreOrExtrasLambda
import ai.dordevik.anurasdk.output.train.TrainDetailViewModel
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.midator.pulse.R

/**
 * One train (extra "trainId"): its header and actions. The page itself is TrainDetailFragment,
 * which shares this activity's view model.
 */
class TrainDetailActivity : AppCompatActivity() {
    val viewModel: TrainDetailViewModel by ViewModelLazy(
        TrainDetailViewModel::class,
        { ActivityStoreOrExtrasLambda(this, 0).invoke() as ViewModelStore },
        ActivityFactoryLambda(this),
        { ActivityStoreOrExtrasLambda(this, 1).invoke() as CreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate, as in ExerciseAreaDetailActivity.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_detail)
        if (savedInstanceState == null) {
            // This runs only when the activity is not being restored; a missing extra loads train
            // 0.
            viewModel.load(intent.getIntExtra("trainId", 0))
        }
    }
}
