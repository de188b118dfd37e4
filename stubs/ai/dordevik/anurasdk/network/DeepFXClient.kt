// Stand-in for the rPPG SDK's DeepFXClient (proprietary, not available): holds the bearer token the
// vendor cloud client would send; the local stand-in pipeline makes no request.
package ai.dordevik.anurasdk.network

class DeepFXClient private constructor() {
    @Volatile
    var tokenAuthorisation: String? = null
        private set

    fun setTokenAuthorisation(token: String?) {
        tokenAuthorisation = token
    }

    companion object {
        private val instance = DeepFXClient()

        @JvmStatic
        fun getInstance(): DeepFXClient = instance
    }
}
