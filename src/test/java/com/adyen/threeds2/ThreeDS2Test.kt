/*
 * Checks two 3DS2 pieces under Robolectric: the progress dialog shown over the app's top activity,
 * and the phone-count device parameter read through the shadowed TelephonyManager.
 */
package com.adyen.threeds2

import android.content.Context
import android.telephony.TelephonyManager
import android.widget.ProgressBar
import atd.parameter.PhoneCountParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.ui.activity.ProgressDialogFragment
import com.soldavik.app.Start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThreeDS2Test {
    @Test
    fun progressDialogIsNonCancelableWithAProgressBar() {
        // The top activity right after start is MainActivity, a FragmentActivity that can host the
        // dialog fragment.
        val activity = Start.App.start().top() as androidx.fragment.app.FragmentActivity
        val dialog = ProgressDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, "progress")
        // show() only queues a fragment transaction, so running it now makes the dialog and its
        // view exist before the asserts.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(dialog.dialog!!.isShowing)
        assertFalse(dialog.isCancelable)
        assertTrue(dialog.requireView() is ProgressBar)
    }

    @Test
    fun phoneCountIsTheModemCountUpToFive() {
        val application = RuntimeEnvironment.getApplication()
        val telephony = shadowOf(application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // With two active modems the parameter reports the count itself.
        telephony.setActiveModemCount(2)
        assertEquals(DeviceParameterResult.Success.IntValue(2), PhoneCountParameter(application).getDeviceData())
        // Seven is above five, so no value is reported and the result is a NULL_OR_BLANK failure
        // instead.
        telephony.setActiveModemCount(7)
        assertEquals(
            DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK),
            PhoneCountParameter(application).getDeviceData(),
        )
    }
}
