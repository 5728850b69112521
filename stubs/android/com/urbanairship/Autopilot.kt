// Stand-in for the Airship SDK (not served by the registry): the app's start-up hook, named by the manifest meta-data com.urbanairship.autopilot.
package com.urbanairship

/** UAirship.takeOff creates the named subclass with its no-argument constructor and calls it. */
abstract class Autopilot {
    open fun onAirshipReady(airship: UAirship) {}
}
