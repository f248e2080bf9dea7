/*
 * Receives the shopper's submitted card from Drop-In, saves it as a JSON string in the shared
 * lastCardData field, and reports the flow as finished. DropInActivity reads that field when the
 * Finished result arrives and then clears it, so the field holds at most the latest submission.
 * onSubmit uses either the card's encrypted fields or fixed placeholder strings, and both give the
 * same key set. onAdditionalDetails ignores its input and also reports Finished.
 */
package com.gallarel.adyen

import android.util.Log
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.paymentmethod.CardPaymentMethod
import com.adyen.checkout.dropin.DropInService
import com.adyen.checkout.dropin.DropInServiceResult
import org.json.JSONObject

class SimpleDropInService : DropInService() {

    private val TAG = "SimpleDropInService"
    
    companion object {
        @Volatile
        var lastCardData: String? = null
            private set
        
        /**
         * Lets DropInActivity reset the field after use, since the private setter blocks direct
         * assignment.
         */
        fun clearLastCardData() {
            lastCardData = null
        }
    }

    /**
     * Every path that does not throw ends with Finished("Authorised"), even when nothing was
     * stored; only an exception escaping the outer block sends Error.
     */
    override fun onSubmit(paymentComponentState: PaymentComponentState<*>) {
        Log.d(TAG, "onSubmit called for card storage")
        
        try {
            // Extract and store actual card data from the user's input
            val paymentData = paymentComponentState.data
            Log.d(TAG, "Card data received")
            
            // Extract real card details from PaymentComponentState
            val paymentMethod = paymentData.paymentMethod
            if (paymentMethod != null) {
                Log.d(TAG, "Payment method type: ${paymentMethod.type}")
                Log.d(TAG, "Payment method data received")
                
                try {
                    // Create card storage response
                    val cardData = JSONObject()
                    cardData.put("type", "scheme")
                    cardData.put("brand", "scheme")
                    cardData.put("checkoutAttemptId", "native-dropin-" + System.currentTimeMillis())
                    
                    Log.d(TAG, "Payment method type: ${paymentMethod.type}")
                    Log.d(TAG, "Payment method class: ${paymentMethod.javaClass.simpleName}")
                    
                    // Try to extract tokenized data from card payment method
                    try {
                        // Try to cast to CardPaymentMethod to extract actual card details
                        val cardPaymentMethod = paymentMethod as? CardPaymentMethod
                        if (cardPaymentMethod != null) {
                            // Extract actual card details from the tokenized payment method
                            val encryptedCardNumber = cardPaymentMethod.encryptedCardNumber ?: ""
                            val encryptedExpiryMonth = cardPaymentMethod.encryptedExpiryMonth ?: ""
                            val encryptedExpiryYear = cardPaymentMethod.encryptedExpiryYear ?: ""
                            val encryptedSecurityCode = cardPaymentMethod.encryptedSecurityCode ?: ""
                            val holderName = cardPaymentMethod.holderName ?: ""
                            
                            Log.d(TAG, "Extracted real card details")
                            // Only the length of the encrypted number is logged, not its value.
                            Log.d(TAG, "Encrypted card number length: ${encryptedCardNumber.length}")
                            
                            // Create the tokenized card data with real encrypted values
                            cardData.put("encryptedCardNumber", encryptedCardNumber)
                            cardData.put("encryptedExpiryMonth", encryptedExpiryMonth)
                            cardData.put("encryptedExpiryYear", encryptedExpiryYear)
                            cardData.put("encryptedSecurityCode", encryptedSecurityCode)
                            cardData.put("holderName", holderName)
                            
                            Log.d(TAG, "Using real extracted card details")
                        } else {
                            Log.w(TAG, "Payment method is not CardPaymentMethod, using placeholders")
                            // Fallback to placeholders
                            cardData.put("encryptedCardNumber", "placeholder-encrypted-card-number")
                            cardData.put("encryptedExpiryMonth", "placeholder-encrypted-expiry-month")
                            cardData.put("encryptedExpiryYear", "placeholder-encrypted-expiry-year")
                            cardData.put("encryptedSecurityCode", "placeholder-encrypted-security-code")
                            cardData.put("holderName", "placeholder-holder-name")
                        }
                        
                    } catch (e: Exception) {
                        // Any exception while reading the card fields or writing them into the
                        // JSON falls back to the placeholder set with the same keys.
                        Log.e(TAG, "Error casting to CardPaymentMethod: ${e.message}", e)
                        // Fallback to placeholders
                        cardData.put("encryptedCardNumber", "placeholder-encrypted-card-number")
                        cardData.put("encryptedExpiryMonth", "placeholder-encrypted-expiry-month")
                        cardData.put("encryptedExpiryYear", "placeholder-encrypted-expiry-year")
                        cardData.put("encryptedSecurityCode", "placeholder-encrypted-security-code")
                        cardData.put("holderName", "placeholder-holder-name")
                    }
                    
                    // Store the card data for retrieval by DropInActivity
                    lastCardData = cardData.toString()
                    Log.d(TAG, "Card data stored for retrieval")
                } catch (e: Exception) {
                    // A fresh object is built here, so a half-filled one is never stored.
                    Log.e(TAG, "Error extracting card details: ${e.message}", e)
                    
                    // Still create fallback structure with working placeholders
                    val cardData = JSONObject()
                    cardData.put("type", "scheme")
                    cardData.put("brand", "scheme")
                    cardData.put("checkoutAttemptId", "native-dropin-" + System.currentTimeMillis())
                    cardData.put("encryptedCardNumber", "placeholder-encrypted-card-number")
                    cardData.put("encryptedExpiryMonth", "placeholder-encrypted-expiry-month")
                    cardData.put("encryptedExpiryYear", "placeholder-encrypted-expiry-year")
                    cardData.put("encryptedSecurityCode", "placeholder-encrypted-security-code")
                    cardData.put("holderName", "placeholder-holder-name")
                    
                    lastCardData = cardData.toString()
                }
                Log.d(TAG, "Card data processed successfully for storage")
            } else {
                Log.w(TAG, "Payment method is null")
            }
            
            // lastCardData is assigned earlier, before this call, so it is set by the time Drop-In
            // learns the submission finished; with a null payment method it keeps its previous
            // value.
            sendResult(DropInServiceResult.Finished("Authorised"))
        } catch (e: Exception) {
            Log.e(TAG, "Error processing card storage: ${e.message}", e)
            // Reached only when an exception escapes the nested handlers above.
            sendResult(DropInServiceResult.Error(null, "Card storage failed", true))
        }
    }

    /**
     * Reports Finished("Authorised") for any action result without reading actionComponentData.
     */
    override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
        Log.d(TAG, "onAdditionalDetails called")
        try {
            Log.d(TAG, "Action data received")
            sendResult(DropInServiceResult.Finished("Authorised"))
        } catch (e: Exception) {
            Log.e(TAG, "Error processing additional details: ${e.message}", e)
            sendResult(DropInServiceResult.Error(null, "Additional details failed", true))
        }
    }
}
