package com.garvatro;

public final class R {
    private R() {
    }

    public static final class drawable {

        public static final int cko_ic_scheme_amex = 2131230940;

        public static final int cko_ic_scheme_diners = 2131230942;

        public static final int cko_ic_scheme_discover = 2131230943;

        public static final int cko_ic_scheme_jcb = 2131230944;

        public static final int cko_ic_scheme_mada = 2131230945;

        public static final int cko_ic_scheme_maestro = 2131230946;

        public static final int cko_ic_scheme_mastercard = 2131230947;

        public static final int cko_ic_scheme_placeholder = 2131230948;

        public static final int cko_ic_scheme_visa = 2131230950;

        private drawable() {
        }
    }
}
