package com.si.plugin.mlb

import com.dalrira.ballpark.tickets.TicketsIdentifier

/**
 * Simple OrderId-based TicketsIdentifier
 */
data class OrderIdBasedIdentifier(
    val orderId: String
) : TicketsIdentifier
