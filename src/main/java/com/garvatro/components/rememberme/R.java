package com.garvatro.components.rememberme;

public final class R {
    private R() {
    }
    
    public static final class string {
        public static final int cko_card_store_for_remember_me_cta = 2131886419;
        public static final int cko_form_edit = 2131886441;
        public static final int cko_remember_me_card = 2131886467;
        public static final int cko_remember_me_legal_text = 2131886468;
        public static final int cko_remember_me_logout = 2131886469;
        public static final int cko_remember_me_set_default = 2131886470;
        public static final int cko_remember_me_use_saved_method = 2131886471;
        public static final int cko_remember_me_without_saved_method = 2131886472;
        public static final int cko_tag_default = 2131886476;
        public static final int cko_tag_expired = 2131886477;
        
        private string() {
        }
    }
}
