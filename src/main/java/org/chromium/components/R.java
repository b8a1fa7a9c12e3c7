package org.chromium.components;

public final class R {
    private R() {}

           public static final class string {
                private string() {}
        public static final int autofill_address_summary_separator = 2131951955;

        public static final int autofill_addresses_settings_title = 2131951956;

        public static final int autofill_assistant_available_accessibility = 2131951959;

        public static final int autofill_assistant_first_run_accessibility = 2131951960;

        public static final int autofill_assistant_give_up = 2131951961;

        public static final int autofill_assistant_payment_info_confirm = 2131951966;

        public static final int autofill_card_unmask_expiration_date_separator = 2131951968;

        public static final int autofill_card_unmask_new_card_link = 2131951969;

        public static final int autofill_card_unmask_prompt_error_try_again_cvc = 2131951970;

        public static final int autofill_card_unmask_prompt_error_try_again_cvc_and_expiration = 2131951971;

        public static final int autofill_card_unmask_prompt_error_try_again_expiration_date = 2131951972;

        public static final int autofill_card_unmask_prompt_error_try_again_expiration_month = 2131951973;

        public static final int autofill_card_unmask_prompt_error_try_again_expiration_year = 2131951974;

        public static final int autofill_card_unmask_prompt_storage_checkbox = 2131951975;

        public static final int autofill_card_unmask_prompt_storage_tooltip = 2131951976;

        public static final int autofill_card_unmask_verification_in_progress = 2131951977;

        public static final int autofill_card_unmask_verification_success = 2131951978;

        public static final int autofill_cc_amex = 2131951979;

        public static final int autofill_cc_diners = 2131951980;

        public static final int autofill_cc_discover = 2131951981;

        public static final int autofill_cc_jcb = 2131951982;

        public static final int autofill_cc_mastercard = 2131951983;

        public static final int autofill_cc_mir = 2131951984;

        public static final int autofill_cc_union_pay = 2131951985;

        public static final int autofill_cc_visa = 2131951986;

        public static final int autofill_clear_local_copy_button = 2131951987;

        public static final int autofill_enable_credit_cards_toggle_label = 2131951997;

        public static final int autofill_enable_credit_cards_toggle_sublabel = 2131951998;

        public static final int autofill_enable_profiles_toggle_label = 2131951999;

        public static final int autofill_enable_profiles_toggle_sublabel = 2131952000;

        public static final int autofill_from_google_account_long = 2131952002;

        public static final int autofill_name_fix_flow_prompt_save_card = 2131952004;

        public static final int autofill_payment_methods = 2131952005;

        public static final int autofill_save_card_prompt_cardholder_name_tooltip = 2131952010;

        public static final int autofill_scan_credit_card = 2131952011;

        public static final int autofill_wallet_management_link_text = 2131952012;

        public static final int choose = 2131952158;

        public static final int external_payment_app_leave_incognito_warning = 2131952509;

        public static final int external_payment_app_leave_private_warning = 2131952510;

        public static final int hide = 2131952561;

        public static final int http_post_warning = 2131952573;

        public static final int http_post_warning_resend = 2131952574;

        public static final int http_post_warning_title = 2131952575;

        public static final int login_dialog_ok_button_label = 2131952663;

        public static final int login_dialog_password_field = 2131952664;

        public static final int login_dialog_title = 2131952665;

        public static final int login_dialog_username_field = 2131952666;

        public static final int new_tab_otr_not_saved = 2131952774;

        public static final int new_tab_otr_subtitle = 2131952775;

        public static final int new_tab_otr_title = 2131952776;

        public static final int new_tab_otr_visible = 2131952777;

        public static final int new_tab_private_title = 2131952780;

        public static final int ntp_article_suggestions_section_header = 2131952815;

        public static final int ntp_title_no_suggestions = 2131952823;

        public static final int page_info_permission_ads_subtitle = 2131952872;

        public static final int payments_accepted_cards_label = 2131952912;

        public static final int payments_accepted_credit_cards_label = 2131952913;

        public static final int payments_accepted_credit_debit_cards_label = 2131952914;

        public static final int payments_accepted_credit_prepaid_cards_label = 2131952915;

        public static final int payments_accepted_debit_cards_label = 2131952916;

        public static final int payments_accepted_debit_prepaid_cards_label = 2131952917;

        public static final int payments_accepted_prepaid_cards_label = 2131952918;

        public static final int payments_add_address = 2131952919;

        public static final int payments_add_billing_address = 2131952920;

        public static final int payments_add_card = 2131952921;

        public static final int payments_add_contact = 2131952922;

        public static final int payments_add_contact_details_label = 2131952923;

