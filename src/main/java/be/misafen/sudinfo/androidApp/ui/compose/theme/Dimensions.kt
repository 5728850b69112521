package be.misafen.sudinfo.androidApp.ui.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's spacing and size scale. `dimen_N` (and the older spelling `dimenN`) is N dp; the
 * named entries size particular parts of screens. `Dimensions.dimen_N` reads the default scale,
 * composables read the provided one through [dim].
 */
@Immutable
open class Dimensions {
    val dimen_0: Dp = 0.dp
    val dimen_1: Dp = 1.dp
    val dimen_2: Dp = 2.dp
    val dimen_3: Dp = 3.dp
    val dimen_4: Dp = 4.dp
    val dimen_5: Dp = 5.dp
    val dimen_6: Dp = 6.dp
    val dimen_7: Dp = 7.dp
    val dimen_8: Dp = 8.dp
    val dimen_9: Dp = 9.dp
    val dimen_10: Dp = 10.dp
    val dimen_12: Dp = 12.dp
    val dimen_15: Dp = 15.dp
    val dimen_16: Dp = 16.dp
    val dimen_17: Dp = 17.dp
    val dimen_18: Dp = 18.dp
    val dimen_20: Dp = 20.dp
    val dimen_22: Dp = 22.dp
    val dimen_23: Dp = 23.dp
    val dimen_24: Dp = 24.dp
    val dimen_25: Dp = 25.dp
    val dimen_26: Dp = 26.dp
    val dimen_28: Dp = 28.dp
    val dimen_30: Dp = 30.dp
    val dimen_32: Dp = 32.dp
    val dimen_35: Dp = 35.dp
    val dimen_36: Dp = 36.dp
    val dimen_37: Dp = 37.dp
    val dimen_38: Dp = 38.dp
    val dimen_40: Dp = 40.dp
    val dimen_41: Dp = 41.dp
    val dimen_42: Dp = 42.dp
    val dimen_43: Dp = 43.dp
    val dimen_44: Dp = 44.dp
    val dimen_45: Dp = 45.dp
    val dimen_46: Dp = 46.dp
    val dimen_48: Dp = 48.dp
    val dimen_50: Dp = 50.dp
    val dimen_53: Dp = 53.dp
    val dimen_54: Dp = 54.dp
    val dimen_56: Dp = 56.dp
    val dimen_60: Dp = 60.dp
    val dimen_66: Dp = 66.dp
    val dimen_70: Dp = 70.dp
    val dimen_71: Dp = 71.dp
    val dimen_80: Dp = 80.dp
    val dimen_100: Dp = 100.dp
    val dimen_120: Dp = 120.dp
    val dimen_133: Dp = 133.dp
    val dimen_140: Dp = 140.dp
    val dimen_218: Dp = 218.dp
    val dimen_227: Dp = 227.dp
    val dimen_237: Dp = 237.dp
    val dimen_264: Dp = 264.dp
    val dimen_300: Dp = 300.dp
    val dimen_380: Dp = 380.dp

    val dimen1: Dp = 1.dp
    val dimen2: Dp = 2.dp
    val dimen3: Dp = 3.dp
    val dimen4: Dp = 4.dp
    val dimen6: Dp = 6.dp
    val dimen8: Dp = 8.dp
    val dimen10: Dp = 10.dp
    val dimen16: Dp = 16.dp
    val dimen18: Dp = 18.dp
    val dimen20: Dp = 20.dp
    val dimen24: Dp = 24.dp
    val dimen35: Dp = 35.dp
    val dimen40: Dp = 40.dp
    val dimen48: Dp = 48.dp
    val dimen162: Dp = 162.dp
    val dimen280: Dp = 280.dp

    val thickness05: Dp = 0.5.dp
    val thickness1: Dp = 1.dp
    val buttonCorner: Dp = 5.dp
    /** Height of the faded block that stands in for a locked article body. */
    val fadingHeight: Dp = 120.dp
    val facetsSelectionPadding: Dp = 16.dp
    val marketingHPadding: Dp = 16.dp
    val marketingVPadding: Dp = 12.dp
    val newspaperBtnWidth: Dp = 140.dp
    val newspaperThumbnailHeight: Dp = 200.dp
    val servicesHorizontalPadding: Dp = 16.dp

    /** Ad sizes in raw dp, for the View-based ad containers that take pixels computed from them. */
    val dimen_320_D9Ej5fM: Float = 320f
    val dimen_700_D9Ej5fM: Float = 700f

    /** The default scale. */
    companion object : Dimensions()
}

/** The default scale, for code that runs outside composition (constraint sets, views). */
val dimensions: Dimensions = Dimensions
