/*
 * Hands out one shared look-and-feel implementation, created once when the class is initialised;
 * every getInstance call returns that same object.
 */
package com.telritec.mobile.news.factory.builder;

import com.telritec.mobile.news.factory.impl.lookandfeel.DefaultLookAndFeelImpl;
import com.telritec.mobile.news.factory.interfaces.ILookAndFeelFactory;

/**
 * The look and feel of the app.
 */
public class LookAndFeelFactory {

    private static final ILookAndFeelFactory sInstance = new DefaultLookAndFeelImpl();

    public static ILookAndFeelFactory getInstance() {
        return sInstance;
    }
}
