// Stand-in for Adyen Checkout 5.x Drop-In, which no package registry serves: only the members that the app calls.
package com.adyen.checkout.dropin

/** What Drop-In hands back to the app when it closes. */
sealed class DropInResult {
    class Finished(val result: String) : DropInResult()

    object CancelledByUser : DropInResult()

    class Error(val reason: String?) : DropInResult()
}

/** What the app's DropInService answers to a submission. */
sealed class DropInServiceResult {
    class Finished(val result: String) : DropInServiceResult()

    class Error(val errorDialog: Any?, val reason: String?, val dismissDropIn: Boolean) : DropInServiceResult()
}

fun interface DropInCallback {
    fun onDropInResult(result: DropInResult?)
}
