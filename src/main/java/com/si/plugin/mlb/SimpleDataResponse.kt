package com.si.plugin.mlb

import com.dalrira.ballpark.tickets.DataResponse

/**
 * Simple DataResponse implementation
 */
class SimpleDataResponse(
    private val data: ByteArray,
    override val statusCode: Int = 200,
    override val headers: Map<String, List<String>> = emptyMap()
) : DataResponse {
    /**
     * Returns the stored array itself on every call, so callers share it.
     */
    override suspend fun getBody(): ByteArray = data
}
