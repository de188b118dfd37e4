/*
 * Fetches the exercise module list on the IO dispatcher, keeps the first module coded "part" and
 * the first coded "action", and posts each one found to its LiveData on the view model. A code
 * that is not found, or a fetch that throws, posts nothing.
 */
package ai.dordevik.anurasdk.output.exercise3

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.k5.TrainListRequest
import com.midator.pulse.exercise.model.ExerciseModule

/**
 * 运动模块数据加载器
 * 负责加载运动模块数据并分发到LiveData
 */
class ExerciseModuleLoader(private val viewModel: ExerciseListViewModel) {

    suspend fun load() {
        try {
            val modules = withContext(Dispatchers.IO) {
                @Suppress("UNCHECKED_CAST") (TrainListRequest().fetch() as List<ExerciseModule>)
            }

            var partModule: ExerciseModule? = null
            var actionModule: ExerciseModule? = null

            // 两个模块都找到后停止遍历
            for (module: ExerciseModule in modules) {
                // Later duplicates are skipped: for codes [part, part, action] the first part
                // module is kept and the loop breaks at index 2.
                when (module.moduleCode) {
                    "part" -> if (partModule == null) partModule = module
                    "action" -> if (actionModule == null) actionModule = module
                }
                if (partModule != null && actionModule != null) {
                    break
                }
            }
            if (partModule != null) {
                viewModel.partModule.postValue(partModule!!)
            }
            if (actionModule != null) {
                viewModel.actionModule.postValue(actionModule!!)
            }

        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not absorbed by the catch
            // below.
            throw e
        } catch (e: Exception) {
            e.toString()
        }
    }
}
