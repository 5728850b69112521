package be.misafen.library.newspapers.entity

/**
 * Where the kiosk reads its newspapers: [url] is the list of the issues on sale.
 */
data class NewspapersConfig(val url: String)
