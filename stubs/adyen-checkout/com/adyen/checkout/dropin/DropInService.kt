// Stand-in for Adyen Checkout 5.x Drop-In, which no package registry serves: only the members that the app calls.
package com.adyen.checkout.dropin

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentComponentState

/** The app's side of a payment: Drop-In hands it each submission, it answers with sendResult. */
abstract class DropInService : Service() {
    /** Set by Drop-In to take this service's answers. */
    var resultListener: ((DropInServiceResult) -> Unit)? = null

    abstract fun onSubmit(paymentComponentState: PaymentComponentState<*>)

    abstract fun onAdditionalDetails(actionComponentData: ActionComponentData)

    protected fun sendResult(result: DropInServiceResult) {
        resultListener?.invoke(result)
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
