package com.adyen.checkout.ach;

public final class R {
  private R() {}

  public static final class id {
    public static int addressFormInput = 0x7f09004d;

    public static int editText_aba_routing_number = 0x7f090128;

    public static int editText_account_holder_name = 0x7f090129;

    public static int editText_account_number = 0x7f09012a;

    public static int switch_storePaymentMethod = 0x7f0902f1;

    public static int textInputLayout_aba_routing_number = 0x7f090306;

    public static int textInputLayout_account_holder_name = 0x7f090307;

    public static int textInputLayout_account_number = 0x7f090308;

    public static int textview_achHeader = 0x7f09037a;

    private id() {}
  }

  public static final class layout {
    public static int ach_direct_debit_view = 0x7f0c0028;

    private layout() {}
  }

  public static final class string {
    public static int checkout_ach_bank_account_holder_name = 0x7f120047;

    public static int checkout_ach_bank_account_holder_name_invalid = 0x7f120048;

    public static int checkout_ach_bank_account_location = 0x7f120049;

    public static int checkout_ach_bank_account_location_invalid = 0x7f12004a;

    public static int checkout_ach_bank_account_number = 0x7f12004b;

    public static int checkout_ach_bank_account_number_4digit = 0x7f12004c;

    public static int checkout_ach_bank_account_number_invalid = 0x7f12004d;

    public static int checkout_ach_bank_account_title = 0x7f12004e;

    public static int checkout_ach_store_payment_method_switch_text = 0x7f12004f;

    private string() {}
  }

  public static final class style {
    public static int AdyenCheckout_ACHDirectDebit = 0x7f130002;

    public static int AdyenCheckout_ACHDirectDebit_AbaRoutingNumberInput = 0x7f130003;

    public static int AdyenCheckout_ACHDirectDebit_AccountHolderNameInput = 0x7f130004;

    public static int AdyenCheckout_ACHDirectDebit_AccountNumberInput = 0x7f130005;

    public static int AdyenCheckout_ACHDirectDebit_AchHeaderTextView = 0x7f130006;

    public static int AdyenCheckout_ACHDirectDebit_StorePaymentSwitch = 0x7f130007;

    private style() {}
  }
}
