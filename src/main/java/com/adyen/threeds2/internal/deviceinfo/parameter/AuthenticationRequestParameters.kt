package com.adyen.threeds2.internal.deviceinfo.parameter

import android.app.Application

/** Identifies the 3DS2 transaction that device parameters are read for. */
interface SDKTransactionIDProvider

class AuthenticationRequestParameters(private val application: Application) : SDKTransactionIDProvider
