package com.garvatro.components.core;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int cko_ic_google_pay = 2131230937;

    private drawable() {
    }
  }

  public static final class string {
    public static final int cko_card = 2131886404;

    public static final int cko_google_pay = 2131886454;

    public static final int cko_payment_declined_invalid_customer_data = 2131886461;

    public static final int cko_payment_declined_invalid_payment_session_data = 2131886462;

    public static final int cko_payment_declined_merchant_misconfiguration = 2131886463;

    public static final int cko_payment_declined_not_enough_funds = 2131886464;

    public static final int cko_payment_declined_try_again = 2131886465;

    private string() {
    }
  }
}
