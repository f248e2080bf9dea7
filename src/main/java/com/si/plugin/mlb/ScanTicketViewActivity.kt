package com.si.plugin.mlb

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class ScanTicketViewActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get orderIds and tokens from intent
        val orderIds = intent.getStringArrayListExtra("orderIds") ?: arrayListOf()
        // A missing authToken becomes an empty string, so later code gets text rather than null.
        val authToken = intent.getStringExtra("authToken") ?: ""
        // mlbToken stays nullable and reaches the screen as null when the extra is absent.
        val mlbToken = intent.getStringExtra("mlbToken")

        val baseUrl = intent.getStringExtra("baseUrl") ?: ""

        Log.d("MLBPlugin", "ScanTicketViewActivity created")
        Log.d("MLBPlugin", "orderIds: $orderIds")
        Log.d("MLBPlugin", "baseUrl: $baseUrl")
        // Logs only whether authToken is non-empty, never its value.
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
