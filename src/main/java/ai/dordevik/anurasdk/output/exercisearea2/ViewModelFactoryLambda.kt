/*
 * Returns the host activity's default ViewModelProvider.Factory each time it is invoked, so a
 * ViewModel created through it is built the way the activity would build it.
 */
package ai.dordevik.anurasdk.output.exercisearea2

import com.midator.pulse.exercise.area.fragment.ExerciseAreaDetailFragment
import kotlin.jvm.internal.Lambda

/**
 * ExerciseAreaDetailFragment 共享 activity ViewModel 时使用的 lambda：
 * 返回 activity 默认的 ViewModelProvider.Factory。
 */
class ViewModelFactoryLambda(fragment: ExerciseAreaDetailFragment) :
    Lambda<Any?>(0),
    () -> Any? {
    val fragment: ExerciseAreaDetailFragment

    init {
        this.fragment = fragment
    }

    /**
     * requireActivity throws IllegalStateException if this is invoked while the fragment is
     * detached.
     */
    override fun invoke(): Any? {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
