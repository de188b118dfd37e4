/*
 * Supplies the question fragment's activity ViewModel store for mode 0, or the activity's default
 * creation extras for any other mode.
 */
package ai.dordevik.anurasdk.output.selftest2

/**
 * Activityストアサプライヤ
 */
class ActivityStoreSupplier(
    val owner: SelfTestQuestionFragment,
    val mode: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (mode) {
            0 -> return owner.requireActivity().viewModelStore
            else -> return owner.requireActivity().defaultViewModelCreationExtras
        }
    }
}
