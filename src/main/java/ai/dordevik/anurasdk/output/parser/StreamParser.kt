package ai.dordevik.anurasdk.output.parser

import ai.dordevik.anurasdk.output.camera2.serverJson
import ai.dordevik.anurasdk.output.network.SseEvent

import com.midator.pulse.feature.aichat.request.StreamChatResult

import org.json.JSONObject

/**
 * Reads the AI chat's SSE events: {message: {code}, result: StreamChatResult}. Split out of the
 * merged multidevice.ServiceHelper, where R8 had put it.
 */
class StreamParser {

    /**
     * 解析业务 SSE 事件：校验 message.code 后解析 result 字段。
     */
    @Throws(Exception::class)
    fun parseBusinessEvent(
        event: SseEvent,
    ): StreamChatResult {
        // Every failure is rethrown unchanged. A missing message becomes IllegalStateException. A
        // missing code reads as 0, so anything but 200 is an error.
        return try {
            val json = JSONObject(event.data)
            // 服务端业务错误处理: 判断 message 字段的 code
            val message = json.optJSONObject("message") ?: throw IllegalStateException(
                "业务错误，没有获取到message"
            )
            val code = message.optInt("code")
            if (code != 200) {
                throw Exception("业务错误，错误码: $code")
            }
            // A missing result becomes "", and a JSON null becomes "null". Neither decodes, so
            // both end as the empty-result exception.
            val rawJsonDecode = json.opt("result")?.toString() ?: ""
            parseChatResult(rawJsonDecode)
                ?: throw Exception("解析结果为空")
        } catch (e: Exception) {
            e.message
            throw e
        }
    }

    /**
     * 将 JSON 字符串解析为 StreamChatResult，失败时返回 null。
     */
    fun parseChatResult(rawJson: String): StreamChatResult? {
        // Any decoding exception becomes null. Callers such as parseBusinessEvent turn that
        // null into their own error.
        try {
            return serverJson.decodeFromString(
                StreamChatResult.serializer(),
                rawJson
            )
        } catch (e: Exception) {
            e.message
            return null
        }
    }
}
