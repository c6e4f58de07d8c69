package com.garvatro.components.address;

public final class R {
    private R() {
    }

    public static final class drawable {

        public static final int cko_ic_triangle = 2131230953;

        private drawable() {
        }
    }

    public static final class string {

        public static final int cko_address_address_line1 = 2131886374;

        public static final int cko_address_address_line2 = 2131886375;

        public static final int cko_address_billing_add = 2131886376;

        public static final int cko_address_city = 2131886377;

        public static final int cko_address_country = 2131886378;

        public static final int cko_address_edit_address = 2131886380;

        public static final int cko_address_select_state = 2131886381;

        public static final int cko_address_state = 2131886382;

        public static final int cko_address_zip = 2131886383;

        public static final int cko_form_add_address = 2131886438;

        public static final int cko_form_address = 2131886439;

        public static final int cko_form_billing_address = 2131886440;

        public static final int cko_form_email = 2131886442;

        public static final int cko_form_email_format_invalid = 2131886443;

        public static final int cko_form_exceed_character_limit = 2131886444;

        public static final int cko_form_first_name = 2131886445;

        public static final int cko_form_insufficient_characters = 2131886446;

        public static final int cko_form_last_name = 2131886447;

        public static final int cko_form_optional = 2131886449;

        public static final int cko_form_phone_number = 2131886450;

        public static final int cko_pay_button_confirm = 2131886458;

        private string() {
        }
    }

    public static final class style {

        public static final int Theme_Address = 2131952243;

        private style() {
        }
    }
}
