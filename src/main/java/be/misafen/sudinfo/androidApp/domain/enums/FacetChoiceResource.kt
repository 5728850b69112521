/*
 * Pairs each home facet choice with its drawable icon resource, which @DrawableRes lets lint
 * check.
 */
package be.misafen.sudinfo.androidApp.domain.enums

import androidx.annotation.DrawableRes
import be.misafen.sudinfo.R

enum class FacetChoiceResource(@DrawableRes val iconRes: Int)  {
    MAIN(R.drawable.ic_sudinfo_facet),REGIONS(R.drawable.ic_regions_facet),SPORTS(R.drawable.ic_sports_facet),NEWSPAPERS(R.drawable.ic_news_facet)

}
