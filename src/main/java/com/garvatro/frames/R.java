package com.garvatro.frames;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int cko_ic_arrow_back = 0x7f0800cf;

    public static final int cko_ic_caret_right = 0x7f0800d1;

    public static final int cko_ic_cross_clear = 0x7f0800d4;

    public static final int cko_ic_cross_close = 0x7f0800d5;

    public static final int cko_ic_error = 0x7f0800d8;

    public static final int cko_ic_search = 0x7f0800e7;

    private drawable() {}
  }

  public static final class string {
    public static final int cko_accepted_cards_title = 0x7f120124;

    public static final int cko_add_billing_address = 0x7f120125;

    public static final int cko_base_invalid_card_number_error = 0x7f120130;

    public static final int cko_base_invalid_expiry_date_error = 0x7f120131;

    public static final int cko_base_invalid_past_expiry_date_error = 0x7f120132;

    public static final int cko_billing_address = 0x7f120133;

    public static final int cko_billing_address_info = 0x7f120134;

    public static final int cko_billing_form_button_save = 0x7f120135;

    public static final int cko_billing_form_input_field_address_line_one = 0x7f120136;

    public static final int cko_billing_form_input_field_address_line_one_error = 0x7f120137;

    public static final int cko_billing_form_input_field_address_line_two = 0x7f120138;

    public static final int cko_billing_form_input_field_address_line_two_error = 0x7f120139;

    public static final int cko_billing_form_input_field_city = 0x7f12013a;

    public static final int cko_billing_form_input_field_city_error = 0x7f12013b;

    public static final int cko_billing_form_input_field_phone_country_error = 0x7f12013c;

    public static final int cko_billing_form_input_field_phone_number_error = 0x7f12013d;

    public static final int cko_billing_form_input_field_phone_subtitle = 0x7f12013e;

    public static final int cko_billing_form_input_field_phone_title = 0x7f12013f;

    public static final int cko_billing_form_input_field_post_code_error = 0x7f120140;

    public static final int cko_billing_form_input_field_postcode = 0x7f120141;

    public static final int cko_billing_form_input_field_state = 0x7f120142;

    public static final int cko_billing_form_input_field_state_error = 0x7f120143;

    public static final int cko_card_holder_name_title = 0x7f12014c;

    public static final int cko_card_number_title = 0x7f120150;

    public static final int cko_cardholder_name_error = 0x7f12015a;

    public static final int cko_content_description_dynamic_image = 0x7f12015b;

    public static final int cko_content_description_image = 0x7f12015d;

    public static final int cko_country_picker_screen_title = 0x7f12015e;

    public static final int cko_cvv_component_error = 0x7f12015f;

    public static final int cko_cvv_component_subtitle = 0x7f120160;

    public static final int cko_cvv_component_title = 0x7f120161;

    public static final int cko_edit_billing_address = 0x7f120162;

    public static final int cko_expiry_date_component_placeholder = 0x7f120163;

    public static final int cko_expiry_date_component_subtitle = 0x7f120164;

    public static final int cko_expiry_date_component_title = 0x7f120165;

    public static final int cko_input_field_optional_info = 0x7f120177;

    public static final int cko_pay = 0x7f120178;

    public static final int cko_payment_details_title = 0x7f120182;

    public static final int cko_search_county_placeholder = 0x7f12018b;

    private string() {}
  }
}
