// Stand-in for the ForgeRock auth SDK (not served by the registry): the server options and their builder.
package org.forgerock.android.auth

class FROptions(
    val server: Server,
    val service: Service,
    val oauth: OAuth,
    val urlPath: UrlPath,
    val sslPinning: SSLPinning,
)

class Server {
    var url: String = ""
    var realm: String = "root"
    var timeout: Int = 30
    var cookieName: String = "iPlanetDirectoryPro"
    var cookieCache: Int = 0
}

class Service {
    var authServiceName: String = "Login"
    var registrationServiceName: String = "Registration"
}

class OAuth {
    var oauthClientId: String = ""
    var oauthRedirectUri: String = ""
    var oauthScope: String = ""
    var oauthThresholdSeconds: Int = 0
    var oauthCacheSeconds: Int = 0
    var oauthSignOutRedirectUri: String = ""
}

class UrlPath {
    var tokenEndpoint: String? = null
}

class SSLPinning {
    var pins: List<String> = emptyList()
    var buildSteps: List<Any> = emptyList()
}

class FROptionsBuilder {
    private val server = Server()
    private val service = Service()
    private val oauth = OAuth()
    private val urlPath = UrlPath()
    private val sslPinning = SSLPinning()

    fun server(block: Server.() -> Unit) = server.block()
    fun service(block: Service.() -> Unit) = service.block()
    fun oauth(block: OAuth.() -> Unit) = oauth.block()
    fun urlPath(block: UrlPath.() -> Unit) = urlPath.block()
    fun sslPinning(block: SSLPinning.() -> Unit) = sslPinning.block()

    companion object {
        @JvmStatic
        fun build(block: FROptionsBuilder.() -> Unit): FROptions {
            val builder = FROptionsBuilder().apply(block)
            return FROptions(builder.server, builder.service, builder.oauth, builder.urlPath, builder.sslPinning)
        }
    }
}
