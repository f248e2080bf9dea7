package com.soldavik.app;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}
    public static int billing_address_required = 0x7f040002;
    public static int email_address_required = 0x7f040003;
    public static int enable_google_pay = 0x7f040004;
    public static int google_pay_is_testing = 0x7f040008;
    public static int phone_number_required = 0x7f04000a;
  }

  public static final class color {
    private color() {}
    public static int ic_launcher_background = 0x7f05007e;
  }

  public static final class drawable {
    private drawable() {}
    public static int ic_launcher_background = 0x7f0700ce;
    public static int ic_launcher_foreground = 0x7f0700cf;
    public static int ic_onesignal_large_icon_default = 0x7f0700d7;
    public static int ic_stat_onesignal_default = 0x7f0700db;
    public static int splash = 0x7f07012d;
  }

  public static final class layout {
    private layout() {}
    public static int activity_main = 0x7f0c002a;
  }

  public static final class mipmap {
    private mipmap() {}
    public static int ic_launcher = 0x7f0f0000;
    public static int ic_launcher_background = 0x7f0f0001;
    public static int ic_launcher_foreground = 0x7f0f0002;
    public static int ic_launcher_round = 0x7f0f0003;
  }

  public static final class string {
    private string() {}
    public static int app_name = 0x7f120021;
    public static int billing_address_format = 0x7f120031;
    public static int country_code = 0x7f120139;
    public static int custom_url_scheme = 0x7f12013a;
    public static int gcm_defaultSenderId = 0x7f120149;
    public static int google_api_key = 0x7f12014a;
    public static int google_app_id = 0x7f12014b;
    public static int google_crash_reporting_api_key = 0x7f12014c;
    public static int google_storage_bucket = 0x7f12014d;
    public static int merchant_display_name = 0x7f1201b7;
    public static int package_name = 0x7f1201fd;
    public static int project_id = 0x7f12020d;
    public static int publishable_key = 0x7f12020e;
    public static int title_activity_main = 0x7f1203e8;
  }

  public static final class style {
    private style() {}
    public static int AppTheme = 0x7f130102;
    public static int AppTheme_NoActionBar = 0x7f130103;
    public static int AppTheme_NoActionBarLaunch = 0x7f130104;
  }

  public static final class xml {
    private xml() {}
    public static int config = 0x7f150000;
    public static int file_paths = 0x7f150002;
    public static int network_security_config = 0x7f150004;
  }
}
