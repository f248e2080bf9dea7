/*
 * Calls the MLB plugin through the app harness and checks what reaches the ticket screen.
 * showTickets must answer success and leave a ScanTicketViewActivity on top, whose intent carries
 * the cleaned order ids, both tokens and the chosen base URL. The rejections for missing options
 * and the echo method are covered as well.
 */
package com.si.plugin.mlb

import com.soldavik.app.Start
import com.soldavik.app.call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MLBPluginTest {
    private val app = Start.App.start()

    private fun showTickets(options: String): ScanTicketViewActivity {
        assertTrue(app.call("MLB", "showTickets", options)!!.getBoolean("success"))
        return app.top() as ScanTicketViewActivity
    }

    @Test
    fun configureThenShowTicketsOpensTheTicketScreenWithItsExtras() {
        TicketsServer().use { server ->
            assertTrue(app.call("MLB", "configure", """{"environment":"qa","baseUrl":"${server.baseUrl}"}""")!!.getBoolean("success"))
            // Empty strings and nulls in the orderId array are dropped, and the rest keep their
            // order.
            val intent = showTickets("""{"orderId":["1001","",null,"1002"],"authToken":"tok","mlbToken":"mlb"}""").intent
            assertEquals(listOf("1001", "1002"), intent.getStringArrayListExtra("orderIds"))
            assertEquals("tok", intent.getStringExtra("authToken"))
            assertEquals("mlb", intent.getStringExtra("mlbToken"))
            // This call gave no baseUrl, so the one passed to configure is used.
            assertEquals(server.baseUrl, intent.getStringExtra("baseUrl"))
        }
    }

    @Test
    fun orderIdMayBeAStringOrANumber() {
        assertEquals(listOf("A1"), showTickets("""{"orderId":"A1","authToken":"t","baseUrl":"http://127.0.0.1:9/qa"}""").intent.getStringArrayListExtra("orderIds"))
        // A numeric orderId is turned into its decimal string.
        assertEquals(listOf("42"), showTickets("""{"orderId":42,"authToken":"t","baseUrl":"http://127.0.0.1:9/qa"}""").intent.getStringArrayListExtra("orderIds"))
    }

    @Test
    fun baseUrlComesFromTheCallThenConfigureThenTheEnvironment() {
        // With no baseUrl from the call or from configure, the default environment's URL is used.
        assertEquals("https://api.example/prod", showTickets("""{"orderId":"1","authToken":"t"}""").intent.getStringExtra("baseUrl"))
        app.call("MLB", "configure", """{"environment":"local"}""")
        // The "local" environment selects its own URL when configure gives no baseUrl.
        assertEquals("http://localhost:3000/qa", showTickets("""{"orderId":"1","authToken":"t"}""").intent.getStringExtra("baseUrl"))
        app.call("MLB", "configure", """{"environment":"local","baseUrl":"http://127.0.0.1:9/configured"}""")
        assertEquals("http://127.0.0.1:9/configured", showTickets("""{"orderId":"1","authToken":"t"}""").intent.getStringExtra("baseUrl"))
        // A baseUrl in the call wins over the configured one.
        assertEquals("http://127.0.0.1:9/call", showTickets("""{"orderId":"1","authToken":"t","baseUrl":"http://127.0.0.1:9/call"}""").intent.getStringExtra("baseUrl"))
    }

    @Test
    fun showTicketsRejectsWithoutOrderIdOrAuthToken() {
        // A missing orderId, an empty orderId array and a missing authToken all get the same
        // message.
        for (options in listOf("""{"authToken":"t"}""", """{"orderId":[],"authToken":"t"}""", """{"orderId":"1"}""")) {
            val answer = app.call("MLB", "showTickets", options)!!
            assertFalse(answer.getBoolean("success"))
            assertEquals("Missing required parameters: orderId or authToken", answer.getJSONObject("error").getString("message"))
        }
        // None of the rejected calls opened the ticket screen.
        assertTrue(app.top() is com.soldavik.app.MainActivity)
    }

    @Test
    fun echoReturnsTheValue() {
        assertEquals("hello", app.call("MLB", "echo", """{"value":"hello"}""")!!.getJSONObject("data").getString("value"))
    }
}
