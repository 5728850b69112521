/*
 * Turns PushList entries into one string and back, and stores that string through PrefPushTags.
 * Each entry is written as id:name:analyticsId:defaultActivated:subscribed:isRegion, and entries
 * are joined by ";". treatPushsList writes the given list only when nothing is stored yet, so
 * saved subscriptions take priority over a new list. saveFromString later rewrites only the
 * subscribed fields from an id map. fromPrefs reads those states back as an id-to-boolean map.
 */
package be.misafen.sudinfo.androidApp.logic.pushs

import android.content.Context
import be.misafen.library.editorial.entity.PushList

private const val modelSep = ";"
private const val valueSep = ":"
/**
 * This is the exact number of fields an entry must have, not an upper limit.
 */
private const val maxValues = 6

fun saveFormattedPushs(context: Context, pushs: List<PushList>) {
    val toSave = StringBuilder()
    val iterator = pushs.iterator()
    while (iterator.hasNext()) {
        // The iterator is passed along so the formatter can see whether another entry follows and
        // leave off the trailing ";". For example, two pushes a and b give "a:…;b:…".
        toSave.append(formatValuesFromObject(iterator, iterator.next()))
    }
    // An empty list builds "", which savePushsList ignores, so the previously stored value stays
    // in place.
    PrefPushTags.savePushsList(pushs = toSave.toString(), context = context)
}


/**
 * When both arguments are given, context wins and pref is ignored. When neither is given, the
 * result is an empty list.
 */
fun getPushsList(context: Context? = null, pref: String? = null): List<PushList> {
    return when {
        context != null -> {
            getPushsListFromPrefs(context)
        }
        pref != null -> {
            getPushsListFromPrefValue(pref)
        }
        else -> { //nothing specified
            arrayListOf()
        }
    }
}

fun getPushsListFromPrefs(context: Context): List<PushList> =
    arrayListOf<PushList>().apply {
        PrefPushTags.getPushsList(context)?.let { prefs ->
            if (prefs.isNotEmpty()) {
                val splitData = prefs.split(modelSep)
                if (splitData.isNotEmpty()) {
                    splitData.forEach {
                        val splitValues = it.split(valueSep)
                        // Entries that do not split into exactly six fields are dropped. An id
                        // containing ":" or ";" therefore loses its entry (names are saved with
                        // those characters replaced by spaces).
                        if (splitValues.size == maxValues) {
                            val push = PushList(
                                id = splitValues[0],
                                name = splitValues[1],
                                analyticsId = splitValues[2],
                                defaultActivated = splitValues[3].toBoolean(),
                                subscribed = splitValues[4].toBoolean(),
                                isRegion = splitValues[5].toBoolean()
                            )
                            this.add(push)
                        }
                    }
                }
            }
        }
    }

/**
 * Parses the same way as getPushsListFromPrefs, but from a string the caller passes in. For an
 * empty string the split yields one empty piece with a single field, so that piece is dropped and
 * the list is empty.
 */
fun getPushsListFromPrefValue(pref: String): List<PushList> =
    arrayListOf<PushList>().apply {
        val splitData = pref.split(modelSep)
        if (splitData.isNotEmpty()) {
            splitData.forEach {
                val splitValues = it.split(valueSep)
                if (splitValues.size == maxValues) {
                    val push = PushList(
                        id = splitValues[0],
                        name = splitValues[1],
                        analyticsId = splitValues[2],
                        defaultActivated = splitValues[3].toBoolean(),
                        subscribed = splitValues[4].toBoolean(),
                        isRegion = splitValues[5].toBoolean()
                    )
                    this.add(push)
                }
            }
        }
    }

/**
 * The given list is saved only when the stored string is null or empty; otherwise it is ignored.
 * In every case the result is read back from storage. On a first launch with three pushes, all
 * three are saved and then parsed back. If the given list is empty, nothing is saved and an empty
 * list is returned.
 */
