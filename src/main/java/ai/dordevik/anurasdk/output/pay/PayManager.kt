package ai.dordevik.anurasdk.output.pay

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.receiveAsFlow

import android.content.Context
import com.base.subscribe.PaySdkManager
import com.tools.pay.PaySdk

object PayManager {

    var enabled = true

    /** Whether the user has signed in, as AppConfig keeps it. */
    val isLogin: kotlinx.coroutines.flow.Flow<Boolean> get() = AppConfig.loginState

    /**
     * Sets up the billing SDK for [region] with the app's key. The SDK is a stand-in here that
     * needs no set-up, so there is nothing to pass on.
     */
    fun init(context: Context, region: String, appKey: String, secret: String) {}

    val planChannel = Channel<Any>(-1)
    val planFlow = planChannel.receiveAsFlow()
    val codeChannel = Channel<Any>(-1)
    val codeFlow = codeChannel.receiveAsFlow()

    /**
     * 并行加载 page1 和 page2 的商品配置
     */
    suspend fun loadProducts() {
        // Both loads start before either is awaited, so they run concurrently.
        try {
            coroutineScope {
                val products1 = async {
                    PaySdkManager.perLoadProduct("page1", listOf(1, 0))
                }

                val products2 = async {
                    PaySdkManager.perLoadProduct("page2", listOf(1, 0))
                }

                products1.await()
                products2.await()
            }
        } catch (e: Exception) {
            // 加载失败时忽略异常
        }
    }

    /**
     * 查询功能套餐分组，返回套餐类型到编码的映射
     */
    suspend fun queryPlanCodes(): Map<String, String> {
        val functionalPlanGroup = PaySdk.queryFunctionalPlanGroup()
        // A null group yields an empty map, so callers never receive null.
        return functionalPlanGroup?.planTypeToCodeMap ?: emptyMap()
    }

    /**
     * 查询包扩展配置
     */
    suspend fun queryPkgExt(): Any? {
        val config = PaySdk.queryPkgConfig()
        // Returns null when either the config or its ext is null.
        return config?.ext
    }
}
