package be.misafen.library.editorial.entity

import android.os.Parcel
import android.os.Parcelable
import be.misafen.library.core.builds.AndroidParcel
import be.misafen.library.editorial.utils.JsonParcelCreator
import be.misafen.library.editorial.utils.writeJson
import kotlinx.serialization.Serializable

/**
 * A block placed inside a section feed (playlist, clubs, image, web view ...). Its content is
 * itself a section of the back end, reached through [asSection].
 */
@Serializable
data class Widget(
    val id: String,
    val name: String,
    val url: String = "",
    val target: String? = null,
    val options: Options = Options(),
) : SectionItem, AndroidParcel {

    override val itemType: SectionItem.Type
        get() = SectionItem.Type.WIDGET

    /** The widget's content as a section (same id, name, url and options). */
    fun asSection(): Section = Section(id = id, name = name, url = url, target = target, options = options)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeJson(serializer(), this)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Widget> = JsonParcelCreator(serializer()) { arrayOfNulls(it) }
    }
}
