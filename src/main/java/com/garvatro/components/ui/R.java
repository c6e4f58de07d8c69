package com.garvatro.components.ui;

public final class R {

    public static final class drawable {
        public static final int cko_ic_card = 2131230928;
        public static final int cko_ic_check = 2131230930;
        public static final int cko_ic_cross_close = 2131230933;
        public static final int cko_ic_cvv = 2131230934;
        public static final int cko_ic_dropdown = 2131230935;
        public static final int cko_ic_error = 2131230936;
        public static final int cko_ic_info = 2131230938;
        public static final int cko_ic_overflow = 2131230939;
        public static final int cko_ic_scheme_amex = 2131230940;
        public static final int cko_ic_scheme_carte_bancaire = 2131230941;
        public static final int cko_ic_scheme_diners = 2131230942;
        public static final int cko_ic_scheme_discover = 2131230943;
        public static final int cko_ic_scheme_jcb = 2131230944;
        public static final int cko_ic_scheme_mada = 2131230945;
        public static final int cko_ic_scheme_maestro = 2131230946;
        public static final int cko_ic_scheme_mastercard = 2131230947;
        public static final int cko_ic_scheme_union_pay = 2131230949;
        public static final int cko_ic_scheme_visa = 2131230950;
        public static final int cko_ic_search = 2131230951;
        public static final int cko_ic_spinner = 2131230952;

        private drawable() {
        }
    }

    public static final class font {
        public static final int cko_roboto_bold = 2131296256;
        public static final int cko_roboto_italic = 2131296257;
        public static final int cko_roboto_light = 2131296258;
        public static final int cko_roboto_medium = 2131296259;
        public static final int cko_roboto_normal = 2131296260;
        public static final int cko_roboto_semi_bold = 2131296261;

        private font() {
        }
    }

    public static final class string {
        public static final int cko_address_country_select = 2131886379;
        public static final int cko_card_number_not_supported = 2131886415;
        public static final int cko_card_security_code_invalid = 2131886417;
        public static final int cko_card_security_code_placeholder = 2131886418;
        public static final int cko_card_type_charge = 2131886420;
        public static final int cko_card_type_credit = 2131886421;
        public static final int cko_card_type_debit = 2131886422;
        public static final int cko_card_type_deferred_debit = 2131886423;
        public static final int cko_card_type_not_supported = 2131886424;
        public static final int cko_card_type_prepaid = 2131886425;
        public static final int cko_content_description_error_icon = 2131886428;
        public static final int cko_content_description_image = 2131886429;
        public static final int cko_form_email = 2131886442;
        public static final int cko_form_no_matches_found = 2131886448;
        public static final int cko_form_phone_number = 2131886450;
        public static final int cko_form_required = 2131886451;
        public static final int cko_form_search = 2131886452;
        public static final int cko_form_try_searching_with_another_term = 2131886453;
        public static final int cko_pay_button = 2131886457;

        private string() {
        }
    }

    private R() {
    }
}
