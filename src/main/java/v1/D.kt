package v1

import java.net.ProxySelector
import java.util.ArrayDeque
import java.util.ArrayList
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

// Client settings with their default values
class D {
    /**
     * Each D builds a fresh i0.i_2 with three empty queues, so instances never share queue state.
     */
    var a: i0.i_2 = i0.i_2().also {
        it.b = ArrayDeque()
        it.c = ArrayDeque()
        it.d = ArrayDeque()
    }
    var b: F.b_2 = F.b_2()
    /**
     * c and d are fixed lists: callers can add to them but never replace them.
     */
    val c: ArrayList<Any?> = ArrayList()
    val d: ArrayList<Any?> = ArrayList()
    var e: com.unity3d.services.ads.token.a_2 = com.unity3d.services.ads.token.a_2()
    var f: Boolean = true
    var g: b_2 = b_2.a
    var h: Boolean = true
    var i: Boolean = true
    var j: b_2 = b_2.b
    var k: i_2? = null
    var l: b_2 = b_2.c
    var m: ProxySelector? = null
    var n: b_2 = b_2.a
    var o: SocketFactory = SocketFactory.getDefault()
    var p: SSLSocketFactory? = null
    var q: X509TrustManager? = null
    var r: List<*> = E_2.I
    var s: List<*> = E_2.H
    var t: I1.d_2 = I1.d_2.a
    var u: n_2 = n_2.c
    var v: I1.c_2? = null
    var w = 10000
    var x = 10000
    var y = 10000
    var z = 1024L
    var A: b0.m_2? = null
}
