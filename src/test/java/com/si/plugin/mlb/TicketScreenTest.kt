/*
 * Opens the ticket screen through showTickets against a local TicketsServer and reads it as a
 * person would: the listed tickets, a ticket's back after a click, failure texts, and Close
 * returning to the main activity.
 */
package com.si.plugin.mlb

import com.soldavik.app.MainActivity
import com.soldavik.app.Start
import com.soldavik.app.call
import com.soldavik.app.click
import com.soldavik.app.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketScreenTest {
    private val app = Start.App.start()

    private fun open(server: TicketsServer, token: String = "tok") {
        // Each open asks for order 1001 only, with the given token and the server's base URL.
        app.call("MLB", "showTickets", """{"orderId":["1001"],"authToken":"$token","baseUrl":"${server.baseUrl}"}""")
    }

    @Test
    fun listsTheTicketsAndShowsAChosenTicketsBack() {
        TicketsServer().use { server ->
            open(server)
            assertEquals(listOf("/qa/tickets/provenue/tickets?orderId=1001" to "Bearer tok"), server.requests)
            assertEquals(
                listOf("Tickets: 2", "Yankees vs Red Sox Sec 214 Row 7 Seat 3", "Yankees vs Red Sox Sec 214 Row 7 Seat 4", "Close"),
                app.screen(),
            )
            app.click("Yankees vs Red Sox Sec 214 Row 7 Seat 3")
            // Entries 3 and 4 are the back's lines as "label: value"; the empty-label entry is
            // left out, and no new request is made.
            assertEquals(listOf("Gate: 4", "Entry: "), app.screen().subList(3, 5))
            assertEquals(1, server.requests.size)
        }
    }

    @Test
    fun aTicketWithoutABackShowsAFailure() {
        TicketsServer().use { server ->
            open(server)
            app.click("Yankees vs Red Sox Sec 214 Row 7 Seat 4")
            // The second ticket has no ticketBack, so the provider's failure text is shown.
            assertTrue(app.screen().contains("Failed: ticketBack not found"))
        }
    }

    @Test
    fun aRefusedTokenShowsAFailureNotTickets() {
        TicketsServer(status = 401, body = "{}").use { server ->
            open(server, token = "wrong")
            assertEquals(listOf("Failed: Unauthorized - invalid or expired auth token", "Close"), app.screen())
        }
    }

    @Test
    fun closeFinishesTheTicketScreen() {
        TicketsServer().use { server ->
            open(server)
            assertTrue(app.top() is ScanTicketViewActivity)
            app.click("Close")
            assertTrue(app.top() is MainActivity)
        }
    }
}
