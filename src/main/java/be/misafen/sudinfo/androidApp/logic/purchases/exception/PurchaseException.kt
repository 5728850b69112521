/*
 * Purchase failure with a message; companion instances are shared, so stack traces show creation,
 * not throw site.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.exception

class PurchaseException(message: String) : Exception(message) {
    companion object {

        val productUnavailable = PurchaseException("Product unavailable.")

        val billingError = PurchaseException("Product unavailable.")
    }
}
