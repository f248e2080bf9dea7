// Stand-in for Adyen Checkout 5.x Drop-In, which no package registry serves: only the members that the app calls.
// Drop-In's card form: what is typed goes to the app's DropInService unencrypted, as typed.
package com.adyen.checkout.dropin

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.paymentmethod.CardPaymentMethod

class DropInCardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val form = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val fields = listOf("Cardholder name", "Card number", "Expiry month", "Expiry year", "Security code")
            .map { label -> EditText(this).apply { hint = label }.also(form::addView) }
        form.addView(Button(this).apply {
            text = "Pay"
            setOnClickListener { pay(fields.map { it.text.toString() }) }
        })
        form.addView(Button(this).apply {
            text = "Cancel"
            setOnClickListener { finish() }
        })
        setContentView(form)
    }

    private fun pay(typed: List<String>) {
        val (holderName, number, month, year, securityCode) = typed
        // This stub creates the service with its no-argument constructor rather than binding to it
        // as Adyen's Drop-In does, so the service gets no Android lifecycle calls such as
        // onCreate.
        val service = Class.forName(intent.getStringExtra(DropIn.EXTRA_SERVICE)!!)
            .getDeclaredConstructor().newInstance() as DropInService
        service.resultListener = { result ->
            val answer = Intent()
            when (result) {
                is DropInServiceResult.Finished ->
                    answer.putExtra(DropIn.EXTRA_RESULT, "finished").putExtra(DropIn.EXTRA_MESSAGE, result.result)
                is DropInServiceResult.Error ->
                    answer.putExtra(DropIn.EXTRA_RESULT, "error").putExtra(DropIn.EXTRA_MESSAGE, result.reason)
            }
            setResult(RESULT_OK, answer)
            finish()
        }
        val card = CardPaymentMethod(number, month, year, securityCode, holderName)
        service.onSubmit(PaymentComponentState(PaymentComponentData(card)))
    }
}
