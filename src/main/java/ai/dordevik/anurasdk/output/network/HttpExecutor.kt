package ai.dordevik.anurasdk.output.network

import ai.dordevik.anurasdk.output.providers.ServiceFactory

import com.midator.pulse.request.HttpResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Runs the app's API requests on the shared client (ServiceFactory selector 27: HeaderInterceptor
 * and ServerSetting on every request), off the caller's thread.
 */
object HttpExecutor {

    val client: OkHttpClient by lazy { ServiceFactory(27).invoke() as OkHttpClient }

    suspend fun execute(request: Request, parser: ResponseParser): HttpResult<*> =
        withContext(Dispatchers.IO) { RequestExecutor(client, request, parser).execute() }

    /**
     * For a body that is not in the {ret, serverTime, result} envelope: every 2xx response is a
     * success carrying its HTTP status and [parse] of the body text.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> execute(request: Request, parse: (String) -> T): HttpResult<T> =
        execute(request, ResponseParser { code, body -> HttpSuccess(code, parse(body)) }) as HttpResult<T>
}