        public static final int payments_add_email = 2131952924;

        public static final int payments_add_more_information = 2131952925;

        public static final int payments_add_name = 2131952926;

        public static final int payments_add_name_on_card = 2131952927;

        public static final int payments_add_phone_number = 2131952928;

        public static final int payments_add_recipient = 2131952929;

        public static final int payments_add_valid_address = 2131952930;

        public static final int payments_add_valid_card_number = 2131952931;

        public static final int payments_android_app_error = 2131952932;

        public static final int payments_billing_address_required = 2131952933;

        public static final int payments_card_and_address_settings = 2131952934;

        public static final int payments_card_and_address_settings_signed_in = 2131952935;

        public static final int payments_card_and_address_settings_signed_out = 2131952936;

        public static final int payments_card_expiration_invalid_validation_message = 2131952937;

        public static final int payments_card_number_invalid_validation_message = 2131952938;

        public static final int payments_checking_option = 2131952939;

        public static final int payments_contact_details_label = 2131952940;

        public static final int payments_credit_card_expiration_date_abbr = 2131952941;

        public static final int payments_credit_cards_are_accepted_label = 2131952942;

        public static final int payments_credit_debit_cards_are_accepted_label = 2131952943;

        public static final int payments_credit_prepaid_cards_are_accepted_label = 2131952944;

        public static final int payments_debit_cards_are_accepted_label = 2131952945;

        public static final int payments_debit_prepaid_cards_are_accepted_label = 2131952946;

        public static final int payments_delivery_address_label = 2131952947;

        public static final int payments_delivery_option_label = 2131952948;

        public static final int payments_delivery_summary_label = 2131952949;

        public static final int payments_edit_address = 2131952950;

        public static final int payments_edit_button = 2131952951;

        public static final int payments_edit_card = 2131952952;

        public static final int payments_edit_contact_details_label = 2131952953;

        public static final int payments_email_invalid_validation_message = 2131952954;

        public static final int payments_email_required = 2131952955;

        public static final int payments_error_message = 2131952956;

        public static final int payments_invalid_address = 2131952958;

        public static final int payments_loading_message = 2131952959;

        public static final int payments_method_of_payment_label = 2131952960;

        public static final int payments_more_information_required = 2131952961;

        public static final int payments_name_field_in_contact_details = 2131952962;

        public static final int payments_name_on_card_required = 2131952963;

        public static final int payments_name_required = 2131952964;

        public static final int payments_order_summary_label = 2131952965;

        public static final int payments_pay_button = 2131952966;

        public static final int payments_phone_invalid_validation_message = 2131952967;

        public static final int payments_phone_number_required = 2131952968;

        public static final int payments_pickup_address_label = 2131952969;

        public static final int payments_pickup_option_label = 2131952970;

        public static final int payments_pickup_summary_label = 2131952971;

        public static final int payments_prepaid_cards_are_accepted_label = 2131952972;

        public static final int payments_recipient_required = 2131952973;

        public static final int payments_required_field_message = 2131952974;

        public static final int payments_save_card_to_device_checkbox = 2131952975;

        public static final int payments_select_delivery_address_for_delivery_methods = 2131952976;

        public static final int payments_select_pickup_address_for_pickup_methods = 2131952977;

        public static final int payments_select_shipping_address_for_shipping_methods = 2131952978;

        public static final int payments_shipping_address_label = 2131952979;

        public static final int payments_shipping_option_label = 2131952980;

        public static final int payments_shipping_summary_label = 2131952981;

        public static final int payments_unsupported_delivery_address = 2131952982;

        public static final int payments_unsupported_pickup_address = 2131952983;

        public static final int payments_unsupported_shipping_address = 2131952984;

        public static final int payments_updated_label = 2131952985;

        public static final int pref_edit_dialog_field_required_validation_message = 2131952999;

        public static final int sad_tab_message = 2131953059;

        public static final int sad_tab_reload_incognito = 2131953060;

        public static final int sad_tab_reload_label = 2131953061;

        public static final int sad_tab_reload_learn_more = 2131953062;

        public static final int sad_tab_reload_private = 2131953063;

        public static final int sad_tab_reload_restart_browser = 2131953064;

        public static final int sad_tab_reload_restart_device = 2131953065;

        public static final int sad_tab_reload_title = 2131953066;

        public static final int sad_tab_reload_try = 2131953067;

        public static final int sad_tab_send_feedback_label = 2131953068;

        public static final int sad_tab_title = 2131953070;

        public static final int settings_can_make_payment_toggle_label = 2131953123;

        public static final int show = 2131953130;
    }

}
