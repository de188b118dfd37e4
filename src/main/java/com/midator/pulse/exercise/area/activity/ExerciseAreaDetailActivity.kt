/*
 * Hosts the area-detail page. It builds the ExerciseAreaViewModel through ViewModelLazy from a
 * store, a factory and creation extras, and sets the activity_exercise_area_detail layout. On a
 * first start only, it asks the view model to load the area named by the "locationId" extra.
 */
package com.midator.pulse.exercise.area.activity

import ai.dordevik.anurasdk.output.exercisearea.ActivityFactoryGetter
import ai.dordevik.anurasdk.output.exercisearea.ActivityStoreGetter
import ai.dordevik.anurasdk.output.exercisearea.ExerciseAreaViewModel
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.midator.pulse.R

/**
 * One body area and its trains (extra "locationId"). The page itself is ExerciseAreaDetailFragment,
 * which shares this activity's view model.
 */
class ExerciseAreaDetailActivity : AppCompatActivity() {
    val viewModel: ExerciseAreaViewModel by ViewModelLazy(
        ExerciseAreaViewModel::class,
        { ActivityStoreGetter(this, 0).invoke() as ViewModelStore },
        { ActivityFactoryGetter(this).invoke() as ViewModelProvider.Factory },
        { ActivityStoreGetter(this, 1).invoke() as CreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exercise_area_detail)
        if (savedInstanceState == null) {
            // The load runs only when savedInstanceState is null, so a recreated activity does not
            // request the area again. A missing extra passes an empty id.
            viewModel.load(intent.getStringExtra("locationId") ?: "")
        }
    }
}
