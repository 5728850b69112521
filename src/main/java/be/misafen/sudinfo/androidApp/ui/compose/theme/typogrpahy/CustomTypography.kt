package be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.ui.compose.theme.*
import androidx.compose.runtime.Composable
import be.misafen.sudinfo.androidApp.ui.compose.theme.black_semi_transparent
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey36
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey8D
import be.misafen.sudinfo.androidApp.ui.compose.theme.grey93
import be.misafen.sudinfo.androidApp.ui.compose.utils.isLargeScreen

/**
 * Custom Typography of the app.
 * As there are too many optional properties for TextStyle, we only initialize some of them.
 */
data class CustomTypography(

    // Generic texts
    val splashText: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_20,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
        textAlign = TextAlign.Center,
        lineHeight = textDimen.fs_27
    ),

    // Articles Texts
    val normalArticleTitle: TextStyle = TextStyle(
        color = black1D,
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
    ),
    val largeArticleTitle: TextStyle = TextStyle(
        color = black1D,
        fontSize = textDimen.fs_22,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
    ),
    val packageLayoutStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_8,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
    ),
    val packageLayoutLargeStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
    ),
    val normalArticleDate: TextStyle = TextStyle(
        color = grey84,
        fontSize = textDimen.fs_9
    ),
    val articleCellEmbed: TextStyle = TextStyle(
        color = Color.Black,
        fontSize = textDimen.fs_12,
        fontFamily = robotoFonts,
        textAlign = TextAlign.Start,
    ),
    val articleCardTitle: TextStyle = TextStyle(
        color = black1D,
        fontSize = textDimen.fs_17,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
        lineHeight = textDimen.fs_17
    ),
    val playlistVideoTitle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_18,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
    ),
    val videoLength: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
    ),
    val widgetTitle: TextStyle = TextStyle(
        color = darkPurple,
        fontSize = textDimen.fs_18,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
    ),
    val widgetVideoFeedTitle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_18,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
    ),
    val videoCardTitle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts,
        lineHeight = textDimen.fs_16
    ),
    val videoLargeCardTitle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_20,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts,
        lineHeight = textDimen.fs_25
    ),

    val liveArticleTitle: TextStyle = TextStyle(
        color = grey36,
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoCondensedFonts,
        lineHeight = textDimen.fs_16_5
    ),
    val liveArticleDate: TextStyle = TextStyle(
        color = redSI,
        fontSize = textDimen.fs_12,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoCondensedFonts,
        lineHeight = TextUnit.Unspecified
    ),
    val articleDetailTitle: TextStyle = TextStyle(
        color = Color.Black,
        fontSize = textDimen.fs_26,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
    ),
    val secondaryArticleTitle: TextStyle = TextStyle(
        color = black1D,
        fontSize = textDimen.fs_15,
        fontFamily = robotoFonts,
        fontWeight = FontWeight.Bold,
    ),
    val linkedArticlesTitle: TextStyle = TextStyle(
        color = redSI,
        fontSize = textDimen.fs_14,
        fontFamily = monumentExtendedFonts,
        fontWeight = FontWeight.Black,
    ),
    val linksListItem: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        fontFamily = robotoFonts,
        lineHeight = textDimen.fs_20,
    ),
    val paywallTitle: TextStyle = TextStyle(
        color = Color.Black,
        fontSize = textDimen.fs_10,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
        textAlign = TextAlign.Center
    ),
    val readArticle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing2,
    ),
    val nativeAd: TextStyle = TextStyle(
        color = black1D,
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
    ),
    val nativeAdSpan: SpanStyle = SpanStyle(
        color = Color.White,
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
        background = lightGrey
    ),
    // ------------------------------------------
    /**
     * Region selection Pages
     */
    val regionSelectionDesc: TextStyle = TextStyle(
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing2,
        lineHeight = textDimen.fs_21,
    ),
    val regionItem: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        fontFamily = monumentExtendedBook,
    ),
    // ------------------------------------------

    val newspaperWidgetTitle: TextStyle = TextStyle(
        color = Color.Black,
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
    ),

    val newspaperDate: TextStyle = TextStyle(
        color = Color.Black,
        fontSize = textDimen.fs_16,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoCondensedFonts,
    ),

    val newspaperDownloadButton: TextStyle = TextStyle(
        color = Color.White,
        fontSize = textDimen.fs_10,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
    ),

    val marketing: TextStyle = TextStyle(
        fontSize = textDimen.fs_11,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
    ),

    val marketingDescription: TextStyle = TextStyle(
        color = grey36,
        fontSize = textDimen.fs_10,
        fontWeight = FontWeight.Normal,
    ),

    val blueButton: TextStyle = TextStyle(
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing2,
        textAlign = TextAlign.Center,
        lineHeight = textDimen.fs_18,
    ),
    val favoritesWidgetTitle: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        color = Color.White
    ),
    val favoritesWidgetDesc: TextStyle = TextStyle(
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing,
        lineHeight = textDimen.fs_24,
        color = Color.Blue
    ),

    val sportClubWidgetBtn: TextStyle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = monumentExtendedFonts,
        fontSize = textDimen.fs_10,
    ),

    val sportClubWidgetText: TextStyle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        fontSize = textDimen.fs_13,
    ),

    val tooMuchConnectionTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_17,
        fontWeight = FontWeight.Bold,
        color = Color.Black,
        fontFamily = robotoFonts,
        textAlign = TextAlign.Center,
    ),

    val tooMuchConnectionExplanationsStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        fontWeight = FontWeight.Normal,
        color = Color.Black,
        fontFamily = robotoFonts,
        textAlign = TextAlign.Center,
    ),

    val tooMuchConnectionButtonStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        fontWeight = FontWeight.Bold,
        color = redSI,
        fontFamily = robotoFonts,
        textAlign = TextAlign.Center
    ),

    val facetTextStyle: TextStyle = TextStyle(
        fontSize = textDimen.facetText,
        color = Color.White,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
        textAlign = TextAlign.Center,
    ),

    val servicesFacetTitleTextStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_22,
        color = Color.White,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.sp,
        fontFamily = robotoCondensedFonts,
        textAlign = TextAlign.Center,
    ),


    val servicesFacetSubtitleTextStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_12,
        fontWeight = FontWeight.Medium,
        color = semiTransparentWhite,
        fontFamily = robotoFonts,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
    ),

    val customiseItemTextStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_12,
        fontWeight = FontWeight.Bold,
        color = Color.Black,
        fontFamily = FontFamily(Font(R.font.monumentextended_medium)),
        letterSpacing = 0.02.sp,
        lineHeight = textDimen.fs_30
    ),

    val customiseItemTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
        color = grey36,
        letterSpacing = 0.01.sp,
        lineHeight = textDimen.fs_26
    ),

    val customiseItemSubtitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_12,
        color = grey36,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts,
    ),

    val legalInfoVersionStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_12,
        color = Color(0xFF8D8C8C),
        fontFamily = monumentExtendedBook,
        lineHeight = textDimen.fs_30
    ),

    val notificationsMessageStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        color = grey36,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts,
        lineHeight = textDimen.fs_22,
    ),

    val notificationsStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        color = Color.Black,
        fontStyle = FontStyle.Normal,
        fontFamily = monumentExtendedBook,
        lineHeight = textDimen.fs_30
    ),

    val settingsItemSubtitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        color = grey36,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = robotoFonts,
        lineHeight = textDimen.fs_20,
    ),

    val settingsItemTextStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_16,
        color = Color.Black,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = robotoFonts,
        lineHeight = textDimen.fs_22,
    ),

    val settingsItemFontSizeSmallStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_16,
        color = Color(0xFF8D8C8C),
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts,
    ),

    val settingsItemFontSizeLargeStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_48,
        color = Color(0xFF8D8C8C),
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts,
    ),

    val settingsMessageTextStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        color = grey36,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts,
        lineHeight = textDimen.fs_25
    ),

    val settingsStorageTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_12,
        color = Color.Black,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = 0.02.sp,
        lineHeight = textDimen.fs_30,
    ),

    val settingsCleanNewspapersTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_16,
        color = Color.Red,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
    ),

    val settingsHintStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_12,
        color = grey8D,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts,
    ),

    val topBarTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        fontFamily = robotoFonts,
        fontWeight = FontWeight.Bold,
        letterSpacing = textDimen.letter_spacing
    ),

    val signInTitle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        color = blue,
        textDecoration = TextDecoration.Underline
    ),

    val connectionTitle: TextStyle = TextStyle(
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing2,
        color = Color.Black,
        lineHeight = textDimen.fs_22
    ),

    val signInHint: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        letterSpacing = textDimen.letter_spacing2,
        color = grey8D,
        lineHeight = textDimen.fs_20,
    ),

    val signInButton: TextStyle = TextStyle(
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing2,
        color = Color.White
    ),

    val signUpRegistrationButton: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(R.font.monumentextended_medium)),
        letterSpacing = 0.02.sp,
        color = Color.White
    ),

    val charlotteText: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        color = Color.Black
    ),

    val signUpTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing,
    ),

    val signUpButtonStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing2,
        color = Color.White,
        textAlign = TextAlign.Center
    ),

    val signUpCivilityStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_16,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts,
    ),

    val confirmationTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing,
        color = Color.Blue, lineHeight = textDimen.fs_24
    ),

    val confirmationHintStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_18,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts,
        color = grey8D, lineHeight = textDimen.fs_27
    ),

    val closeButtonStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_18,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        color = Color.White, lineHeight = textDimen.fs_27
    ),

    val onboardingFormTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Bold,
        fontFamily = monumentExtendedFonts,
        color = Color.Black,
        letterSpacing = textDimen.letter_spacing, lineHeight = textDimen.fs_23
    ),

    val hintTextStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_14,
        fontWeight = FontWeight.Normal,
        color = grey8D,
        lineHeight = textDimen.fs_20
    ),

    val passwordRetrievalSubmitButtonTextStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_13,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing2,
        color = Color.White, lineHeight = textDimen.fs_18
    ),

    val successTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Medium,
        fontFamily = monumentExtendedFonts,
        letterSpacing = textDimen.letter_spacing,
        textAlign = TextAlign.Center
    ),

    val successInfoStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_18,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts,
        textAlign = TextAlign.Center
    ),

    val charlotteTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_18,
        fontWeight = FontWeight.Black,
        fontFamily = monumentExtendedFonts,
        color = Color.Black,
        letterSpacing = textDimen.letter_spacing
    ),

    val charlotteInfoStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts,
    ),

    val charlotteSubTitleStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFonts,
    ),

    val charlotteExplanationsStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts,
    ),

    val charlotteStepStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_17,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts,
        color = Color.White
    ),

    val charlotteStepExplanationsStyle: TextStyle = TextStyle(
        fontSize = textDimen.fs_15,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts,
        color = Color.Gray
    ),

    // Buttons
    val subscribeStore: TextStyle = TextStyle(
        fontSize = textDimen.fs_12,
        fontWeight = FontWeight.Bold,
        fontFamily = monumentExtendedFonts,
    ),

    val textStyle: TextStyle = TextStyle(
        color = Color.Black,
        fontSize = textDimen.fs_14,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts,
    )
)

