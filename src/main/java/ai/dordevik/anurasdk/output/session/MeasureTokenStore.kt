/*
 * Holds the access and refresh tokens for the cloud service in memory and reports license, version
 * and device details. extractTokensAndSave parses a JSON reply, gives the access token to the
 * shared DeepFXClient, then stores both tokens here. clearTokens empties them again.
 */
package ai.dordevik.anurasdk.output.session

import ai.dordevik.anurasdk.network.DeepFXClient
import ai.dordevik.anurasdk.network.TokenStore

import android.os.Build

import org.json.JSONException
import org.json.JSONObject

/*
    Class providng Access Tokens to DeepFX Cloud Services when needed.
*/
class MeasureTokenStore : TokenStore {

    override val license: String
        get() = ""

    override val versionName: String
        get() = "1.4.0"

    /**
     * Joined as manufacturer / model / OS release, for example "Acme / X1 / 13".
     */
    override val deviceName: String
        get() = Build.MANUFACTURER + " / " + Build.MODEL + " / " + Build.VERSION.RELEASE

    /**
     * As lateinit, reading this before extractTokensAndSave or clearTokens has set it throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var token: String
    override lateinit var refreshToken: String
    override lateinit var tokenUsed: TokenStore.TokenType
    override lateinit var tokenExpirySettings: TokenStore.TokenExpirySetting

    /**
     * Empties both tokens whatever tokenType is passed; tokenUsed and tokenExpirySettings keep
     * their values.
     */
    override fun clearTokens(tokenType: TokenStore.TokenType) {
        token = ""
        refreshToken = ""
    }

    override fun extractTokensAndSave(jsonResult: String, tokenType: TokenStore.TokenType) {
        try {
            val jsonObject = JSONObject(jsonResult)

            // The service may answer with either camelCase or PascalCase keys
            val token = if (jsonObject.has("token")) {
                // If neither key is present, the lookup throws JSONException, which the catch
                // below handles.
                jsonObject.get("token") as String
            } else {
                jsonObject["Token"] as String
            }

            val refreshToken = if (jsonObject.has("refreshToken")) {
                jsonObject.get("refreshToken") as String
            } else {
                jsonObject["RefreshToken"] as String
            }

            // Both keys are read before anything changes, so a parse failure leaves the client and
            // this store as they were.
            DeepFXClient.getInstance().setTokenAuthorisation(token)
            this.token = token
            this.refreshToken = refreshToken
        } catch (ex: JSONException) {
            // A malformed reply is swallowed here, so callers get no signal.
            val msg = ex.localizedMessage
        }
    }
}
