// Stand-in for Adyen Checkout 5.x, which no package registry serves: only the members that the app calls.
package com.adyen.checkout.card

import com.adyen.checkout.core.Environment

class CardConfiguration private constructor(
    val environment: Environment,
    val clientKey: String,
    val isHolderNameRequired: Boolean,
    val isStorePaymentFieldVisible: Boolean,
) {
    class Builder(private val environment: Environment, private val clientKey: String) {
        private var holderNameRequired = false
        private var showStorePaymentField = true

        fun setHolderNameRequired(holderNameRequired: Boolean) = apply { this.holderNameRequired = holderNameRequired }

        fun setShowStorePaymentField(showStorePaymentField: Boolean) = apply { this.showStorePaymentField = showStorePaymentField }

        fun build() = CardConfiguration(environment, clientKey, holderNameRequired, showStorePaymentField)
    }
}
