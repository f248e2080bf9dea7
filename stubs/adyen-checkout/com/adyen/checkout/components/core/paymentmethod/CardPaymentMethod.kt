// Stand-in for Adyen Checkout 5.x, which no package registry serves: only the members that the app calls.
// The stand-in encrypts nothing: the "encrypted" fields hold what the shopper typed.
package com.adyen.checkout.components.core.paymentmethod

abstract class PaymentMethodDetails {
    abstract val type: String?
}

class CardPaymentMethod(
    val encryptedCardNumber: String?,
    val encryptedExpiryMonth: String?,
    val encryptedExpiryYear: String?,
    val encryptedSecurityCode: String?,
    val holderName: String?,
) : PaymentMethodDetails() {
    override val type: String? = "scheme"
}
