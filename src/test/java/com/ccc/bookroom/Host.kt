package com.ccc.bookroom

import catalogue.CatalogueServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * What the device and its network are for the app here: the catalogue stand-in on a free local
 * port, named by catalogue.url, and no way out to any other host (Firebase's servers included).
 */
object Host {

    private val refused = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9))

    val catalogue: CatalogueServer by lazy {
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(if (uri.host == "127.0.0.1" || uri.host == "localhost") Proxy.NO_PROXY else refused)
            override fun connectFailed(uri: URI, address: SocketAddress, failure: IOException) {}
        })
        // Port 0 lets the system pick a free port, and url() is then stored in catalogue.url, so
        // code that reads the property afterwards sees the chosen port.
        CatalogueServer.start(CatalogueServer.defaultFolder(), 0).also { System.setProperty("catalogue.url", it.url()) }
    }
}
