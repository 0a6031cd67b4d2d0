package com.google.android.gms.plus;

public final class R {
	public static final class styleable {
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = { 2130772005, 2130772006, 2130772007 };
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = { 2130772040, 2130772041, 2130772042 };
	}
	
	public static final class style {
		public static final int Theme_IAPTheme = 2131296481;
	}

	public static final class string {
	    public static final int accept = 2131165306;
	    public static final int create_calendar_message = 2131165327;
	    public static final int create_calendar_title = 2131165328;
	    public static final int decline = 2131165329;
	    public static final int store_picture_message = 2131165334;
	    public static final int store_picture_title = 2131165335;
		public static final int common_android_wear_notification_needs_update_text = 2131165197;
		public static final int common_android_wear_update_text = 2131165198;
		public static final int common_android_wear_update_title = 2131165199;
		public static final int common_google_play_services_api_unavailable_text = 2131165200;
		public static final int common_google_play_services_enable_button = 2131165201;
		public static final int common_google_play_services_enable_text = 2131165202;
		public static final int common_google_play_services_enable_title = 2131165203;
		public static final int common_google_play_services_error_notification_requested_by_msg = 2131165204;
		public static final int common_google_play_services_install_button = 2131165205;
		public static final int common_google_play_services_install_text_phone = 2131165206;
		public static final int common_google_play_services_install_text_tablet = 2131165207;
		public static final int common_google_play_services_install_title = 2131165208;
		public static final int common_google_play_services_invalid_account_text = 2131165209;
		public static final int common_google_play_services_invalid_account_title = 2131165210;
		public static final int common_google_play_services_needs_enabling_title = 2131165211;
		public static final int common_google_play_services_network_error_text = 2131165212;
		public static final int common_google_play_services_network_error_title = 2131165213;
		public static final int common_google_play_services_notification_needs_update_title = 2131165214;
		public static final int common_google_play_services_notification_ticker = 2131165215;
		public static final int common_google_play_services_sign_in_failed_text = 2131165216;
		public static final int common_google_play_services_sign_in_failed_title = 2131165217;
		public static final int common_google_play_services_unknown_issue = 2131165218;
		public static final int common_google_play_services_unsupported_text = 2131165219;
		public static final int common_google_play_services_unsupported_title = 2131165220;
		public static final int common_google_play_services_update_button = 2131165221;
		public static final int common_google_play_services_update_text = 2131165222;
		public static final int common_google_play_services_update_title = 2131165223;
		public static final int common_google_play_services_updating_text = 2131165224;
		public static final int common_google_play_services_updating_title = 2131165225;
		public static final int common_open_on_phone = 2131165226;
		public static final int common_signin_button_text = 2131165227;
		public static final int common_signin_button_text_long = 2131165228;
	    public static final int auth_google_play_services_client_facebook_display_name = 2131165307;
	    public static final int auth_google_play_services_client_google_display_name = 2131165308;
	}

	public static final class integer {
		public static final int google_play_services_version = 2131427332;
	}

	public static final class id {
	    public static final int none = 2131623952;
	    public static final int normal = 2131623947;
	    public static final int wrap_content = 2131623984;
		public static final int adjust_height = 2131623973;
		public static final int adjust_width = 2131623974;
	}

	public static final class drawable {
		public static final int common_full_open_on_phone = 2130837647;
		public static final int common_ic_googleplayservices = 2130837648;
		public static final int common_signin_btn_icon_dark = 2130837649;
		public static final int common_signin_btn_icon_disabled_dark = 2130837650;
		public static final int common_signin_btn_icon_disabled_focus_dark = 2130837651;
		public static final int common_signin_btn_icon_disabled_focus_light = 2130837652;
		public static final int common_signin_btn_icon_disabled_light = 2130837653;
		public static final int common_signin_btn_icon_focus_dark = 2130837654;
		public static final int common_signin_btn_icon_focus_light = 2130837655;
		public static final int common_signin_btn_icon_light = 2130837656;
		public static final int common_signin_btn_icon_normal_dark = 2130837657;
		public static final int common_signin_btn_icon_normal_light = 2130837658;
		public static final int common_signin_btn_icon_pressed_dark = 2130837659;
		public static final int common_signin_btn_icon_pressed_light = 2130837660;
		public static final int common_signin_btn_text_dark = 2130837661;
		public static final int common_signin_btn_text_disabled_dark = 2130837662;
		public static final int common_signin_btn_text_disabled_focus_dark = 2130837663;
		public static final int common_signin_btn_text_disabled_focus_light = 2130837664;
		public static final int common_signin_btn_text_disabled_light = 2130837665;
		public static final int common_signin_btn_text_focus_dark = 2130837666;
		public static final int common_signin_btn_text_focus_light = 2130837667;
		public static final int common_signin_btn_text_light = 2130837668;
		public static final int common_signin_btn_text_normal_dark = 2130837669;
		public static final int common_signin_btn_text_normal_light = 2130837670;
		public static final int common_signin_btn_text_pressed_dark = 2130837671;
		public static final int common_signin_btn_text_pressed_light = 2130837672;
		public static final int ic_plusone_medium_off_client = 2130837679;
		public static final int ic_plusone_small_off_client = 2130837680;
		public static final int ic_plusone_standard_off_client = 2130837681;
		public static final int ic_plusone_tall_off_client = 2130837682;
	}

	public static final class color {
	    public static final int common_action_bar_splitter = 2131558452;
		public static final int common_signin_btn_default_background = 2131558457;
		public static final int common_signin_btn_text_dark = 2131558521;
		public static final int common_signin_btn_text_light = 2131558522;
		public static final int common_signin_btn_dark_text_default = 2131558453;
		public static final int common_signin_btn_dark_text_disabled = 2131558454;
		public static final int common_signin_btn_dark_text_focused = 2131558455;
		public static final int common_signin_btn_dark_text_pressed = 2131558456;
		public static final int common_signin_btn_light_text_default = 2131558458;
		public static final int common_signin_btn_light_text_disabled = 2131558459;
		public static final int common_signin_btn_light_text_focused = 2131558460;
		public static final int common_signin_btn_light_text_pressed = 2131558461;
	}

	public static final class attr {
		public static final int adSize = 2130772005;
		public static final int adSizes = 2130772006;
		public static final int adUnitId = 2130772007;
		public static final int circleCrop = 2130772042;
		public static final int imageAspectRatio = 2130772041;
		public static final int imageAspectRatioAdjust = 2130772040;
	}

	public static final class raw {
	    public static final int gtm_analytics = 2131099648;
	}
}
