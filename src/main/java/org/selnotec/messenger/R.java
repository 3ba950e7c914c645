package org.selnotec.messenger;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f060021;
    public static int purple_200 = 0x7f06005c;
    public static int purple_500 = 0x7f06005d;
    public static int purple_700 = 0x7f06005e;
    public static int teal_200 = 0x7f06006b;
    public static int teal_700 = 0x7f06006c;
    public static int white = 0x7f060071;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f0800ea;

    public static int ic_launcher_foreground = 0x7f0800eb;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_foreground = 0x7f0d0001;
    public static int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0f001c;
    public static int gcm_defaultSenderId = 0x7f0f0053;
    public static int google_api_key = 0x7f0f0054;
    public static int google_app_id = 0x7f0f0055;
    public static int google_crash_reporting_api_key = 0x7f0f0056;
    public static int google_storage_bucket = 0x7f0f0057;
    public static int project_id = 0x7f0f0095;

    private string() {}
  }

  public static final class style {
    public static int Theme_Selnotec = 0x7f100113;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f120000;
    public static int data_extraction_rules = 0x7f120001;

    private xml() {}
  }
}
