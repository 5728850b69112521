/*
 * Names the components a log call can refer to, each declared with an enabled flag.
 */
package be.misafen.sudinfo.androidApp.utils

class Logger {
    companion object {
        enum class Component(enabled: Boolean) {
            ANALYTICS(true),
            CXENSE(true),
            DIGITEKA(true);
        }

        fun log(component: Component, tag: String) {
        }
    }
}
