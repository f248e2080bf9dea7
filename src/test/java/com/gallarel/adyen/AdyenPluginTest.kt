package com.gallarel.adyen

import android.app.Activity
import android.content.Intent
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.dropin.DropInCardActivity
import com.adyen.checkout.dropin.DropInServiceResult
import com.soldavik.app.MainActivity
import com.soldavik.app.Start
import com.soldavik.app.answer
import com.soldavik.app.call
import com.soldavik.app.click
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdyenPluginTest {
    private val app = Start.App.start()
    private val keys = """{"clientKey":"test_KEY","merchantAccount":"Shop","countryCode":"US"}"""
    private val paymentMethods = """{"paymentMethods":{"paymentMethods":[{"type":"scheme","name":"Cards"}]}}"""

    private fun error(answer: JSONObject?) = answer!!.getJSONObject("error").getString("message")

    /** Opens Drop-In with a listener on its result, and returns the listener's callback id. */
    private fun openDropIn(): String {
        val listener = "drop-in-listener"
        app.call("Adyen", "initialize", keys)
        app.step(JSONObject("""{"callbackId":"$listener","pluginId":"Adyen","methodName":"addListener","options":{"eventName":"dropInResult"}}"""))
        assertEquals("native-dropin-component", app.call("Adyen", "createDropInComponent", paymentMethods)!!.getJSONObject("data").getString("componentId"))
        assertTrue(app.top() is DropInCardActivity)
        return listener
    }

    private fun event(answers: List<String>, listener: String) =
        answers.map(::answer).single { it.getString("callbackId") == listener }.getJSONObject("data")

    @Test
    fun initializeNeedsAllThreeKeys() {
        for (missing in listOf("clientKey", "merchantAccount", "countryCode")) {
            val options = JSONObject(keys).apply { remove(missing) }.toString()
            assertEquals("Missing required parameters: clientKey, merchantAccount, countryCode", error(app.call("Adyen", "initialize", options)))
        }
        assertTrue(app.call("Adyen", "initialize", keys)!!.getBoolean("success"))
    }

    @Test
    fun componentsNeedInitialize() {
        for (method in listOf("createCardComponent", "createGooglePayComponent", "createDropInComponent")) {
            assertEquals("Error plugin is not initialized", error(app.call("Adyen", method, paymentMethods)))
        }
        app.call("Adyen", "initialize", keys)
        assertEquals("card-component", app.call("Adyen", "createCardComponent")!!.getJSONObject("data").getString("componentId"))
        assertEquals("google-pay-component", app.call("Adyen", "createGooglePayComponent")!!.getJSONObject("data").getString("componentId"))
        assertEquals("Payment methods not provided", error(app.call("Adyen", "createDropInComponent")))
    }

    @Test
    fun aTypedCardReachesTheWebLayerAsPaymentData() {
        val listener = openDropIn()
        app.step(JSONObject().put("fill", JSONObject().put("Cardholder name", "Jane Doe").put("Card number", "4111111111111111")
            .put("Expiry month", "03").put("Expiry year", "2030").put("Security code", "737")))
        val result = event(app.click("Pay"), listener)
        assertTrue(app.top() is MainActivity)
        assertTrue(result.getBoolean("success"))
        val paymentData = JSONObject(result.getString("paymentData"))
        assertEquals("Jane Doe", paymentData.getString("holderName"))
        assertEquals("4111111111111111", paymentData.getString("encryptedCardNumber"))
    }

    @Test
    fun cancellingGivesSuccessFalse() {
        val listener = openDropIn()
        val result = event(app.click("Cancel"), listener)
        assertFalse(result.getBoolean("success"))
        assertEquals("Card entry was cancelled by user", result.getString("message"))
    }

    @Test
    fun dropInActivityWithoutExtrasOrWithBadPaymentMethodsIsCancelled() {
        val badMethods = Intent().putExtra("paymentMethods", "{}").putExtra("clientKey", "k").putExtra("merchantAccount", "m")
        for (intent in listOf(Intent(), badMethods)) {
            val activity = Robolectric.buildActivity(DropInActivity::class.java, intent).setup().get()
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        }
    }

    @Test
    fun additionalDetailsAnswerFinished() {
        val results = mutableListOf<DropInServiceResult>()
        SimpleDropInService().apply { resultListener = { results += it } }.onAdditionalDetails(ActionComponentData())
        assertEquals("Authorised", (results.single() as DropInServiceResult.Finished).result)
    }
}
