package com.telritec.mobile.news.manager;

import com.telritec.mobile.news.factory.builder.BridgeKioskFactory;
import com.telritec.mobile.news.interfaces.manager.IBridgeKiosk;

/**
 * Plugs the app's own services into the news library.
 */
public class FactoryManager {

    /**
     * Sets the class that gives the kiosk its user (login token, access rights, tracking): an
     * instance is built by BridgeKioskFactory and becomes BridgeKioskFactory.getInstance().
     *
     * @param bridgeClass an IBridgeKiosk implementation with a no-argument constructor
     */
    public static void setUserManager(Class<? extends IBridgeKiosk> bridgeClass) {
        BridgeKioskFactory.create(bridgeClass.getName());
    }
}
