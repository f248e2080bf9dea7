// Stand-in for Adyen Checkout 5.x Drop-In, which no package registry serves: only the members that the app calls.
package com.adyen.checkout.dropin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.internal.ui.model.DropInResultContractParams

object DropIn {
    internal const val EXTRA_SERVICE = "serviceClass"
    internal const val EXTRA_RESULT = "result"
    internal const val EXTRA_MESSAGE = "message"

    private object Contract : ActivityResultContract<DropInResultContractParams, DropInResult?>() {
        /**
         * Only the service class reaches the card form, and the payment methods and configuration
         * go unused, so this stub always opens a bare card form, unlike Drop-In, which shows the
         * methods from the response.
         */
        override fun createIntent(context: Context, input: DropInResultContractParams) =
            Intent(context, DropInCardActivity::class.java).putExtra(EXTRA_SERVICE, input.serviceClass.name)

        override fun parseResult(resultCode: Int, intent: Intent?): DropInResult? {
            val message = intent?.getStringExtra(EXTRA_MESSAGE)
            return when {
                resultCode != Activity.RESULT_OK -> DropInResult.CancelledByUser
                intent?.getStringExtra(EXTRA_RESULT) == "finished" -> DropInResult.Finished(message.orEmpty())
                else -> DropInResult.Error(message)
            }
        }
    }

    fun registerForDropInResult(
        activity: ComponentActivity,
        callback: DropInCallback,
    ): ActivityResultLauncher<DropInResultContractParams> =
        activity.registerForActivityResult(Contract) { callback.onDropInResult(it) }

    /** Opens the card form; what the shopper submits goes to [serviceClass]. */
    fun startPayment(
        context: Context,
        dropInLauncher: ActivityResultLauncher<DropInResultContractParams>,
        paymentMethodsApiResponse: PaymentMethodsApiResponse,
        dropInConfiguration: DropInConfiguration,
        serviceClass: Class<out DropInService>,
    ) {
        dropInLauncher.launch(DropInResultContractParams(paymentMethodsApiResponse, dropInConfiguration, serviceClass))
    }
}
