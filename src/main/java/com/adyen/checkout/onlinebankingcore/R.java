package com.adyen.checkout.onlinebankingcore;

public final class R {
  private R() {}

  public static final class color {
    public static int termsAndConditionsColor = 0x7f050385;

    private color() {}
  }

  public static final class dimen {
    public static int issuersSpinner_side_margin = 0x7f0600b9;

    public static int termsAndConditions_margin = 0x7f0603b3;

    public static int termsAndConditions_minHeight = 0x7f0603b4;

    public static int termsAndConditions_paddingEnd = 0x7f0603b5;

    public static int termsAndConditions_paddingStart = 0x7f0603b6;

    public static int termsAndConditions_text_size = 0x7f0603b7;

    private dimen() {}
  }

  public static final class id {
    public static int autoCompleteTextView_onlineBanking = 0x7f090066;

    public static int textInputLayout_onlineBanking = 0x7f090327;

    public static int textview_termsAndConditions = 0x7f09037c;

    private id() {}
  }

  public static final class layout {
    public static int online_banking_view = 0x7f0c00ab;

    private layout() {}
  }

  public static final class string {
    public static int checkout_online_banking_hint = 0x7f1200c3;

    public static int checkout_online_banking_terms_and_conditions_text = 0x7f1200c4;

    private string() {}
  }

  public static final class style {
    public static int AdyenCheckout_OnlineBanking = 0x7f13007e;

    public static int AdyenCheckout_OnlineBanking_TermsAndConditionsInputLayout = 0x7f13007f;

    public static int AdyenCheckout_OnlineBanking_TermsAndConditionsTextView = 0x7f130080;

    private style() {}
  }
}
