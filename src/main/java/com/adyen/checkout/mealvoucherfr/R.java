package com.adyen.checkout.mealvoucherfr;

public final class R {
  private R() {}

  public static final class id {
    public static int editText_mealVoucherFRCardNumber = 0x7f090141;

    public static int editText_mealVoucherFRExpiryDate = 0x7f090142;

    public static int editText_mealVoucherFRSecurityCode = 0x7f090143;

    public static int textInputLayout_mealVoucherFRCardNumber = 0x7f090323;

    public static int textInputLayout_mealVoucherFRExpiryDate = 0x7f090324;

    public static int textInputLayout_mealVoucherFRSecurityCode = 0x7f090325;

    private id() {}
  }

  public static final class layout {
    public static int meal_voucher_fr_view = 0x7f0c0082;

    private layout() {}
  }

  public static final class string {
    public static int checkout_meal_voucher_fr_card_number_hint = 0x7f1200ba;

    public static int checkout_meal_voucher_fr_expiry_date_hint = 0x7f1200bb;

    public static int checkout_meal_voucher_fr_expiry_date_not_valid = 0x7f1200bc;

    public static int checkout_meal_voucher_fr_expiry_date_not_valid_too_far_in_future = 0x7f1200bd;

    public static int checkout_meal_voucher_fr_expiry_date_not_valid_too_old = 0x7f1200be;

    public static int checkout_meal_voucher_fr_number_not_valid = 0x7f1200bf;

    public static int checkout_meal_voucher_fr_pin_not_valid = 0x7f1200c0;

    public static int checkout_meal_voucher_fr_security_code_hint = 0x7f1200c1;

    private string() {}
  }

  public static final class style {
    public static int AdyenCheckout_MealVoucherFR = 0x7f13007a;

    public static int AdyenCheckout_MealVoucherFR_CardNumberInput = 0x7f13007b;

    public static int AdyenCheckout_MealVoucherFR_ExpiryDateInput = 0x7f13007c;

    public static int AdyenCheckout_MealVoucherFR_SecurityCodeInput = 0x7f13007d;

    private style() {}
  }
}
