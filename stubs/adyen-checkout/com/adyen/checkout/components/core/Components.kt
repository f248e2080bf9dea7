// Stand-in for Adyen Checkout 5.x, which no package registry serves: only the members that the app calls.
package com.adyen.checkout.components.core

import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails
import org.json.JSONArray
import org.json.JSONObject

data class Amount(val currency: String, val value: Long)

enum class AnalyticsLevel { ALL, NONE }

class AnalyticsConfiguration(val level: AnalyticsLevel)

/** The /paymentMethods answer; a JSON object without a paymentMethods array is refused. */
class PaymentMethodsApiResponse(val paymentMethods: JSONArray) {
    class Serializer {
        fun deserialize(jsonObject: JSONObject) = PaymentMethodsApiResponse(jsonObject.getJSONArray("paymentMethods"))
    }

    companion object {
        @JvmField
        val SERIALIZER = Serializer()
    }
}

/** The details of an action (such as 3DS2) that the shopper completed. */
class ActionComponentData

class PaymentComponentData<PaymentMethodDetailsT : PaymentMethodDetails>(val paymentMethod: PaymentMethodDetailsT?)

class PaymentComponentState<PaymentMethodDetailsT : PaymentMethodDetails>(val data: PaymentComponentData<PaymentMethodDetailsT>)
