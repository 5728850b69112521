package com.telritec.mobile.news.entity;

/**
 * What a login request carries: e-mail and password for a credentials login, or the provider and
 * its token for a social login.
 */
public class SSOAuthentication {

    /**
     * The login provider; the ordinal travels in intents.
     */
    public enum Type {
        CREDENTIALS("E-mail"),
        FACEBOOK("Facebook"),
        GOOGLE("Google"),
        PASSMEDIA("Passmedia");

        /**
         * The provider name shown to the user.
         */
        public final String displayedName;

        Type(String displayedName) {
            this.displayedName = displayedName;
        }
    }

    private Type mType = Type.CREDENTIALS;
    private String mEmail;
    private String mPassword;
    private String mToken;

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * @return the social provider's token (social logins only)
     */
    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
