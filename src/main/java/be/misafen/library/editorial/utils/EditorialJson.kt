package be.misafen.library.editorial.utils

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The JSON setup of the editorial library: answers of the back end may carry more keys than the
 * entities read, unknown enum values fall back to the property's default.
 */
internal val EditorialJson = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    explicitNulls = false
    encodeDefaults = true
}

/**
 * Parcels an entity as its JSON text, so the parcel form always follows the serializable one.
 */
internal class JsonParcelCreator<T>(
    private val serializer: KSerializer<T>,
    private val arrayFactory: (Int) -> Array<T?>,
) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T =
        EditorialJson.decodeFromString(serializer, parcel.readString() ?: error("empty parcel"))

    override fun newArray(size: Int): Array<T?> = arrayFactory(size)
}

internal fun <T> Parcel.writeJson(serializer: KSerializer<T>, value: T) {
    writeString(EditorialJson.encodeToString(serializer, value))
}