fun treatPushsList(context: Context, pushs: List<PushList>) : List<PushList> {
    PrefPushTags.getPushsList(context)?.let {
        if (it.isEmpty()) {
            saveFormattedPushs(context, pushs)
        }
    } ?: saveFormattedPushs(context, pushs)
    return getPushsList(context)
}

fun List<PushList>.giveMeSubscriptionsAsMap() : Map<String, Boolean> {
    val map = mutableMapOf<String, Boolean>()
    forEach {
        // If an id appears more than once, the later entry overwrites the earlier one.
        map[it.id] = it.subscribed
    }
    return map
}

/**
 * Reads the subscription states saved in shared preferences, else falls back to the given [pushs].
 */
fun fromPrefs(context: Context, pushs: List<PushList>) : Map<String, Boolean> {
    return PrefPushTags.getPushsList(context)?.let { prefs ->
        when {
            prefs.isNotEmpty() -> {
                getPushsList(pref = prefs).giveMeSubscriptionsAsMap()
            }
            else -> pushs.giveMeSubscriptionsAsMap()
        }
    } ?: pushs.giveMeSubscriptionsAsMap()
}

/** try to generate a formatted String value like that:
 *      id:name:analyticsId:defaultActivated:isSubscribed:isRegion;(onEverySplit)
 */
private fun formatValuesFromObject(iterator: Iterator<PushList>, it: PushList): String {
    val id = it.id
    // Replacing both separators in the name with spaces keeps the entry at exactly six fields when
    // it is parsed again.
    val name = it.name.toString().replace(valueSep, " ").replace(modelSep, " ")
    val analyticsId = it.analyticsId
    val defaultActivated = it.defaultActivated
    val isSubscribed = it.subscribed
    val isRegion = it.isRegion
    // A separator is added only when more entries follow, so the saved string has no trailing ";".
    val separator = if (iterator.hasNext()) {
        modelSep
    } else {
        ""
    }
    return "$id$valueSep$name$valueSep$analyticsId$valueSep$defaultActivated$valueSep$isSubscribed$valueSep$isRegion$separator"
}

/** try to generate a formatted String value like that:
 *      id:name:analyticsId:defaultActivated:isSubscribed:isRegion;(onEverySplit)
 *  with isSubscribed taken from [map].
 */
private fun formatValuesFromMap(splitValues: List<String>, iterator: Iterator<String>, map: HashMap<String, Boolean>): String {
    val id = splitValues[0]
    val name = splitValues[1]
    val analyticsId = splitValues[2]
    val defaultActivated = splitValues[3]
    // Ids that are missing from the map are written as unsubscribed (false).
    val isSubscribed = if (map.containsKey(splitValues[0])) {
        map[splitValues[0]]!!
    } else {
        false
    }
    val isRegion = splitValues[5]
    val separator = if (iterator.hasNext()) {
        modelSep
    } else {
        ""
    }
    return "$id$valueSep$name$valueSep$analyticsId$valueSep$defaultActivated$valueSep$isSubscribed$valueSep$isRegion$separator"
}

/**
 * Rebuilds the stored list and replaces each entry's subscribed field with the value from the map.
 * The other five fields are kept as stored, and pieces that do not have six fields are left out.
 * Nothing happens when no list is stored.
 */
fun saveFromString(context: Context, map: HashMap<String, Boolean>) {
    PrefPushTags.getPushsList(context)?.let { prefs ->
        if (prefs.isNotEmpty()) {
            val toSave = StringBuilder()
            val splitData = prefs.split(modelSep)
            if (splitData.isNotEmpty()) {
                val iterator = splitData.iterator()
                while (iterator.hasNext()) {
                    val splitValue = iterator.next()
                    val splitValues = splitValue.split(valueSep)
                    if (splitValues.size == maxValues) {
                        toSave.append(formatValuesFromMap(splitValues, iterator, map))
                    }
                }
            }
            // If no piece was valid, the builder is empty and savePushsList keeps the old value.
            PrefPushTags.savePushsList(pushs = toSave.toString(), context = context)
        }
    }
}
