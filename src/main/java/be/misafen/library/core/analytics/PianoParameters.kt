package be.misafen.library.core.analytics

/**
 * The Piano parameters every library event carries: the GTM tag, and the event's place in the
 * site tree (level 1 first, at most five levels) with the page named by its levels joined by "::".
 */
fun pianoLevelParameters(levels: List<String>): Map<String, Any> {
    val parameters = linkedMapOf<String, Any>(PianoConsts.GTMTAG to PianoConsts.GTMTAG_VALUE)
    levels.take(EVENT_LEVEL_KEYS.size).forEachIndexed { index, level -> parameters[EVENT_LEVEL_KEYS[index]] = level }
    if (levels.isNotEmpty()) parameters[PAGE] = levels.joinToString("::")
    return parameters
}

private const val PAGE = "page"

private val EVENT_LEVEL_KEYS = listOf(
    PianoConsts.EVENT_LEVEL_1,
    PianoConsts.EVENT_LEVEL_2,
    PianoConsts.EVENT_LEVEL_3,
    PianoConsts.EVENT_LEVEL_4,
    PianoConsts.EVENT_LEVEL_5
)
