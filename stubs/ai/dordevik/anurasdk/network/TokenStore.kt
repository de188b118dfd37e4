// Stand-in for the rPPG SDK's TokenStore (proprietary, not available): what an app supplies for the
// vendor cloud's device and user tokens. The local stand-in pipeline needs no cloud.
package ai.dordevik.anurasdk.network

interface TokenStore {
    val license: String
    val versionName: String
    val deviceName: String
    var token: String
    var refreshToken: String
    var tokenUsed: TokenType
    var tokenExpirySettings: TokenExpirySetting

    fun clearTokens(tokenType: TokenType)
    fun extractTokensAndSave(jsonResult: String, tokenType: TokenType)

    enum class TokenType { DEVICE, USER }

    class TokenExpirySetting(val refreshBeforeExpirySeconds: Long)
}
