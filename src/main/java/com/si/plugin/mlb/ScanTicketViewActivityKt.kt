@file:JvmName("ScanTicketViewActivityKt")

package com.si.plugin.mlb

import androidx.compose.runtime.Composable
import com.dalrira.ballpark.tickets.ui.MLBTicketsScanScreen

@Composable
fun TicketScreen(orderIds: List<String>, authToken: String, mlbToken: String?, baseUrl: String, onClose: () -> Unit) {
    // All order IDs travel as one comma-joined identifier, e.g. ["A1", "B2"] becomes "A1,B2".
    MLBTicketsScanScreen(
        identifier = OrderIdBasedIdentifier(orderId = orderIds.joinToString(",")),
        networkProvider = MLBNetworkProvider(baseUrl, authToken,orderIds,mlbToken),
        onClose = onClose
    )
}
