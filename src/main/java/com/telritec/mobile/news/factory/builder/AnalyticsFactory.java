/*
 * Hands out one shared analytics implementation, created once when the class is initialised; every
 * getInstance call returns that same object.
 */
package com.telritec.mobile.news.factory.builder;

import com.telritec.mobile.news.factory.impl.analytics.DefaultAnalyticsFactoryImpl;
import com.telritec.mobile.news.factory.interfaces.IAnalyticsFactory;

/**
 * The analytics of the app.
 */
public class AnalyticsFactory {

    private static final IAnalyticsFactory sInstance = new DefaultAnalyticsFactoryImpl();

    public static IAnalyticsFactory getInstance() {
        return sInstance;
    }
}
