/*
 * Lists subscription states. Each constant overrides toString to give a lowercase French label
 * instead of the constant name.
 */
package be.misafen.sudinfo.androidApp.entity

/**
 * User subscription status.
 */
enum class UserStatus
{
    STATUS_ANONYMOUS
    {
        // Code that needs the constant's identifier must use name, since toString now returns the
        // label.
        override fun toString(): String {
            return "anonyme"
        }
    },
    STATUS_SUBSCRIBED
    {
        override fun toString(): String {
            return "abonne"
        }
    },
    STATUS_NOT_SUBSCRIBED
    {
        override fun toString(): String {
            return "sans_droit"
        }
    },
    STATUS_CONNECTED
    {
        override fun toString(): String {
            return "connecte"
        }
    }
}
