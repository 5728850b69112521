package com.telritec.mobile.news.webservice.urlbuilder;

import android.content.Context;

import com.telritec.mobile.news.app.AppConfigurator;

/**
 * Builds the single sign-on endpoint URLs by appending a fixed path to one of three configured
 * bases. Login, logout, registration, password recovery, login id, server time and activation use
 * the login-manager base. Profile read and update use the profile-manager base, and purchase,
 * service access and freemium use the general SSO base. Every method formats with the locale from
 * AbstractUrlBuilder.
 */
public class SSOUrlBuilder extends AbstractUrlBuilder {

	public static String getLoginUrl(Context context) {
		return String.format(getLocale(), "%s/services/login", AppConfigurator.getServicesSSOLoginManagerUrl(context));
	}

	public static String getLogoutUrl(Context context) {
		return String.format(getLocale(), "%s/services/logout", AppConfigurator.getServicesSSOLoginManagerUrl(context));
	}

	public static String getRegistrationUrl(Context context) {
		return String.format(getLocale(), "%s/services/createUser", AppConfigurator.getServicesSSOLoginManagerUrl(context));
	}

	public static String getLinkSocialAccountUrl(Context context, String user) {
		return String.format(getLocale(), "%s%s", AppConfigurator.getServicesSSOLoginManagerUrl(context), user);
	}

	/**
	 * Built the same way as the social-account URL: the user string is appended directly to the
	 * login-manager base.
	 */
	public static String getsendEmailPassmediatUrl(Context context, String user) {
		return String.format(getLocale(), "%s%s", AppConfigurator.getServicesSSOLoginManagerUrl(context), user);
	}

	public static String getPasswordRecoveryUrl(Context context) {
		return String.format(getLocale(), "%s/services/sendChangePasswordEmail", AppConfigurator.getServicesSSOLoginManagerUrl(context));
	}

	public static String getReadProfileUrl(Context context) {
		// Profile reads and updates go to the profile-manager base, not the login-manager base.
		return String.format(getLocale(), "%s/read/get_profile", AppConfigurator.getServicesSSOProfileManagerUrl(context));
	}

	public static String getUpdateProfileUrl(Context context) {
		return String.format(getLocale(), "%s/write/update_profile", AppConfigurator.getServicesSSOProfileManagerUrl(context));
	}

	public static String getInsertPurchaseUrl(Context context) {
		// The trailing slash is part of the fixed path, so the result ends in "/v2/purchase/".
		return String.format(getLocale(), "%s/v2/purchase/", AppConfigurator.getServicesSSOUrl(context));
	}

	public static String getLoginIdUrl(Context context) {
		return String.format(getLocale(), "%s/services/getLoginId", AppConfigurator.getServicesSSOLoginManagerUrl(context));
	}
	
	public static String getServicesUrl(Context context) {
		return String.format(getLocale(), "%s/v2/service/access/list", AppConfigurator.getServicesSSOUrl(context));
	}

	public static String getLoginServerTimeUrl(Context context) {
		return String.format(getLocale(), "%s/sync", AppConfigurator.getServicesSSOLoginManagerUrl(context));
	}

	public static String getFreemiumInfoUrl(Context context) {
		return String.format(getLocale(),"%s/v2/freemium/list", AppConfigurator.getServicesSSOUrl(context));
	}
	
	public static String getEmailActivationUrl(Context context) {
		return String.format(getLocale(), "%s/services/sendAccountActivationEmail", AppConfigurator.getServicesSSOLoginManagerUrl(context));
	}
}
