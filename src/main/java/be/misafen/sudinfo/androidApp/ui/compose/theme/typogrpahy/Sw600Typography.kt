package be.misafen.sudinfo.androidApp.ui.compose.theme.typogrpahy

/**
 * Typography for screens 600 dp wide or more: the default styles with larger article titles, so
 * the wider cells keep their proportions.
 */
val sw600Typography: CustomTypography = CustomTypography().let { base ->
    base.copy(
        normalArticleTitle = base.normalArticleTitle.copy(fontSize = textDimen.fs_18),
        largeArticleTitle = base.largeArticleTitle.copy(fontSize = textDimen.fs_26),
        secondaryArticleTitle = base.secondaryArticleTitle.copy(fontSize = textDimen.fs_18),
        articleDetailTitle = base.articleDetailTitle.copy(fontSize = textDimen.fs_30),
    )
}
