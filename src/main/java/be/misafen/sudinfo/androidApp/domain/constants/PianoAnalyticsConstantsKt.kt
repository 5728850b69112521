/*
 * Collects the event names and property keys passed to Piano Analytics as plain strings. EVENT_
 * constants hold dotted event names such as page.display, while PROPERTY_ constants hold the keys
 * of values attached to those events. Keys are grouped by the event they go with, and the JvmName
 * annotation fixes the Java facade class name.
 */
@file:JvmName("PianoAnalyticsConstantsKt")

package be.misafen.sudinfo.androidApp.domain.constants

/**
 * Constants for all tracking types for Piano Analytics.
 */
/*
 * DATA CLICK
 */
const val EVENT_ELEMENT_CLICK = "element.click"
/**
 * Keys for click data; each value is the exact property name recorded, so editing one renames that
 * field in collected events.
 */
const val PROPERTY_GTMTAG = "gtmtag"
const val PROPERTY_TERM_ID = "termid"
const val PROPERTY_NODE_ID = "nodeid"
const val PROPERTY_PUBLICATION_HOUR = "publicationhour"
const val PROPERTY_PUBLICATION_DATE = "publicationdate"

/**
 * DATA PAGE
 */
const val EVENT_PAGE_DISPLAY = "page.display"

/**
 * Page display keys are lowercase, mostly without separators, but some such as facet_tab and
 * user_id contain an underscore and must stay spelled that way.
 */
const val PROPERTY_ALL_DESTINATIONS = "alldestinations"
const val PROPERTY_AUTEUR = "auteur"
const val PROPERTY_SENSITIVE = "sensitive"
const val PROPERTY_MEMBER_PARAGRAPH = "numberparagraph"
const val PROPERTY_MEMBER_STATUS_V2 = "memberstatusv2"
const val PROPERTY_STATUT = "statut"
const val PROPERTY_NODE_TYPE = "nodetype"

const val PROPERTY_TITRE = "titre"
const val PROPERTY_MAIN_DESTINATION_ID = "maindestinationid"
const val PROPERTY_BREADCRUMB = "breadcrumb"
const val PROPERTY_KEYWORDS = "keywords"
const val PROPERTY_EDITEUR = "editeur"
const val PROPERTY_FACET = "facet"
const val PROPERTY_PAGE_TYPE = "pagetype"
const val PROPERTY_PATH = "path"
const val PROPERTY_DESTINATION = "destination"
const val PROPERTY_ROLE = "role"
const val PROPERTY_ARTICLE_LENGTH = "articlelength"
const val PROPERTY_ARTICLE_LIGNES = "articlesignes"
const val PROPERTY_READING_TIME = "readingtime"
const val PROPERTY_FACET_TAB = "facet_tab"
const val PROPERTY_RESTRICTED_ACCESS = "restrictedaccess"
const val PROPERTY_EMAILHASH = "emailhash"
const val PROPERTY_USER_ID = "user_id"

const val PROPERTY_PAGE = "page"
const val PROPERTY_PREFERRED_EDITION = "preferred_edition"
const val PROPERTY_EDITION = "edition"
const val PROPERTY_DATE_EDITION = "date_edition"

const val PROPERTY_IMAGE_SRC = "imagesrc"
const val PROPERTY_VIDEO_SRC = "videosrc"
const val PROPERTY_PODCAST_SRC = "podcastsrc"

/**
 * PAGE_EVENT
 */
const val PROPERTY_EVENT_LEVEL_1 = "event_level_1"
/**
 * Four numbered keys, one for each event level from 1 to 4.
 */
const val PROPERTY_EVENT_LEVEL_2 = "event_level_2"
const val PROPERTY_EVENT_LEVEL_3 = "event_level_3"
const val PROPERTY_EVENT_LEVEL_4 = "event_level_4"

/**
 * TRANSACTION_ID
 */
const val PROPERTY_TRANSACTION_ID = "transaction_id"

/**
 * PRODUCT
 */
const val PROPERTY_PRODUCT_PRICE = "product_price"
const val PROPERTY_PRODUCT_BRAND = "product_brand"
const val PROPERTY_PRODUCT_CATEGORY1 = "product_category1"

/**
 * ID_SSO
 */
const val PROPERTY_ID_SSO = "id_sso"
const val PROPERTY_CART_ID = "cart_id"
const val PROPERTY_PRODUCT_NAME = "product_name"
const val PROPERTY_PRODUCT_ID = "product_id"

/**
 * PROPERTY_PRODUCT_CHECKOUT_STEP
 */
const val PROPERTY_PRODUCT_CHECKOUT_STEP = "product_checkout_step"
/**
 * The dotted values mark these three as event names rather than property keys; they go with the
 * product, cart and transaction keys above.
 */
const val EVENT_PRODUCT_PAGE_DISPLAY = "product.page_display"
const val EVENT_PRODUCT_CHECKOUT = "product.checkout"
const val EVENT_TRANSACTION_CONFIRMATION = "transaction.confirmation"

/**
 * DATA ELEMENT DISPLAY
 */
const val EVENT_ELEMENT_DISPLAY = "element.display"
