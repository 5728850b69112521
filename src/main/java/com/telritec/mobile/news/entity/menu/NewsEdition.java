package com.telritec.mobile.news.entity.menu;

/**
 * A news edition of the app: its name, the base URL of its editorial back end, and the domain
 * suffix its ads use.
 */
public class NewsEdition {

    private final String mName;
    private final String mBaseUrlProd;
    private final String mEditionDomain;

    public NewsEdition(String name, String baseUrlProd, String editionDomain) {
        mName = name;
        mBaseUrlProd = baseUrlProd;
        mEditionDomain = editionDomain;
    }

    public String getName() {
        return mName;
    }

    public String getBaseUrlProd() {
        return mBaseUrlProd;
    }

    public String getEditionDomain() {
        return mEditionDomain;
    }
}
