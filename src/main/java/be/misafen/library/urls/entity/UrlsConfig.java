package be.misafen.library.urls.entity;

/**
 * The web pages the app links to (terms of sale and use, privacy and cookie policies, legal notice,
 * FAQ, account profile, newsletters), as the back end's URL configuration gives them.
 */
public final class UrlsConfig {

    private String cgv;
    private String cgu;
    private String dataPolicy;
    private String cookiePolicy;
    private String legals;
    private String faq;
    private String profile;
    private String newsletters;

    public UrlsConfig(String cgv, String cgu, String dataPolicy, String cookiePolicy, String legals,
                      String faq, String profile, String newsletters) {
        this.cgv = cgv;
        this.cgu = cgu;
        this.dataPolicy = dataPolicy;
        this.cookiePolicy = cookiePolicy;
        this.legals = legals;
        this.faq = faq;
        this.profile = profile;
        this.newsletters = newsletters;
    }

    /** Terms of sale. */
    public String getCgv() {
        return cgv;
    }

    /** Terms of use. */
    public String getCgu() {
        return cgu;
    }

    public String getDataPolicy() {
        return dataPolicy;
    }

    public String getCookiePolicy() {
        return cookiePolicy;
    }

    /** Legal notice. */
    public String getLegals() {
        return legals;
    }

    public String getFaq() {
        return faq;
    }

    /** The user's account page. */
    public String getProfile() {
        return profile;
    }

    public String getNewsletters() {
        return newsletters;
    }

    /** True when every page is given. */
    public boolean isComplete() {
        return notBlank(cgv) && notBlank(cgu) && notBlank(dataPolicy) && notBlank(cookiePolicy)
                && notBlank(legals) && notBlank(faq) && notBlank(profile) && notBlank(newsletters);
    }

    private static boolean notBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
