// Stand-in for the Airship SDK (not served by the registry): a received push, holding its payload bundle.
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = new Bundle(pushBundle);
    }

    /** The push payload: every key/value the push was sent with. */
    public Bundle getPushBundle() {
        return new Bundle(pushBundle);
    }
}
