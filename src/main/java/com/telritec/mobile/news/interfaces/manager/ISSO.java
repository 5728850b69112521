package com.telritec.mobile.news.interfaces.manager;

import com.telritec.mobile.common.interfaces.IVolleyCallback;

/**
 * A caller of the SSOManager requests (logout, password recovery ...): the outcome arrives in
 * onFinished with the request id.
 */
public interface ISSO extends IVolleyCallback {
}
