/*
 * Tests MLBNetworkProvider against a local TicketsServer: the request it builds, the base64 body
 * it returns, the failure message for each bad answer, and ticket backs served from tickets
 * already fetched. Suspend calls are wrapped in runBlocking, and fetch takes the tickets flow's
 * only result.
 */
package com.si.plugin.mlb

import android.util.Base64
import com.dalrira.ballpark.tickets.DataResponse
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MLBNetworkProviderTest {
    private fun provider(server: TicketsServer, mlbToken: String? = null) =
        MLBNetworkProvider(server.baseUrl, "tok", listOf("1001", "1002"), mlbToken)

    /**
     * single() throws unless the flow emits exactly one result, so each fetch also checks that one
     * request yields one answer.
     */
    private fun fetch(provider: MLBNetworkProvider) = runBlocking { provider.fetchTickets(OrderIdBasedIdentifier("1001,1002")).single() }

    private fun json(response: DataResponse) =
        JSONObject(String(Base64.decode(runBlocking { response.getBody() }, Base64.NO_WRAP)))

    private fun failure(result: Result<DataResponse>) = result.exceptionOrNull()!!.message

    @Test
    fun fetchTicketsSendsTheOrdersAndTokensAndGivesTheDataObjectInBase64() {
        TicketsServer().use { server ->
            val response = fetch(provider(server, mlbToken = "m")).getOrThrow()
            // Each order id becomes its own orderId parameter, followed by mlb, and the token is
            // sent as a Bearer Authorization header.
            assertEquals(listOf("/qa/tickets/provenue/tickets?orderId=1001&orderId=1002&mlb=m" to "Bearer tok"), server.requests)
            assertEquals(200, response.getStatusCode())
            // Only the answer's data object is returned; metadata is left out.
            assertEquals(JSONObject(TicketsServer.TICKETS).getJSONObject("data").toString(), json(response).toString())
            // A collector that stops after the first result ends the flow cleanly
            assertEquals(200, runBlocking { provider(server).fetchTickets(OrderIdBasedIdentifier("1001")).first() }.getOrThrow().getStatusCode())
        }
    }

    @Test
    fun fetchTicketsFailsOnEveryOtherAnswer() {
        TicketsServer().use { server ->
            val cases = listOf(
                Triple(401, "{}", "Unauthorized - invalid or expired auth token"),
                Triple(404, "{}", "Tickets not found for orderIds: [1001, 1002]"),
                Triple(500, "boom", "Failed to fetch tickets: 500 - boom"),
                Triple(200, """{"data":{}}""", "Invalid response: missing data.tickets"),
                Triple(200, """{"data":{"tickets":[]}}""", "Invalid response: empty tickets array"),
            )
            // Each case sets what the server answers next; a 200 still fails when data.tickets is
            // missing or empty.
            for ((status, body, message) in cases) {
                server.status = status
                server.body = body
                assertEquals(message, failure(fetch(provider(server))))
            }
            server.body = "{}"
            assertTrue(fetch(provider(server)).isFailure)
        }
        // Binding port 0 and closing the socket leaves a port with nothing listening, so the
        // connection fails and the fetch returns a failure rather than throwing.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertTrue(fetch(MLBNetworkProvider("http://127.0.0.1:$closedPort/qa", "tok", listOf("1"))).isFailure)
    }

    @Test
    fun fetchTicketBackServesTheCachedTicketWithoutEmptyLabels() {
        TicketsServer().use { server ->
            val provider = provider(server)
            // Before any fetch nothing is cached, so the ticket back fails without sending a
            // request.
            assertEquals("No cached ticket data", failure(runBlocking { provider.fetchTicketBack("E1", "147", "T1") }))
            fetch(provider)
            val back = json(runBlocking { provider.fetchTicketBack("E1", "147", "T1") }.getOrThrow())
            // The entry with an empty label is dropped, while an entry with an empty value is
            // kept.
            assertEquals("""{"ticketBack":[{"label":"Gate","value":"4"},{"label":"Entry","value":""}]}""", back.toString())
            assertEquals("ticketBack not found", failure(runBlocking { provider.fetchTicketBack("E1", "147", "T9") }))
            // Only the tickets fetch reached the server; every ticket back came from the cache.
            assertEquals(1, server.requests.size)
        }
    }

    @Test
    fun simpleDataResponseHoldsBodyStatusAndHeaders() {
        val body = byteArrayOf(1, 2)
        val response = SimpleDataResponse(body, 201, mapOf("Content-Type" to listOf("application/json")))
        assertArrayEquals(body, runBlocking { response.getBody() })
        assertEquals(201, response.getStatusCode())
        assertEquals(listOf("application/json"), response.getHeaders()["Content-Type"])
        // Without an explicit status the response reports 200.
        assertEquals(200, SimpleDataResponse(body).getStatusCode())
    }
}
