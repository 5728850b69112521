/*
 * Renewal periods a product can use, each holding a lowercase label.
 */
package be.misafen.sudinfo.androidApp.logic.purchases.entity

enum class InAppPeriod(
    private val analyticsName: String,
) {
    MONTH("month"),
    YEAR("year"),
}
