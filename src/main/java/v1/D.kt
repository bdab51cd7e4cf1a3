package v1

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
class D {
    /**
     * Each D builds a fresh Dispatcher, so instances never share queue state.
     */
    var a: Dispatcher = Dispatcher()
    var b: ConnectionPool = ConnectionPool()
    /**
     * c and d are fixed lists: callers can add to them but never replace them.
     */
    val c: ArrayList<Any?> = ArrayList()
    val d: ArrayList<Any?> = ArrayList()
    var e: EventListener.Factory = EventListener.Factory { EventListener.NONE }
    var f: Boolean = true
    var g: Authenticator = Authenticator.NONE
    var h: Boolean = true
    var i: Boolean = true
    var j: CookieJar = CookieJar.NO_COOKIES
    var k: Cache? = null
    var l: Dns = Dns.SYSTEM
    var m: ProxySelector? = null
    var n: Authenticator = Authenticator.NONE
    var o: SocketFactory = SocketFactory.getDefault()
    var p: SSLSocketFactory? = null
    var q: X509TrustManager? = null
    var r: List<*> = listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)
    var s: List<*> = listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)
    var t: OkHostnameVerifier = OkHostnameVerifier
    var u: CertificatePinner = CertificatePinner.DEFAULT
    var v: CertificateChainCleaner? = null
    var w = 10000
    var x = 10000
    var y = 10000
    var z = 1024L
    var A: RouteDatabase? = null
}
