// Stand-in for Adyen Checkout 5.x Drop-In, which no package registry serves: only the members that the app calls.
package com.adyen.checkout.dropin

import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import java.util.Locale

class DropInConfiguration private constructor(
    val environment: Environment,
    val clientKey: String,
    val shopperLocale: Locale?,
    val amount: Amount?,
    val analyticsConfiguration: AnalyticsConfiguration?,
    val cardConfiguration: CardConfiguration?,
) {
    /**
     * This stub's builder accepts any client key, unlike the Adyen Checkout builder, which throws
     * when the client key is not in a valid format.
     */
    class Builder(private val environment: Environment, private val clientKey: String) {
        private var shopperLocale: Locale? = null
        private var amount: Amount? = null
        private var analyticsConfiguration: AnalyticsConfiguration? = null
        private var cardConfiguration: CardConfiguration? = null

        fun setShopperLocale(shopperLocale: Locale) = apply { this.shopperLocale = shopperLocale }

        fun setAmount(amount: Amount) = apply { this.amount = amount }

        fun setAnalyticsConfiguration(analyticsConfiguration: AnalyticsConfiguration) =
            apply { this.analyticsConfiguration = analyticsConfiguration }

        fun addCardConfiguration(cardConfiguration: CardConfiguration) = apply { this.cardConfiguration = cardConfiguration }

        fun build() = DropInConfiguration(environment, clientKey, shopperLocale, amount, analyticsConfiguration, cardConfiguration)
    }
}
