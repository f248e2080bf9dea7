// Stand-in for the tickets UI SDK (com.dalrira.ballpark.tickets), which no package registry serves:
// the types that the MLB plugin implements and hands to MLBTicketsScanScreen, written from their callers.
package com.dalrira.ballpark.tickets

import kotlinx.coroutines.flow.Flow

/** Names the tickets that a screen shows. */
interface TicketsIdentifier

/** One answer of a network provider; the body is the Base64 text of a JSON object. */
interface DataResponse {
    suspend fun getBody(): ByteArray

    fun getHeaders(): Map<String, List<String>>

    fun getStatusCode(): Int
}

/** Where the screen gets its tickets and each ticket's back from. */
interface MLBNetworkDataProvider {
    suspend fun fetchTickets(ticketsIdentifier: TicketsIdentifier): Flow<Result<DataResponse>>

    suspend fun fetchTicketBack(eventId: String, teamId: String, ticketId: String): Result<DataResponse>
}
