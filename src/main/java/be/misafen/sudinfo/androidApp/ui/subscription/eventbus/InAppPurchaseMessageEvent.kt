/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package be.misafen.sudinfo.androidApp.ui.subscription.eventbus

class InAppPurchaseMessageEvent
