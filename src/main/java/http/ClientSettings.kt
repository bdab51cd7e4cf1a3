/*
 * Collects one set of OkHttp client options as mutable properties, each starting at a default
 * value. The class only holds them; it neither builds a client nor checks the values against each
 * other.
 */
package http

import java.net.ProxySelector
import java.util.ArrayList
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.CookieJar
import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.internal.connection.RouteDatabase
import okhttp3.internal.tls.CertificateChainCleaner
import okhttp3.internal.tls.OkHostnameVerifier

// Client settings with their default values
class ClientSettings {
    /**
     * Each ClientSettings builds a fresh Dispatcher, so instances never share queue state.
     */
    var dispatcher: Dispatcher = Dispatcher()
    /**
     * Like the dispatcher, each instance gets its own connection pool.
     */
    var connectionPool: ConnectionPool = ConnectionPool()
    /**
     * interceptors and networkInterceptors are fixed lists: callers can add to them but never
     * replace them.
     */
    val interceptors: ArrayList<Any?> = ArrayList()
    /**
     * Typed Any?, so the list itself accepts any element, null included.
     */
    val networkInterceptors: ArrayList<Any?> = ArrayList()
    /**
     * The factory hands out the shared EventListener.NONE on every call.
     */
    var eventListenerFactory: EventListener.Factory = EventListener.Factory { EventListener.NONE }
    var retryOnConnectionFailure: Boolean = true
    var authenticator: Authenticator = Authenticator.NONE
    var followRedirects: Boolean = true
    var followSslRedirects: Boolean = true
    var cookieJar: CookieJar = CookieJar.NO_COOKIES
    /**
     * Null leaves the client without an HTTP cache.
     */
    var cache: Cache? = null
    var dns: Dns = Dns.SYSTEM
    var proxySelector: ProxySelector? = null
    var proxyAuthenticator: Authenticator = Authenticator.NONE
    var socketFactory: SocketFactory = SocketFactory.getDefault()
    var sslSocketFactoryOrNull: SSLSocketFactory? = null
    var x509TrustManagerOrNull: X509TrustManager? = null
    /**
     * Modern TLS comes first, and cleartext is also listed, so plain http URLs are not refused by
     * the spec list.
     */
    var connectionSpecs: List<*> = listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)
    /**
     * Both protocols are offered, with HTTP/2 ahead of HTTP/1.1.
     */
    var protocols: List<*> = listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
    var hostnameVerifier: OkHostnameVerifier = OkHostnameVerifier
    var certificatePinner: CertificatePinner = CertificatePinner.DEFAULT
    var certificateChainCleaner: CertificateChainCleaner? = null
    var connectTimeout = 10000
    var readTimeout = 10000
    var writeTimeout = 10000
    var minWebSocketMessageToCompress = 1024L
    var routeDatabase: RouteDatabase? = null
}
