package com.garvatro.components.card;

public final class R {

    public static final class drawable {
        public static final int cko_ic_close = 2131230931;
        public static final int cko_ic_error = 2131230936;

        private drawable() {
        }
    }


    public static final class string {
        public static final int cko_card = 2131886404;
        public static final int cko_card_address_use_shipping_as_billing = 2131886405;
        public static final int cko_card_expiry_date = 2131886406;
        public static final int cko_card_expiry_date_incomplete = 2131886407;
        public static final int cko_card_expiry_date_invalid = 2131886408;
        public static final int cko_card_expiry_date_placeholder_month = 2131886409;
        public static final int cko_card_expiry_date_placeholder_year = 2131886410;
        public static final int cko_card_holder_name = 2131886411;
        public static final int cko_card_number = 2131886413;
        public static final int cko_card_number_invalid = 2131886414;
        public static final int cko_pay_button_payment_complete = 2131886459;
        public static final int cko_pay_button_payment_processing = 2131886460;
        public static final int cko_scheme_selection_description = 2131886473;
        public static final int cko_scheme_selection_header = 2131886474;

        private string() {
        }
    }

    private R() {
    }
}
