package com.adyen.checkout.upi;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_upi_generic_app=0x7f0700dd;
    public static int ic_upi_manual_input=0x7f0700de;
    public static int warning_disclaimer_background=0x7f070204;
    private drawable() {}
  }
  public static final class id {
    public static int barrier_divider=0x7f090073;
    public static int barrier_manual_address=0x7f090074;
    public static int button_intent=0x7f090098;
    public static int button_qrCode=0x7f09009c;
    public static int button_vpa=0x7f0900a2;
    public static int divider_upi_app=0x7f090115;
    public static int divider_upi_manual_address=0x7f090116;
    public static int editText_manual_address=0x7f090140;
    public static int editText_vpa=0x7f090150;
    public static int imageView_upi_logo=0x7f0901ba;
    public static int layout_upi_app=0x7f0901d1;
    public static int layout_upi_manual_address=0x7f0901d2;
    public static int radioButton_upi_app=0x7f09027f;
    public static int radioButton_upi_manual_address=0x7f090280;
    public static int recyclerView_upiIntent=0x7f09028a;
    public static int textInputLayout_manual_address=0x7f090322;
    public static int textInputLayout_vpa=0x7f090334;
    public static int textView_modeSelection=0x7f090358;
    public static int textView_noAppSelected=0x7f090359;
    public static int textView_qrCodeDescription=0x7f090361;
    public static int textView_upi_app_name=0x7f090368;
    public static int toggleButton_choice=0x7f09038d;
    private id() {}
  }
  public static final class layout {
    public static int upi_app=0x7f0c00f2;
    public static int upi_app_generic=0x7f0c00f3;
    public static int upi_app_manual_address=0x7f0c00f4;
    public static int upi_view=0x7f0c00f5;
    private layout() {}
  }
  public static final class string {
    public static int checkout_upi_app_manual_input=0x7f120101;
    public static int checkout_upi_app_manual_input_hint=0x7f120102;
    public static int checkout_upi_app_other_upi=0x7f120103;
    public static int checkout_upi_app_tab_title=0x7f120104;
    public static int checkout_upi_continue=0x7f120105;
    public static int checkout_upi_mode_selection=0x7f120106;
    public static int checkout_upi_no_app_selected=0x7f120107;
    public static int checkout_upi_other_tab_title=0x7f120108;
    public static int checkout_upi_qr_code=0x7f120109;
    public static int checkout_upi_qr_generation=0x7f12010a;
    public static int checkout_upi_vpa=0x7f12010b;
    public static int checkout_upi_vpa_full=0x7f12010c;
    public static int checkout_upi_vpa_validation=0x7f12010d;
    private string() {}
  }
  public static final class style {
    public static int AdyenCheckout_UPI=0x7f1300cd;
    public static int AdyenCheckout_UPI_ButtonToggleGroup=0x7f1300ce;
    public static int AdyenCheckout_UPI_Intent=0x7f1300cf;
    public static int AdyenCheckout_UPI_IntentButton=0x7f1300d8;
    public static int AdyenCheckout_UPI_Intent_AppIdTextView=0x7f1300d0;
    public static int AdyenCheckout_UPI_Intent_AppIdTextView_Generic=0x7f1300d1;
    public static int AdyenCheckout_UPI_Intent_AppIdTextView_ManualInput=0x7f1300d2;
    public static int AdyenCheckout_UPI_Intent_Divider=0x7f1300d3;
    public static int AdyenCheckout_UPI_Intent_Icon=0x7f1300d4;
    public static int AdyenCheckout_UPI_Intent_Icon_Generic=0x7f1300d5;
    public static int AdyenCheckout_UPI_Intent_Icon_ManualInput=0x7f1300d6;
    public static int AdyenCheckout_UPI_Intent_RadioButton=0x7f1300d7;
    public static int AdyenCheckout_UPI_ManualEditText=0x7f1300d9;
    public static int AdyenCheckout_UPI_ModeSelectionTextView=0x7f1300da;
    public static int AdyenCheckout_UPI_NoAppSelectedTextView=0x7f1300db;
    public static int AdyenCheckout_UPI_QRButton=0x7f1300dc;
    public static int AdyenCheckout_UPI_QRGenerationTextView=0x7f1300dd;
    public static int AdyenCheckout_UPI_VPAButton=0x7f1300de;
    public static int AdyenCheckout_UPI_VPAEditText=0x7f1300df;
    private style() {}
  }
}
