/*
 * Hands out one shared navigation implementation, created once when the class is initialised;
 * every getInstance call returns that same object.
 */
package com.telritec.mobile.news.factory.builder;

import com.telritec.mobile.news.factory.impl.navigation.DefaultNavigationFactoryImpl;
import com.telritec.mobile.news.factory.interfaces.INavigationFactory;

/**
 * The navigation of the app.
 */
public class NavigationFactory {

    private static final INavigationFactory sInstance = new DefaultNavigationFactoryImpl();

    public static INavigationFactory getInstance() {
        return sInstance;
    }
}
