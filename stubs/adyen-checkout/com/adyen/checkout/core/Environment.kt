// Stand-in for Adyen Checkout 5.x, which no package registry serves: only the members that the app calls.
package com.adyen.checkout.core

enum class Environment { TEST, EUROPE }
