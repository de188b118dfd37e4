package ai.dordevik.anurasdk.output.network

import java.io.IOException

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Points the placeholder API hosts written in the code at the server named by the system property
 * "pulse.server" (for example http://127.0.0.1:8080, the stand-in in stubs/server), keeping path
 * and query. Without that setting such a request fails here and never leaves the machine.
 */
object ServerSetting : Interceptor {

    const val PROPERTY = "pulse.server"

    val placeholderHosts = setOf("api.example", "backend.example", "service.example", "pp.example")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url.host !in placeholderHosts) {
            return chain.proceed(request)
        }
        val server = System.getProperty(PROPERTY)?.toHttpUrlOrNull()
            ?: throw IOException("no server set for ${request.url.host}: set -D$PROPERTY=http://127.0.0.1:PORT")
        val url = request.url.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
