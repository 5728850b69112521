/*
 * Rewrites editorial sections whose name contains a given menu name, ignoring case, by swapping in
 * either new layout, tab and screen options or a new id; sections that do not match come back as
 * the same instance. Options.copy passes every other field through unchanged and replaces only
 * layout, tabId and screenId.
 */
package be.misafen.sudinfo.androidApp.extensions

import be.misafen.library.editorial.entity.Options
import be.misafen.library.editorial.entity.Section
import java.util.Locale

fun Section.withLayoutTabIdScreenId(
    menuName: SectionMenuName,
    newLayout: Options.Layout,
    newTabId: String,
    newScreenId: String
): Section {
    // Uses the enum constant's name as the text to look for.
    return if (this.name.lowercase(Locale.ROOT).contains(menuName.name.lowercase(Locale.ROOT))) {
        // Builds a new Section that keeps id, url, target, subsections and widgets; only the
        // options change.
        Section(
            id = this.id,
            name = this.name,
            url = this.url,
            target = this.target,
            options = this.options.copy(newLayout, newTabId, newScreenId),
            subsections = this.subsections,
            widgets = this.widgets
        )
    } else {
        // The section is returned unchanged, so callers can map a whole list and only the matches
        // differ.
        this
    }
}

fun Section.forceForScreenId(
    menuName: String,
    newLayout: Options.Layout,
    newTabId: String,
    newScreenId: String
): Section {
    // The match is a substring test on lowercase text, so menuName "sport" also matches a section
    // named "Sports Locaux".
    return if (this.name.lowercase(Locale.ROOT).contains(menuName.lowercase(Locale.ROOT))) {
        Section(
            id = this.id,
            name = this.name,
            url = this.url,
            target = this.target,
            options = this.options.copy(newLayout, newTabId, newScreenId),
            subsections = this.subsections,
            widgets = this.widgets
        )
    } else {
        this
    }
}

/**
 * Uses the same name test, but replaces only the id and keeps the existing options.
 */
fun Section.copySectionId(menuName: String, sectionId: String): Section {
    return if (this.name.lowercase(Locale.ROOT).contains(menuName.lowercase(Locale.ROOT))) {
        Section(
            id = sectionId,
            name = this.name,
            url = this.url,
            target = this.target,
            options = this.options,
            subsections = this.subsections,
            widgets = this.widgets
        )
    } else {
        this
    }
}

/**
 * Arguments are positional: layout, then tab id, then screen id, matching the order in which
 * callers pass them.
 */
fun Options.copy(newLayout: Options.Layout, newTabId: String, newScreenId: String): Options {
    return Options(
        adPage = this.adPage,
        adPosition = this.adPosition,
        color = this.color,
        colorTitle = this.colorTitle,
        cta = this.cta,
        extRef = this.extRef,
        icon = this.icon,
        image = this.image,
        imageBackground = this.imageBackground,
        imageTitle = this.imageTitle,
        isMainSection = this.isMainSection,
        nbItems = this.nbItems,
        positionIndex = this.positionIndex,
        regionId = this.regionId,
        restricted = this.restricted,
        screenId = newScreenId,
        secondaryTitle = this.secondaryTitle,
        secondaryType = this.secondaryType,
        tabId = newTabId,
        topicsUrl = this.topicsUrl,
        userVisibility = this.userVisibility,
        widgetsUrl = this.widgetsUrl,
        layout = newLayout,
        type = this.type
    )
}
