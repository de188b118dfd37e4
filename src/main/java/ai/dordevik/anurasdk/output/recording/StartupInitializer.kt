/*
 * Suspends the caller until account setup has run once, using PulseApplication.privacyAgreed and
 * the user view model's account ID together as the done-check.
 */
package ai.dordevik.anurasdk.output.recording

import ai.dordevik.anurasdk.output.session.PulseRestClientProvider
import ai.dordevik.anurasdk.output.startup.AppInitializer
import com.midator.pulse.PulseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 应用启动初始化编排类
 */
object StartupInitializer {

    /**
     * 已初始化且账号 ID 非空时直接返回；否则在 IO 线程准备账号，完成后标记为已初始化
     */
    suspend fun initialize() {
        if (PulseApplication.privacyAgreed && AppInitializer.getUserViewModel().accountId.isNotBlank()) {
            return
        }

        withContext(Dispatchers.IO) {
            // 准备账号
            PulseRestClientProvider.getClient().replaceObject()
            val userVM = AppInitializer.getUserViewModel()
            userVM.prepareAccount()
        }

        // The flag is set only after the IO block returns, so an exception from replaceObject or
        // prepareAccount leaves it false and the next call tries again.
        PulseApplication.privacyAgreed = true
    }
}
