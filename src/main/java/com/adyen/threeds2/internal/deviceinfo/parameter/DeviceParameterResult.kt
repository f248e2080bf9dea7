package com.adyen.threeds2.internal.deviceinfo.parameter

/** A device parameter's value, or why there is none. */
sealed class DeviceParameterResult {
    sealed class Success : DeviceParameterResult() {
        data class IntValue(val value: Int) : Success()
    }

    data class Failure(val reason: Reason) : DeviceParameterResult() {
        enum class Reason { NULL_OR_BLANK }
    }
}
