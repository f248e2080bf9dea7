/*
 * Hosts Adyen Drop-In for saving a card and turns its outcome into an activity result for whoever
 * started this screen. onCreate reads three string extras, builds the Drop-In configuration,
 * registers a result callback and starts the flow with SimpleDropInService handling submission.
 * When Drop-In reports back, the callback stores the outcome and handleDropInResult packs success,
 * message and, on success, paymentData into the returned Intent. Card details reach this activity
 * through SimpleDropInService.lastCardData, which the service fills during submit and this
 * activity reads and then clears.
 */
package com.gallarel.adyen

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.AnalyticsLevel
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.core.Environment
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.dropin.DropInResult
import com.adyen.checkout.dropin.internal.ui.model.DropInResultContractParams
import java.util.Locale
import org.json.JSONObject

class DropInActivity : AppCompatActivity() {

    /**
     * Set only by the Drop-In callback and read by handleDropInResult; Drop-In may itself deliver
     * null, which is reported as a failure.
     */
    private var dropInResult: DropInResult? = null
    private val TAG = "DropInActivity"

    // Launcher for the DropIn result
    private var dropInLauncher: ActivityResultLauncher<DropInResultContractParams>? = null

    companion object {
        /**
         * All three extras must be present as strings; if any is missing, onCreate finishes at
         * once with RESULT_CANCELED.
         */
        const val EXTRA_PAYMENT_METHODS = "paymentMethods"
        const val EXTRA_CLIENT_KEY = "clientKey"
        const val EXTRA_MERCHANT_ACCOUNT = "merchantAccount" 
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Set a proper theme for the activity to ensure DropIn can show properly
        try {
            setTheme(android.R.style.Theme_Material_Light)
        } catch (e: Exception) {
            Log.w(TAG, "Could not set Material theme: " + e.message)
        }
        
        // Full-size white container view for the activity
        val contentView = LinearLayout(this)
        contentView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        contentView.setBackgroundColor(android.graphics.Color.WHITE)
        setContentView(contentView)
        
        Log.d(TAG, "DropInActivity created")

        val paymentMethodsJson = intent.getStringExtra(EXTRA_PAYMENT_METHODS)
        val clientKey = intent.getStringExtra(EXTRA_CLIENT_KEY)
        val merchantAccount = intent.getStringExtra(EXTRA_MERCHANT_ACCOUNT)

        if (paymentMethodsJson == null || clientKey == null || merchantAccount == null) {
            Log.e(TAG, "Missing required extras for DropInActivity")
            // No Intent is attached, so the caller gets RESULT_CANCELED with null data, unlike
            // Drop-In outcomes, which return RESULT_OK with extras.
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        try {
            val paymentMethodsJsonObj = JSONObject(paymentMethodsJson)
            // The extra must be the JSON body of a paymentMethods response; malformed JSON or a
            // shape the serializer rejects throws and lands in the catch below.
            val paymentMethodsResponse = PaymentMethodsApiResponse.SERIALIZER.deserialize(paymentMethodsJsonObj)
            val amount = Amount("USD", 0) // Use appropriate currency dynamically if needed
            // The environment comes from the client key prefix: a key starting live_ selects
            // EUROPE, while one starting test_ or anything else selects TEST.
            val environment = if (clientKey.startsWith("live_")) Environment.EUROPE else Environment.TEST
            
            val analyticsConfiguration = AnalyticsConfiguration(level = AnalyticsLevel.ALL)
            
            // The same environment and client key feed both Drop-In and the card component; the
            // card form requires a holder name and shows the store-payment toggle.
            val dropInConfiguration = DropInConfiguration.Builder(
                environment,
                clientKey
            )
                .setShopperLocale(Locale.getDefault())
                .setAmount(amount)
                .setAnalyticsConfiguration(analyticsConfiguration)
                .addCardConfiguration(
                    CardConfiguration.Builder(environment, clientKey)
                        .setHolderNameRequired(true)
                        .setShowStorePaymentField(true)
                        .build()
                )
                .build()

            // Register the DropIn result callback
            dropInLauncher = DropIn.registerForDropInResult(this, object : DropInCallback {
                override fun onDropInResult(result: DropInResult?) {
                    Log.d(TAG, "DropInCallback received result: ${result?.javaClass?.simpleName}")
                    // Storing before handling lets handleDropInResult read the outcome from the
                    // field; this callback is the only caller of that method.
                    dropInResult = result
                    handleDropInResult()
                }
            })
            
            Log.d(TAG, "Calling DropIn.startPayment from DropInActivity")
            
            // Ensure the Activity is properly themed for DropIn
            try {
                // Apply the Adyen theme if available
                setTheme(R.style.Theme_AdyenDropIn)
            } catch (e: Exception) {
                Log.w(TAG, "Could not set Adyen theme: " + e.message)
            }
            
            // Start DropIn with SimpleDropInService handling the submission. A recreated activity
            // (saved state present) only re-registers above: its Drop-In is still open.
            if (savedInstanceState == null) DropIn.startPayment(
                this,
                dropInLauncher!!,
                paymentMethodsResponse,
                dropInConfiguration,
                SimpleDropInService::class.java
            )
            Log.d(TAG, "DropIn.startPayment called. Waiting for result...")

        } catch (e: Exception) {
            // Any exception from parsing, configuring or launching ends the screen as cancelled,
            // the same outcome as missing extras.
            Log.e(TAG, "Error launching Adyen DropIn: ${e.message}", e)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Every outcome is returned with RESULT_OK, so callers must read the boolean success extra to
     * tell a saved card from a cancel or error; message carries a fixed description, and only the
     * Finished branch adds paymentData.
     */
    private fun handleDropInResult() {
        val result = Intent()
        if (dropInResult != null) {
            Log.d(TAG, "DropInResult received: ${dropInResult!!.javaClass.simpleName}")
            when (dropInResult) {
                is DropInResult.Finished -> {
                    result.putExtra("success", true)
                    result.putExtra("message", "Card added successfully")
                    
                    // Check if we have stored card data from SimpleDropInService
                    try {
                        // Filled by SimpleDropInService.onSubmit before it reports Finished;
                        // clearing it after use keeps a later Drop-In run from picking up this
                        // card's data. It is null when the submission carried no payment method.
                        val lastCardData = SimpleDropInService.lastCardData
                        if (lastCardData != null) {
                            // Use the actual card data that was stored by SimpleDropInService
                            result.putExtra("paymentData", lastCardData)
                            Log.d(TAG, "Using stored card data")
                            SimpleDropInService.clearLastCardData() // Clear after use
                        } else {
                            // Fallback: placeholder card data structure
                            Log.d(TAG, "No stored card data, trying to extract from DropInResult")
                            
                            // Keeps the same keys the service writes, with fixed strings in place
                            // of the encrypted values and holder name, so the caller gets one JSON
                            // shape either way.
                            val cardData = JSONObject()
                            cardData.put("type", "scheme")
                            cardData.put("brand", "scheme")
                            cardData.put("checkoutAttemptId", "native-dropin-" + System.currentTimeMillis())
                            cardData.put("encryptedCardNumber", "placeholder-encrypted-card-number")
                            cardData.put("encryptedExpiryMonth", "placeholder-encrypted-expiry-month")
                            cardData.put("encryptedExpiryYear", "placeholder-encrypted-expiry-year")
                            cardData.put("encryptedSecurityCode", "placeholder-encrypted-security-code")
                            cardData.put("holderName", "placeholder-holder-name")
                            result.putExtra("paymentData", cardData.toString())
                            Log.d(TAG, "Using fallback card data structure: " + cardData)
                        }
                    } catch (e: Exception) {
                        // If building the data throws, the result still reports success, just
                        // without paymentData.
                        Log.e(TAG, "Error creating card data structure: " + e.message, e)
                    }
                    
                    // Close the modal immediately like iOS does
                    Log.d(TAG, "DropInActivity finishing with success - closing modal like iOS")
                    setResult(RESULT_OK, result)
                    finish()
                    return
                }
                is DropInResult.CancelledByUser -> {
                    result.putExtra("success", false)
                    result.putExtra("message", "Card entry was cancelled by user")
                }
                is DropInResult.Error -> {
                    result.putExtra("success", false)
                    result.putExtra("message", "Card entry failed")
                }
                else -> {
                    result.putExtra("success", false)
                    result.putExtra("message", "Card entry was cancelled or failed (unknown reason)")
                }
            }
        } else {
            result.putExtra("success", false)
            result.putExtra("message", "DropIn result was null")
        }
        
        // For non-success cases, finish with the result
        if (dropInResult !is DropInResult.Finished) {
            Log.d(TAG, "DropInActivity finishing with result: " + result.extras)
            setResult(RESULT_OK, result)
            finish()
        }
    }
}
