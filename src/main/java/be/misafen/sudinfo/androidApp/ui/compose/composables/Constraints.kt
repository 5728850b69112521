/*
 * Declares top-level string constants that act as shared, named keys, so that different parts of
 * the code can refer to the same element by one spelling instead of repeating string literals.
 * Each is a const val, which makes its value a compile-time constant that Kotlin inlines wherever
 * it is read, so changing a value requires rebuilding the code that uses it. Every value in the
 * list is distinct, which keeps each key unambiguous.
 */
package be.misafen.sudinfo.androidApp.ui.compose.composables

const val CONSTRAINT_HOUR = "hour"
const val CONSTRAINT_DOT = "dot"
const val CONSTRAINT_LIVE_SECTION_LIST_ITEMS = "live_section_list_items"
/**
 * This value is a prefix of the one above, so the two keys differ only when compared as whole
 * strings.
 */
const val CONSTRAINT_LIVE_SECTION_LIST = "live_section_list"
const val CONSTRAINT_START_HORIZONTAL_LINE = "start_horizontal_line"
const val CONSTRAINT_END_HORIZONTAL_LINE = "end_horizontal_line"
const val CONSTRAINT_VERTICAL_DIV = "vertical_divider"
const val CONSTRAINT_TIME = "time"
const val CONSTRAINT_TEXT = "text"
const val CONSTRAINT_TIME_LINE = "time_line"
const val CONSTRAINT_LOGO = "logo"
/**
 * This value is camelCase while the others use snake_case, so it cannot be derived from the
 * constant's name by a naming rule.
 */
const val CONSTRAINT_MEDIA_ENRICHMENT = "mediaEnrichment"
const val CONSTRAINT_ICON = "icon"
const val CONSTRAINT_ICON_IN_IMAGE = "icon_in_image"
const val CONSTRAINT_AUTHOR = "author"
const val CONSTRAINT_BOOKMARK = "bookmark"
const val CONSTRAINT_DATE = "date"
const val CONSTRAINT_EMBED = "embed"
const val CONSTRAINT_SPORT = "sport"
const val CONSTRAINT_RANK = "rank"
const val CONSTRAINT_THUMBNAIL = "thumbnail"
const val CONSTRAINT_IMAGE = "image"
const val CONSTRAINT_DESC = "description"
const val CONSTRAINT_TITLE = "title"
const val CONSTRAINT_DIVIDER = "divider"
const val CONSTRAINT_EXPLANATION = "explanation"
const val CONSTRAINT_TAG = "tag"
const val CONSTRAINT_PICTOGRAM = "pictogram"
const val CONSTRAINT_NEWS ="news"
const val CONSTRAINT_LINKS = "links"
const val CONSTRAINT_BACKGROUND = "background"
const val CONSTRAINT_CONTENT = "content"
/**
 * Values do not always repeat the name: this one ends in "image" rather than "logo", as does
 * CONSTRAINT_POMME_LOGO, so refer to the constant instead of retyping the string.
 */
const val CONSTRAINT_CHARLOTTE_LOGO = "charlotte_image"
const val CONSTRAINT_POMME_LOGO = "pomme_image"
const val CONSTRAINT_CHARLOTTE_TEXT = "charlotte_text"
const val CONSTRAINT_CLOSE = "close"
const val CONSTRAINT_WEATHER_SEPARATOR = "weather_separator"
const val CONSTRAINT_WEATHER_ICON = "weather_icon"
const val CONSTRAINT_WEATHER_TITLE = "weather_title"
const val CONSTRAINT_WEATHER_CITY = "weather_city"
const val CONSTRAINT_WEATHER_DEGREE = "weather_degree"
const val CONSTRAINT_STOCK_SEPARATOR = "stock_separator"
const val CONSTRAINT_STOCK_ICON = "stock_icon"
const val CONSTRAINT_STOCK_TITLE = "stock_title"
const val CONSTRAINT_STOCK_SUBTITLE = "stock_subtitle"
const val CONSTRAINT_STOCK_EVOL = "stock_evol"
const val CONSTRAINT_BOX = "box"
const val CONSTRAINT_SIGN_IN_BUTTON =  "sign_in_button"
const val CONSTRAINT_SIGN_UP_BUTTON = "sign_up_button"
/**
 * This value and the one below are shorter than their names and carry no sign_in prefix.
 */
const val CONSTRAINT_SIGN_IN_FB = "fb"
const val CONSTRAINT_SIGN_IN_GOOGLE = "google"
const val CONSTRAINT_SIGN_IN_OTHER = "sign_in_other"
const val CONSTRAINT_SIGN_IN_HINT = "sign_in_hint"
const val CONSTRAINT_SIGN_UP_HINT = "sign_up_hint"
const val CONSTRAINT_LOCATION_PIN="location_pin"
const val CONSTRAINT_BUTTON="button"
const val CONSTRAINT_SIGN_IN_OTHER_LEFT_LINE="sign_in_other_left_line"
const val CONSTRAINT_SIGN_IN_OTHER_RIGHT_LINE = "sign_in_other_right_line"
