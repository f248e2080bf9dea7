package com.si.plugin.mlb

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A tickets API on a free local port that answers each request with [status] and [body], and keeps the requests. */
class TicketsServer(var status: Int = 200, var body: String = TICKETS) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val requests = mutableListOf<Pair<String, String?>>()
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/qa"

    init {
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.toString() to exchange.requestHeaders.getFirst("Authorization")
            // The content length sent is the body's byte count, not its character count.
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    companion object {
        const val TICKETS = """{"data":{"tickets":[
            {"id":"T1","eventId":"E1","teamId":"147","eventName":"Yankees vs Red Sox","section":"Sec 214","row":"Row 7","seat":"Seat 3",
             "ticketBack":[{"label":"Gate","value":"4"},{"label":"","value":"hidden"},{"label":"Entry","value":""}]},
            {"id":"T2","eventId":"E1","teamId":"147","eventName":"Yankees vs Red Sox","section":"Sec 214","row":"Row 7","seat":"Seat 4"}
            ]},"metadata":{"ticketCount":2,"orderIds":["1001"]}}"""
    }
}
