package ai.dordevik.anurasdk.output.listeners2

import ai.dordevik.anurasdk.output.tasks.DispatchTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CaptureHelpVideoLoader(val fragment: CaptureHelpDialog) {

    suspend fun load() {
        // 在 IO 线程复制视频文件
        val videoFile = withContext(Dispatchers.IO) {
            // The copy runs off the main thread; nothing happens if it fails.
            CaptureHelpVideoCopier(fragment).copy()
        } ?: return

        // 1. 获取 binding 实例
        val b = fragment.binding ?: return

        // 2. 每次执行 post 都会产生一个新的 Runnable 实例
        b.videoView.post(DispatchTask(4, fragment, videoFile))
    }
}
