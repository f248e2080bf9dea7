// Stand-in for Adyen Checkout 5.x Drop-In, which no package registry serves: only the members that the app calls.
package com.adyen.checkout.dropin.internal.ui.model

import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.dropin.DropInService

class DropInResultContractParams(
    val paymentMethodsApiResponse: PaymentMethodsApiResponse,
    val dropInConfiguration: DropInConfiguration,
    val serviceClass: Class<out DropInService>,
)
