package atd.parameter

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.SDKTransactionIDProvider

/** A device parameter read from the telephony service. */
abstract class TelephonyParameter(
    private val application: Application,
    protected val id: SDKTransactionIDProvider,
) {
    /** The application's TelephonyManager, or null on a device without one. */
    protected fun telephonyManager(): TelephonyManager? =
        application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    abstract fun getDeviceData(): DeviceParameterResult
}
