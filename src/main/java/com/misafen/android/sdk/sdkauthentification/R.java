package com.misafen.android.sdk.sdkauthentification;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int activity_identification = 2131623976;
        public static final int activity_sign_in = 2131623996;

        private layout() {
        }
    }

    public static final class bool {
        public static final int isLandscape = 2131034166;
        public static final int isSmall = 2131034167;
        public static final int isTablet = 2131034168;

        private bool() {
        }
    }

    public static final class drawable {
        public static final int auth_ic_auth_voo = 2131230869;
        public static final int auth_ic_logo_facebook = 2131230870;
        public static final int auth_ic_logo_google = 2131230871;
        public static final int auth_icon_visibility = 2131230872;
        public static final int auth_icon_visibility_off = 2131230873;

        private drawable() {
        }
    }

    public static final class color {
        public static final int example_one = 2131099972;

        private color() {
        }
    }

    public static final class string {
        public static final int adk_auth_gpg_title = 2132082764;
        public static final int sdk_auth_continue = 2132084323;
        public static final int sdk_auth_email = 2132084324;
        public static final int sdk_auth_forgotten_pwd = 2132084325;
        public static final int sdk_auth_login = 2132084326;
        public static final int sdk_auth_other_login = 2132084327;
        public static final int sdk_auth_proximus = 2132084328;
        public static final int sdk_auth_pwd = 2132084329;
        public static final int sdk_auth_misafen_connect = 2132084330;
        public static final int sdk_auth_sign_in_btn = 2132084331;
        public static final int sdk_auth_sign_in_title = 2132084332;
        public static final int sdk_auth_title_email = 2132084333;
        public static final int sdk_auth_voo = 2132084334;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MyComposeApp = 2132149234;

        private style() {
        }
    }

    public static final class font {
        public static final int roboto_black = 2131296271;
        public static final int roboto_black_italic = 2131296272;
        public static final int roboto_bold = 2131296274;
        public static final int roboto_bold_italic = 2131296275;
        public static final int roboto_condensedbold = 2131296278;
        public static final int roboto_condensedlight = 2131296279;
        public static final int roboto_condensedregular = 2131296280;
        public static final int roboto_italic = 2131296281;
        public static final int roboto_light = 2131296282;
        public static final int roboto_light_italic = 2131296283;
        public static final int roboto_medium = 2131296285;
        public static final int roboto_medium_italic = 2131296286;
        public static final int roboto_regular = 2131296288;
        public static final int roboto_thin = 2131296289;
        public static final int roboto_thin_italic = 2131296290;

        private font() {
        }
    }
}
