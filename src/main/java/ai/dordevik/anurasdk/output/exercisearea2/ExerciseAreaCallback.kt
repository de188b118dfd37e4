/*
 * Runs one of several callbacks for the exercise area detail fragment, chosen by caseId. Each
 * branch casts its argument to the type it needs: an Int for the spacer height or a training id,
 * or a String for an image URL or the title.
 */
package ai.dordevik.anurasdk.output.exercisearea2

import android.content.Intent
import com.midator.pulse.exercise.area.fragment.ExerciseAreaDetailFragment
import com.midator.pulse.exercise.train.activity.TrainDetailActivity

/**
 * ExerciseAreaDetailFragment 中多个 lambda 合并而成的回调类。
 */
class ExerciseAreaCallback
    /** 每个调用点独有的索引，用于选择要执行的分支。  */(
    val fragment: ExerciseAreaDetailFragment,
    val caseId: Int
) :
    (Any?) -> Unit {
    // A mismatched argument type throws ClassCastException. Case 1 calls requireActivity, which
    // throws IllegalStateException if it runs while the fragment is detached.
    override fun invoke(it: Any?) {
        when (caseId) {
            0 -> {
                val layoutParams = fragment.binding.spacer.layoutParams
                // The Int is used directly as the height in pixels.
                layoutParams.height = it as Int
                fragment.binding.spacer.layoutParams = layoutParams
            }

            1 -> {
                val context = fragment.requireActivity()
                context.startActivity(
                    Intent(
                        context,
                        TrainDetailActivity::class.java
                    ).putExtra("trainId", it as Int)
                )
            }

            2 -> {
                val request = com.bumptech.glide.Glide.with(fragment).load(it as String)
                request.into(fragment.binding.image)
            }

            else -> return fragment.binding.title.run { text = it as String }
        }
    }
}
