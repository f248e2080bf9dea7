package com.adyen.checkout.boleto;

public final class R {
  private R() {}

  public static final class id {
    public static int addressFormInput = 0x7f09004d;

    public static int editText_firstName = 0x7f090135;

    public static int editText_lastName = 0x7f09013e;

    public static int editText_shopperEmail = 0x7f09014b;

    public static int editText_socialSecurityNumber = 0x7f09014c;

    public static int switch_sendEmailCopy = 0x7f0902f0;

    public static int textInputLayout_firstName = 0x7f090316;

    public static int textInputLayout_lastName = 0x7f090320;

    public static int textInputLayout_shopperEmail = 0x7f09032f;

    public static int textInputLayout_socialSecurityNumber = 0x7f090330;

    public static int textView_personal_information_header = 0x7f090360;

    private id() {}
  }

  public static final class layout {
    public static int boleto_view = 0x7f0c0039;

    private layout() {}
  }

  public static final class string {
    public static int checkout_boleto_email = 0x7f120079;

    public static int checkout_boleto_email_invalid = 0x7f12007a;

    public static int checkout_boleto_first_name = 0x7f12007b;

    public static int checkout_boleto_first_name_invalid = 0x7f12007c;

    public static int checkout_boleto_generate_btn_label = 0x7f12007d;

    public static int checkout_boleto_last_name = 0x7f12007e;

    public static int checkout_boleto_last_name_invalid = 0x7f12007f;

    public static int checkout_boleto_personal_details = 0x7f120080;

    public static int checkout_boleto_send_email_copy = 0x7f120081;

    public static int checkout_social_security_number_hint = 0x7f1200fd;

    private string() {}
  }

  public static final class style {
    public static int AdyenCheckout_Boleto = 0x7f130027;

    public static int AdyenCheckout_Boleto_EmailCopySwitch = 0x7f130028;

    public static int AdyenCheckout_Boleto_FirstNameInput = 0x7f130029;

    public static int AdyenCheckout_Boleto_LastNameInput = 0x7f13002a;

    public static int AdyenCheckout_Boleto_PersonalDetailsHeader = 0x7f13002b;

    public static int AdyenCheckout_Boleto_ShopperEmailInput = 0x7f13002c;

    public static int AdyenCheckout_Boleto_SocialNumberInput = 0x7f13002d;

    private style() {}
  }
}
