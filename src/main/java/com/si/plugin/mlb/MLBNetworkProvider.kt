/*
 * Fetches ticket data for a fixed list of order ids over HTTP and serves per-ticket back-side
 * details from a cached copy of the result. fetchTickets builds the query, sends a GET with a
 * bearer token, and turns the status code into a success or failure Result. On success it stores
 * the response's "data" object in cachedTicketsData. fetchTicketBack reads only that cache, so it
 * can succeed only after a successful fetchTickets on the same instance. Both hand back their JSON
 * as Base64 text bytes inside an anonymous DataResponse that always reports status 200.
 */
package com.si.plugin.mlb

import com.dalrira.ballpark.tickets.DataResponse
import com.dalrira.ballpark.tickets.MLBNetworkDataProvider
import com.dalrira.ballpark.tickets.TicketsIdentifier
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each entry of orderIds becomes its own orderId query parameter; mlbToken is added as the mlb
 * parameter only when it is not null.
 */
class MLBNetworkProvider(
    private val baseUrl: String,
    private val authToken: String,
    private val orderIds: List<String>,
    private val mlbToken: String? = null
) : MLBNetworkDataProvider {

    /**
     * Holds the last "data" object whose tickets array was present and non-empty; a later failed
     * fetch does not reset it, so fetchTicketBack keeps using the older data.
     */
    private var cachedTicketsData: JSONObject? = null

    /**
     * The flow is cold and runs only when collected. Each collection emits exactly one Result,
     * either from one of the status branches or from catch.
     */
    override suspend fun fetchTickets(
        ticketsIdentifier: TicketsIdentifier
    ): Flow<Result<DataResponse>> = flow {
            android.util.Log.d("MLBPlugin", "Fetching tickets from SI Tickets API for orderIds: $orderIds")

            // Build URL with one orderId param per id: orderId=1&orderId=2
            val orderIdsParam = orderIds.joinToString("&") { "orderId=$it" }
            val urlString = "$baseUrl/tickets/provenue/tickets?$orderIdsParam"

            // Append mlbToken as the mlb query parameter when provided
            val finalUrl = if (mlbToken != null) {
                "$urlString&mlb=$mlbToken"
            } else {
                urlString
            }

            val url = URL(finalUrl)

            // openConnection does not connect yet; the properties set in apply are applied before
            // the request goes out when responseCode is read.
            val connection = withContext(Dispatchers.IO) {
                (url.openConnection() as HttpURLConnection).apply {
                    requestMethod = "GET"
                    setRequestProperty("Authorization", "Bearer $authToken")
                    setRequestProperty("Accept", "application/json")
                    setRequestProperty("User-Agent", "MLBPlugin/2.0")
                    connectTimeout = 15000
                    readTimeout = 15000
                }
            }

            // This logs urlString, so the mlb parameter does not appear in the log.
            android.util.Log.d("MLBPlugin", "Making request to $urlString")
            android.util.Log.d("MLBPlugin", "Auth token present: ${authToken.isNotEmpty()}")

            // Reading responseCode sends the request and blocks, so it runs on the IO dispatcher;
            // connection errors and timeouts throw here and reach catch.
            val responseCode = withContext(Dispatchers.IO) {
                connection.responseCode
            }
            android.util.Log.d("MLBPlugin", "SI Tickets API response code: $responseCode")

            when (responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    // Success - read full response body
                    val response = withContext(Dispatchers.IO) {
                        // Lines are joined without separators. JSON strings cannot hold raw
                        // newlines, so dropping the line breaks does not change the parsed value.
                        val bufferedReader = BufferedReader(InputStreamReader(connection.inputStream))
                        val stringBuilder = StringBuilder()
                        var line: String?
                        while (bufferedReader.readLine().also { line = it } != null) {
                            stringBuilder.append(line)
                        }
                        bufferedReader.close()
                        stringBuilder.toString()
                    }

                    // Parse response to get ticket data
                    val jsonObject = JSONObject(response)
                    // getJSONObject throws if "data" is missing or is not an object, and catch
                    // then emits that exception as a failure.
                    val dataObject = jsonObject.getJSONObject("data")
                    if (!dataObject.has("tickets")) {
                        android.util.Log.e("MLBPlugin", "Response 'data' field is missing 'tickets' array")
                        emit(Result.failure(Exception("Invalid response: missing data.tickets")))
                        return@flow
                    }

                    // This throws if "tickets" is present but is not an array; the result ends in
                    // catch the same way.
                    val ticketsArray = dataObject.getJSONArray("tickets")
                    if (ticketsArray.length() == 0) {
                        android.util.Log.e("MLBPlugin", "Response 'data.tickets' array is empty")
                        emit(Result.failure(Exception("Invalid response: empty tickets array")))
                        return@flow
                    }

                    // Log metadata before extraction
                    if (jsonObject.has("metadata")) {
                        val metadata = jsonObject.getJSONObject("metadata")
                        android.util.Log.d("MLBPlugin", "Metadata - ticketCount: ${metadata.optInt("ticketCount", 0)}, orderIds: ${metadata.optJSONArray("orderIds")}")
                    }

                    // Cache the whole 'data' object for fetchTicketBack()
                    cachedTicketsData = dataObject
                    android.util.Log.d("MLBPlugin", "Cached tickets response for fetchTicketBack()")

                    // Wrap in DataResponse
                    android.util.Log.d("MLBPlugin", "Extracted data field from SI API response")
                    // Only the 'data' object is sent to the SDK
                    val jsonToSend = dataObject.toString()
                    android.util.Log.d("MLBPlugin", "Data preview: ${jsonToSend.take(200)}...")

                    // Encode as Base64 without line wrapping
                    val base64Encoded = android.util.Base64.encodeToString(
                        jsonToSend.toByteArray(Charsets.UTF_8),
                        android.util.Base64.NO_WRAP
                    )
                    // The body is the bytes of the Base64 text, not the raw JSON, and the logged
                    // size counts those encoded bytes.
                    val base64Bytes = base64Encoded.toByteArray(Charsets.UTF_8)
                    android.util.Log.d("MLBPlugin", "Sending base64-encoded JSON to MLB SDK (${base64Bytes.size} bytes)")

                    // The status and headers are fixed values and are not copied from the HTTP
                    // response.
                    val dataResponse = object : DataResponse {
                        override suspend fun getBody(): ByteArray {
                            return base64Bytes
                        }

                        override fun getHeaders(): Map<String, List<String>> {
                            return mapOf("Content-Type" to listOf("application/json"))
                        }

                        override fun getStatusCode(): Int {
                            return HttpURLConnection.HTTP_OK
                        }
                    }

                    emit(Result.success(dataResponse))
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    // 401 - Authentication failed
                    android.util.Log.e("MLBPlugin", "Unauthorized (401) - invalid or expired auth token")
                    // The connection is disconnected before emitting the 401 failure.
                    withContext(Dispatchers.IO) { connection.disconnect() }
                    emit(Result.failure(Exception("Unauthorized - invalid or expired auth token")))
                }
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    // 404 - No tickets found for these orderIds
                    android.util.Log.e("MLBPlugin", "Not found (404) - tickets not found for orderIds: $orderIds")
                    withContext(Dispatchers.IO) { connection.disconnect() }
                    emit(Result.failure(Exception("Tickets not found for orderIds: $orderIds")))
                }
                else -> {
                    // Other errors - read error body
                    val errorResponse = withContext(Dispatchers.IO) {
                        // Null when the error answer has no body
                        val errorStream = connection.errorStream ?: return@withContext ""
                        val bufferedReader = BufferedReader(InputStreamReader(errorStream))
                        val stringBuilder = StringBuilder()
                        var line: String?
                        while (bufferedReader.readLine().also { line = it } != null) {
                            stringBuilder.append(line)
                        }
                        bufferedReader.close()
                        stringBuilder.toString()
                    }

                    android.util.Log.e("MLBPlugin", "SI Tickets API error: $responseCode - $errorResponse")
                    // Example: a 500 with body {"error":"x"} gives "Failed to fetch tickets: 500 -
                    // {"error":"x"}".
                    emit(Result.failure(Exception("Failed to fetch tickets: $responseCode - $errorResponse")))
                }
            }

    }.catch { e ->
        // Only this flow's own failures arrive here; what the collector throws, or its stop after
        // first(), passes through untouched.
        android.util.Log.e("MLBPlugin", "Error in fetchTickets: ${e.message}", e)
        // Emitting a failure lets collectors treat thrown errors the same way as HTTP failures
        // instead of handling an exception.
        emit(Result.failure(e))
    }

    /**
     * eventId and teamId are only logged; the lookup uses ticketId alone. Every exception inside
     * is turned into Result.failure, so this call does not throw.
     */
    override suspend fun fetchTicketBack(
        eventId: String,
        teamId: String,
        ticketId: String
    ): Result<DataResponse> = withContext(Dispatchers.IO) {
        try {
            android.util.Log.d("MLBPlugin", "fetchTicketBack called for ticketId: $ticketId")
            android.util.Log.d("MLBPlugin", "eventId: $eventId, teamId: $teamId")

            // Use cached data instead of making a server call
            val cachedData = cachedTicketsData
            if (cachedData == null) {
                android.util.Log.e("MLBPlugin", "No cached tickets data available")
                return@withContext Result.failure(Exception("No cached ticket data"))
            }

            // The cached data object has a 'tickets' array
            val ticketsArray = cachedData.getJSONArray("tickets")

            android.util.Log.d("MLBPlugin", "Found ${ticketsArray.length()} tickets in cache")
            var ticketBackArray: JSONArray? = null

            // Find the ticket with matching ID and extract ticketBack field
            for (i in 0 until ticketsArray.length()) {
                val ticket = ticketsArray.getJSONObject(i)
                // The first ticket whose id equals ticketId wins. optString turns a numeric id
                // into text, so the id 42 matches "42".
                if (ticket.optString("id", "") == ticketId) {
                    // optJSONArray yields null when ticketBack is absent or not an array, and that
                    // case fails in the same way as no match.
                    ticketBackArray = ticket.optJSONArray("ticketBack")
                    android.util.Log.d("MLBPlugin", "Found ticket in cache")
                    break
                }
            }

            // This covers both a ticketId that matches no ticket and a matched ticket that has no
            // usable ticketBack array.
            if (ticketBackArray == null) {
                android.util.Log.e("MLBPlugin", "No ticketBack found for ticket: $ticketId")
                return@withContext Result.failure(Exception("ticketBack not found"))
            }

            android.util.Log.d("MLBPlugin", "Found ticketBack with ${ticketBackArray.length()} items")

            // ticketBack is an array of { "label": "...", "value": "..." } objects
            // Wrap it in a ticketBack object and filter out items with empty labels
            val filteredTicketBackArray = JSONArray()
            for (i in 0 until ticketBackArray.length()) {
                // An element that is not an object makes getJSONObject throw, and the whole call
                // then fails through the catch below.
                val item = ticketBackArray.getJSONObject(i)
                val label = item.optString("label", "")
                // An empty value is kept; only an empty label causes the item to be skipped.
                val value = item.optString("value", "")

                // Skip items whose label is empty
                if (label.isEmpty()) {
                    android.util.Log.w("MLBPlugin", "Skipping ticketBack item with empty label")
                    continue
                }

                // Create clean item with only label/value strings
                val cleanItem = JSONObject().apply {
                    put("label", label)
                    put("value", value)
                }
                filteredTicketBackArray.put(cleanItem)
            }

            // Wrap filtered array in a ticketBack object
            val jsonObject = JSONObject().apply {
                put("ticketBack", filteredTicketBackArray)
            }
            val jsonString = jsonObject.toString()
            android.util.Log.d("MLBPlugin", "JSON before base64 encoding: ${jsonString.take(300)}")

            // Encode as Base64 without line wrapping
            val base64Encoded = android.util.Base64.encodeToString(
                jsonString.toByteArray(Charsets.UTF_8),
                android.util.Base64.NO_WRAP
            )
            val base64Bytes = base64Encoded.toByteArray(Charsets.UTF_8)
            android.util.Log.d("MLBPlugin", "Sending base64-encoded ticketBack to MLB SDK (${base64Bytes.size} bytes)")
            android.util.Log.d("MLBPlugin", "Base64 preview: ${base64Encoded.take(80)}...")

            // Wrap in DataResponse
            Result.success(object : DataResponse {
                override suspend fun getBody(): ByteArray {
                    return base64Bytes
                }

                override fun getHeaders(): Map<String, List<String>> {
                    return mapOf("Content-Type" to listOf("application/json"))
                }

                override fun getStatusCode(): Int {
                    return HttpURLConnection.HTTP_OK
                }
            })

        } catch (e: Exception) {
            android.util.Log.e("MLBPlugin", "Error in fetchTicketBack: ${e.message}", e)
            Result.failure(e)
        }
    }
}
