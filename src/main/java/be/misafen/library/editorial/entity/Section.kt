/*
 * Describes an editorial section that also appears as a SECTION row of a feed. It passes through
 * Android parcels as JSON: its own serializer writes it, and JsonParcelCreator reads it back.
 */
package be.misafen.library.editorial.entity

import android.os.Parcel
import android.os.Parcelable
import be.misafen.library.core.builds.AndroidParcel
import be.misafen.library.editorial.utils.JsonParcelCreator
import be.misafen.library.editorial.utils.writeJson
import kotlinx.serialization.Serializable

/**
 * A section of the editorial back end: a feed of articles (and widgets) reached by its id.
 */
@Serializable
data class Section(
    val id: String,
    val name: String,
    val url: String = "",
    val target: String? = null,
    val options: Options = Options(),
    val subsections: List<Section> = emptyList(),
    val widgets: List<Widget> = emptyList(),
) : SectionItem, AndroidParcel {

    override val itemType: SectionItem.Type
        get() = SectionItem.Type.SECTION

    /**
     * The parcel holds no file descriptors, so this returns 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeJson(serializer(), this)

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
        @JvmField
        val CREATOR: Parcelable.Creator<Section> = JsonParcelCreator(serializer()) { arrayOfNulls(it) }
    }
}
