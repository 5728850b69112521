package be.misafen.sudinfo;

/** The build's flags (a Gradle build would generate this class from its build types). */
public final class BuildConfig {
    public static final boolean ENABLE_AD_TEST = false;
    public static final boolean FEATURE_FLAG_REFRESH = true;
    public static final boolean ENABLE_PHONE_NUMBER_FIELD = false;
    public static final boolean ENABLE_POMME = true;
    public static final boolean HAS_LOGIN_PARTNERS = true;
    public static final boolean HAS_LOGIN_SOCIAL = true;
    public static final boolean HAS_NAVBAR_POINT_SEPARATOR = true;
    public static final boolean NAVIGATE_TO_SECURE_ACCOUNT = true;
    public static final boolean AIRSHIP_PAYMENT_DISPLAYED_TEST_TIME = false;

    private BuildConfig() {
    }
}
