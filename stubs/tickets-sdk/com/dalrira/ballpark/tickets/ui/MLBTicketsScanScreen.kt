// Stand-in for the tickets UI SDK's scan screen, which no package registry serves: a plain list of
// the tickets that the provider fetches, a ticket's back when one is chosen, failures as text, and Close.
package com.dalrira.ballpark.tickets.ui

import android.util.Base64
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.viewinterop.AndroidView
import com.dalrira.ballpark.tickets.DataResponse
import com.dalrira.ballpark.tickets.MLBNetworkDataProvider
import com.dalrira.ballpark.tickets.TicketsIdentifier
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

@Composable
fun MLBTicketsScanScreen(
    identifier: TicketsIdentifier,
    networkProvider: MLBNetworkDataProvider,
    onClose: () -> Unit,
) {
    var status by remember { mutableStateOf("Loading tickets...") }
    var tickets by remember { mutableStateOf(JSONArray()) }
    var ticketBack by remember { mutableStateOf<List<String>>(emptyList()) }
    val scope = rememberCoroutineScope()

    LaunchedEffect(identifier) {
        networkProvider.fetchTickets(identifier).collect { result ->
            result.fold(
                onSuccess = {
                    tickets = decode(it).getJSONArray("tickets")
                    status = "Tickets: ${tickets.length()}"
                },
                onFailure = { status = "Failed: ${it.message}" },
            )
        }
    }

    AndroidView(
        factory = { context -> LinearLayout(context).apply { orientation = LinearLayout.VERTICAL } },
        update = { root ->
            root.removeAllViews()
            root.addView(TextView(root.context).apply { text = status })
            for (i in 0 until tickets.length()) {
                val ticket = tickets.getJSONObject(i)
                root.addView(Button(root.context).apply {
                    text = listOf("eventName", "section", "row", "seat")
                        .joinToString(" ") { ticket.optString(it) }.trim()
                    setOnClickListener {
                        scope.launch {
                            networkProvider.fetchTicketBack(
                                ticket.optString("eventId"),
                                ticket.optString("teamId"),
                                ticket.optString("id"),
                            ).fold(
                                onSuccess = { response ->
                                    val rows = decode(response).getJSONArray("ticketBack")
                                    ticketBack = (0 until rows.length()).map { row ->
                                        rows.getJSONObject(row).let { "${it.getString("label")}: ${it.getString("value")}" }
                                    }
                                },
                                onFailure = { ticketBack = listOf("Failed: ${it.message}") },
                            )
                        }
                    }
                })
            }
            ticketBack.forEach { row -> root.addView(TextView(root.context).apply { text = row }) }
            root.addView(Button(root.context).apply {
                text = "Close"
                setOnClickListener { onClose() }
            })
        },
    )
}

private suspend fun decode(response: DataResponse): JSONObject =
    JSONObject(String(Base64.decode(response.getBody(), Base64.DEFAULT), Charsets.UTF_8))
