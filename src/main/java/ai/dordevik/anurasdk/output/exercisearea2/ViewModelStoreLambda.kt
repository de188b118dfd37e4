/*
 * Returns either the host activity's ViewModelStore or its default CreationExtras, chosen by id,
 * so a ViewModel obtained through it is scoped to the activity rather than the fragment.
 */
package ai.dordevik.anurasdk.output.exercisearea2

import com.midator.pulse.exercise.area.fragment.ExerciseAreaDetailFragment
import kotlin.jvm.internal.Lambda

/**
 * ExerciseAreaDetailFragment 共享 activity ViewModel 时使用的 lambda：
 * 按 [id] 返回 activity 的 ViewModelStore 或默认的 CreationExtras。
 */
class ViewModelStoreLambda(
    fragment: ExerciseAreaDetailFragment,
    id: Int
) :
    Lambda<Any?>(
        0
    ),
    () -> Any? {
    val id: Int
    val fragment: ExerciseAreaDetailFragment

    init {
        this.fragment = fragment
        this.id = id
    }

    /**
     * Id 0 selects the store and any other id selects the extras. Both read the activity on every
     * call, so the fragment must be attached.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
