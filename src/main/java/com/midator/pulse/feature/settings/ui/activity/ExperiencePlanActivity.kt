/*
 * Shows the experience plan screen. It inflates the layout, gathers its required views into a
 * DataHub, and keeps the tertiary view's selected state equal to the stored experience_plan_state
 * flag, which is false when absent. That flag is read once at creation and again on each
 * HomeLiveDataHolder.settingsState emission. Two ExperiencePlanClickListener instances, codes 0
 * and 1, handle taps on the secondary and tertiary views.
 */
package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.prefs.sp
import ai.dordevik.anurasdk.output.settings.ExperiencePlanClickListener

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R

class ExperiencePlanActivity : EdgeToEdgeActivity() {

    /**
     * Assigned in onCreate before any read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DataHub

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_experience_plan, null, false)
        // Looks up a required child view and fails the way a generated view binding does
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val back = requireChild<AppCompatImageView>(R.id.back)
        val experiencePlanState = requireChild<AppCompatImageView>(R.id.iv_experience_plan_state)
        // Looked up only so that a missing view fails here; the result is not kept.
        requireChild<AppCompatImageView>(R.id.place_holder)
        val toolbar = requireChild<ConstraintLayout>(R.id.toolbar)
        val root = view as ConstraintLayout
        mBinding = DataHub(5, root, back, experiencePlanState, toolbar)
        setContentView(root)
        HomeLiveDataHolder.settingsState.observe(this) {
            val plansJoinState = sp.getBoolean("experience_plan_state", false)
            (mBinding.tertiary as View).isSelected = plansJoinState
        }
        // Sets the state right away, because the observer runs only once settingsState holds a
        // value and the activity is started.
        val plansJoinState = sp.getBoolean("experience_plan_state", false)
        (mBinding.tertiary as View).isSelected = plansJoinState
        (mBinding.secondary as View).setOnClickListener(ExperiencePlanClickListener(this@ExperiencePlanActivity, 0))
        (mBinding.tertiary as View).setOnClickListener(ExperiencePlanClickListener(this@ExperiencePlanActivity, 1))
    }
}
