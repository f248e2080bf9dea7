package com.adyen.checkout.econtext;

public final class R {
  private R() {}

  public static final class id {
    public static int autoCompleteTextView_country = 0x7f090064;

    public static int editText_emailAddress = 0x7f090133;

    public static int editText_firstName = 0x7f090135;

    public static int editText_lastName = 0x7f09013e;

    public static int editText_mobileNumber = 0x7f090144;

    public static int layout_container = 0x7f0901ce;

    public static int textInputLayout_country = 0x7f090313;

    public static int textInputLayout_emailAddress = 0x7f090314;

    public static int textInputLayout_firstName = 0x7f090316;

    public static int textInputLayout_lastName = 0x7f090320;

    public static int textInputLayout_mobileNumber = 0x7f090326;

    private id() {}
  }

  public static final class layout {
    public static int econtext_view = 0x7f0c0056;

    private layout() {}
  }

  public static final class string {
    public static int checkout_econtext_first_name_hint = 0x7f120095;

    public static int checkout_econtext_first_name_invalid = 0x7f120096;

    public static int checkout_econtext_last_name_hint = 0x7f120097;

    public static int checkout_econtext_last_name_invalid = 0x7f120098;

    public static int checkout_econtext_phone_number_hint = 0x7f120099;

    public static int checkout_econtext_phone_number_invalid = 0x7f12009a;

    public static int checkout_econtext_shopper_email_hint = 0x7f12009b;

    public static int checkout_econtext_shopper_email_invalid = 0x7f12009c;

    private string() {}
  }

  public static final class style {
    public static int AdyenCheckout_EContext = 0x7f130064;

    public static int AdyenCheckout_EContext_FirstNameInput = 0x7f130065;

    public static int AdyenCheckout_EContext_LastNameInput = 0x7f130066;

    public static int AdyenCheckout_EContext_PhoneNumberInput = 0x7f130067;

    public static int AdyenCheckout_EContext_ShopperEmailInput = 0x7f130068;

    private style() {}
  }
}
