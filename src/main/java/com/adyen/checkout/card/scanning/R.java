package com.adyen.checkout.card.scanning;

public final class R {
  private R() {}
}
