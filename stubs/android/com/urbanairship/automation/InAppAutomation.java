// Stand-in for the Airship SDK (not served by the registry): in-app messaging settings; no messages are ever delivered.
package com.urbanairship.automation;

import com.urbanairship.UAirship;

public class InAppAutomation {

    private static InAppAutomation instance;

    private final UAirship airship;
    private final InAppMessaging inAppMessaging = new InAppMessaging();

    private InAppAutomation(UAirship airship) {
        this.airship = airship;
    }

    /** Needs Airship to have taken off, like UAirship.shared(). */
    public static synchronized InAppAutomation shared() {
        UAirship airship = UAirship.shared();
        if (instance == null || instance.airship != airship) {
            instance = new InAppAutomation(airship);
        }
        return instance;
    }

    public InAppMessaging getInAppMessaging() {
        return inAppMessaging;
    }

    public static class InAppMessaging {
        private long displayInterval;

        /** Minimum time between two in-app messages, in seconds. */
        public long getDisplayInterval() {
            return displayInterval;
        }

        public void setDisplayInterval(long seconds) {
            displayInterval = seconds;
        }
    }
}
