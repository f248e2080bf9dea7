/*
 * Drives the Adyen plugin through the app harness as the web layer would. Messages are posted to
 * the bridge, answers come back as the scripts it evaluates, and the top activity is typed into
 * and clicked. JUnit builds a new instance per test, so each test starts a fresh app and no
 * initialize state carries over between tests.
 */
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
import org.junit.Assert.assertNull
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

    /**
     * The answer must be non-null and carry an error object, or this throws.
     */
    private fun error(answer: JSONObject?) = answer!!.getJSONObject("error").getString("message")

    /** Opens Drop-In with a listener on its result; the call itself is answered only when Drop-In ends. */
    private fun openDropIn() {
        app.call("Adyen", "initialize", keys)
        app.step(JSONObject("""{"callbackId":"listener","pluginId":"Adyen","methodName":"addListener","options":{"eventName":"dropInResult"}}"""))
        // An empty answer list proves the call was kept open, while settling has meanwhile
        // launched the activities Drop-In started.
        app.step(JSONObject("""{"callbackId":"drop-in","pluginId":"Adyen","methodName":"createDropInComponent","options":$paymentMethods}""")).also { assertEquals(listOf<String>(), it) }
        assertTrue(app.top() is DropInCardActivity)
    }

    /** The drop-in call's own answer and the listener's event, which carry the same result. */
    private fun results(answers: List<String>): List<JSONObject> {
        // Keying by callbackId makes the check independent of the order of the two answers, and a
        // missing id fails getValue.
        val byId = answers.map(::answer).associateBy { it.getString("callbackId") }
        assertEquals("native-dropin-component", byId.getValue("drop-in").getJSONObject("data").getString("componentId"))
        return listOf(byId.getValue("drop-in").getJSONObject("data"), byId.getValue("listener").getJSONObject("data"))
    }

    @Test
    fun initializeNeedsAllThreeKeys() {
        for (missing in listOf("clientKey", "merchantAccount", "countryCode")) {
            // Dropping any one key gives the same message naming all three, so the answer does not
            // tell which key was missing.
            val options = JSONObject(keys).apply { remove(missing) }.toString()
            assertEquals("Missing required parameters: clientKey, merchantAccount, countryCode", error(app.call("Adyen", "initialize", options)))
        }
        assertTrue(app.call("Adyen", "initialize", keys)!!.getBoolean("success"))
    }

    @Test
    fun componentsNeedInitialize() {
        for (method in listOf("createCardComponent", "createGooglePayComponent", "createDropInComponent")) {
            // Even with payment methods supplied, each component method is rejected until
            // initialize succeeds.
            assertEquals("Error plugin is not initialized", error(app.call("Adyen", method, paymentMethods)))
        }
        app.call("Adyen", "initialize", keys)
        assertEquals("card-component", app.call("Adyen", "createCardComponent")!!.getJSONObject("data").getString("componentId"))
        assertEquals("google-pay-component", app.call("Adyen", "createGooglePayComponent")!!.getJSONObject("data").getString("componentId"))
        // After initialize, Drop-In still needs paymentMethods, while the other two components
        // answer with their ids without any options.
        assertEquals("Payment methods not provided", error(app.call("Adyen", "createDropInComponent")))
    }

    @Test
    fun aTypedCardReachesTheWebLayerAsPaymentData() {
        openDropIn()
        app.step(JSONObject().put("fill", JSONObject().put("Cardholder name", "Jane Doe").put("Card number", "4111111111111111")
            .put("Expiry month", "03").put("Expiry year", "2030").put("Security code", "737")))
        // Pressing Pay ends both Drop-In activities, and their result travels back through
        // onActivityResult to the main activity.
        val answers = app.click("Pay")
        assertTrue(app.top() is MainActivity)
        for (result in results(answers)) {
            assertTrue(result.getBoolean("success"))
            // paymentData arrives as a JSON string inside the result, so it is parsed a second
            // time.
            val paymentData = JSONObject(result.getString("paymentData"))
            assertEquals("Jane Doe", paymentData.getString("holderName"))
            assertEquals("4111111111111111", paymentData.getString("encryptedCardNumber"))
        }
    }

    @Test
    fun cancellingGivesSuccessFalse() {
        openDropIn()
        for (result in results(app.click("Cancel"))) {
            assertFalse(result.getBoolean("success"))
            assertEquals("Card entry was cancelled by user", result.getString("message"))
        }
    }

    @Test
    fun dropInActivityWithoutExtrasOrWithBadPaymentMethodsIsCancelled() {
        // The keys are present but "{}" holds no payment method list, so only the malformed
        // methods make the activity give up.
        val badMethods = Intent().putExtra("paymentMethods", "{}").putExtra("clientKey", "k").putExtra("merchantAccount", "m")
        for (intent in listOf(Intent(), badMethods)) {
            val activity = Robolectric.buildActivity(DropInActivity::class.java, intent).setup().get()
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        }
    }

    @Test
    fun recreatedDropInActivityKeepsTheOpenCardForm() {
        val intent = Intent().putExtra("paymentMethods", JSONObject(paymentMethods).getJSONObject("paymentMethods").toString())
            .putExtra("clientKey", "test_KEY").putExtra("merchantAccount", "Shop")
        // Across both instances exactly one DropInCardActivity start is recorded, so recreating
        // does not open the card form a second time.
        val activity = Robolectric.buildActivity(DropInActivity::class.java, intent).setup().recreate().get()
        val started = shadowOf(activity)
        assertEquals(DropInCardActivity::class.java.name, started.nextStartedActivity.component!!.className)
        assertNull(started.nextStartedActivity)
    }

    @Test
    fun additionalDetailsAnswerFinished() {
        val results = mutableListOf<DropInServiceResult>()
        // The listener collects every result the service sends, and single() requires exactly one.
        SimpleDropInService().apply { resultListener = { results += it } }.onAdditionalDetails(ActionComponentData())
        assertEquals("Authorised", (results.single() as DropInServiceResult.Finished).result)
    }
}
