package com.telritec.mobile.news.factory.builder;

import com.telritec.mobile.news.factory.impl.store.BEStoreFactoryImpl;
import com.telritec.mobile.news.factory.interfaces.IStoreFactory;

/**
 * The newspaper store look of the app: Belgian editions, named "Title (Edition)".
 */
public class StoreFactory {

    private static final IStoreFactory sInstance = new BEStoreFactoryImpl();

    public static IStoreFactory getInstance() {
        return sInstance;
    }
}
