/*
 * Wraps a fixed byte array as a DataResponse, with status 200 and no headers by default.
 */
package com.si.plugin.mlb

import com.dalrira.ballpark.tickets.DataResponse

/**
 * Simple DataResponse implementation
 */
class SimpleDataResponse(
    private val data: ByteArray,
    private val statusCode: Int = 200,
    private val headers: Map<String, List<String>> = emptyMap()
) : DataResponse {
    override fun getStatusCode(): Int = statusCode

    override fun getHeaders(): Map<String, List<String>> = headers

    /**
     * Returns the stored array itself, not a copy.
     */
    override suspend fun getBody(): ByteArray = data
}