val lostConnectionText: TextStyle = TextStyle(
    color = Color.White,
    fontSize = textDimen.fs_20,
    letterSpacing = textDimen.letter_spacing5,
    textAlign = TextAlign.Center,
    lineHeight = textDimen.fs_24,
)

/**
 * No fontWeight is set, so the Normal (roboto_regular) face is used.
 */
val MisafenConnectStyle: TextStyle = TextStyle(
    color = black_semi_transparent,
    fontSize = textDimen.fs_12,
    fontFamily = robotoFonts,
)

val slidingMenuItemText: TextStyle = TextStyle(
    color = Color.Black,
    fontSize = textDimen.fs_12,
    fontWeight = FontWeight.Medium,
    fontFamily = monumentExtendedFonts,
)

/**
 * monumentExtendedBook registers only a Normal face, so the hint renders in the book file whatever
 * weight is asked.
 */
val slidingMenuSearchHint: TextStyle = TextStyle(
    color = grey8D,
    fontSize = textDimen.fs_12,
    fontFamily = monumentExtendedBook,
)

val articleDetailErrorText: TextStyle = TextStyle(
    color = Color.Black,
    fontSize = textDimen.fs_15,
    fontWeight = FontWeight.Medium,
    fontFamily = robotoFonts,
)

/**
 * No fontFamily is set, so the default family applies unless a merged style supplies one.
 */
