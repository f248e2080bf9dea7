/*
 * Reads order IDs, tokens and a base URL from the launching intent and passes them through
 * TicketScreen into MLBTicketsScanScreen. A missing extra becomes an empty list or an empty
 * string, except mlbToken, which stays null. TicketScreen joins the IDs into one comma-separated
 * OrderIdBasedIdentifier and builds an MLBNetworkProvider from the same values. Closing the screen
 * finishes the activity.
 */
package com.si.plugin.mlb

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.dalrira.ballpark.tickets.ui.MLBTicketsScanScreen

class ScanTicketViewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get orderIds and tokens from intent
        val orderIds = intent.getStringArrayListExtra("orderIds") ?: arrayListOf()
        val authToken = intent.getStringExtra("authToken") ?: ""
        val mlbToken = intent.getStringExtra("mlbToken")

        val baseUrl = intent.getStringExtra("baseUrl") ?: ""

        Log.d("MLBPlugin", "ScanTicketViewActivity created")
        Log.d("MLBPlugin", "orderIds: $orderIds")
        Log.d("MLBPlugin", "baseUrl: $baseUrl")
        // Logs only whether the tokens are present, never their values.
        Log.d("MLBPlugin", "authToken present: ${authToken.isNotEmpty()}")
        if (mlbToken != null) {
            Log.d("MLBPlugin", "mlbToken present")
        }

        setContent {
            TicketScreen(
                orderIds = orderIds,
                authToken = authToken,
                mlbToken = mlbToken,
                baseUrl = baseUrl,
                onClose = { finish() }
            )
        }
    }
}

@Composable
fun TicketScreen(orderIds: List<String>, authToken: String, mlbToken: String?, baseUrl: String, onClose: () -> Unit) {
    MLBTicketsScanScreen(
        identifier = OrderIdBasedIdentifier(orderId = orderIds.joinToString(",")),
        networkProvider = MLBNetworkProvider(baseUrl, authToken,orderIds,mlbToken),
        onClose = onClose
    )
}