val subscriptionTermsTextStyle: TextStyle = TextStyle(
    color = grey36,
    fontSize = textDimen.fs_12,
    textDecoration = TextDecoration.Underline,
)

val facetChoiceTitleTextStyle: TextStyle = TextStyle(
    color = Color.Black,
    fontSize = textDimen.fs_16,
    fontWeight = FontWeight.Medium,
    fontFamily = monumentExtendedFonts,
    textAlign = TextAlign.Center,
    lineHeight = textDimen.fs_26,
)

/**
 * FontWeight.Black selects the monumentextended_black file from monumentExtendedFonts.
 */
val facetChoiceCellNameTextStyle: TextStyle = TextStyle(
    color = Color.White,
    fontSize = textDimen.fs_12,
    fontWeight = FontWeight.Black,
    fontFamily = monumentExtendedFonts,
)

val facetChoiceExplanationsTextStyle: TextStyle = TextStyle(
    color = grey93,
    fontSize = textDimen.fs_16,
    fontWeight = FontWeight.Medium,
    fontFamily = robotoFonts,
    textAlign = TextAlign.Center,
    lineHeight = textDimen.fs_27,
)

val facetChoiceBtnTextStyle: TextStyle = TextStyle(
    color = Color.White,
    fontSize = textDimen.fs_17,
    fontWeight = FontWeight.Normal,
    fontFamily = monumentExtendedFonts,
    textAlign = TextAlign.Center,
)

// Large screens get the sw600dp typography, others the default one.
val typography: CustomTypography
    @Composable get() = if (isLargeScreen()) sw600Typography else CustomTypography()
