/*
 * Holds one facet's identity, colors, icon names and tabs, derives asset names from those fields,
 * and flattens itself to and from an Android Parcel. The Facet and Tab writers put their fields in
 * a fixed order, and each Creator must read them back in exactly that order. Facet writes its tabs
 * by calling Tab's writer and reads them back through Tab.CREATOR. Equality and hashing depend on
 * id alone.
 */
package be.misafen.library.facets.entity

import android.os.Parcel
import android.os.Parcelable
import be.misafen.library.core.builds.AndroidParcel
import kotlinx.serialization.Serializable

@Serializable
data class Facet(
    val id: String,
    val name: String,
    val separatorPosition: SeparatorPosition,
    val primaryColor: String,
    val secondaryColor: String,
    val iconName: String,
    val imageHeaderName: String,
    val invertSectionHeaderColors: Boolean? = false,
    val tabs: List<Tab>
) : AndroidParcel {

    class Creator : Parcelable.Creator<Facet> {
        /**
         * Reads the nullable flag as a presence int followed by a value int. Null was written as a
         * single 0, so only one int is read. True was written as 1 then 1.
         */
        override fun createFromParcel(parcel: Parcel) = Facet(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            separatorPosition = SeparatorPosition.valueOf(parcel.readString()!!),
            primaryColor = parcel.readString()!!,
            secondaryColor = parcel.readString()!!,
            iconName = parcel.readString()!!,
            imageHeaderName = parcel.readString()!!,
            invertSectionHeaderColors = (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
            tabs = List(parcel.readInt()) { Tab.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int) = arrayOfNulls<Facet?>(size)!!
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Facet> = Creator()
    }

    @Serializable
    data class Tab(
        val id: String,
        val name: String,
        val iconName: String,
        val extRef: String
    ) : AndroidParcel {

        class Creator : Parcelable.Creator<Tab> {
            override fun createFromParcel(parcel: Parcel) = Tab(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                iconName = parcel.readString()!!,
                extRef = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Tab?>(size)!!
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Tab> = Creator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // This order must match Tab.Creator.createFromParcel exactly, or every later field is
            // read shifted.
            out.writeString(id)
            out.writeString(name)
            out.writeString(iconName)
            out.writeString(extRef)
        }
    }

    enum class SeparatorPosition(val key: String) {
        START("start"),
        END("end")
    }

    val facetTabIconName: String
        get() = "tabbar_facet_${primaryColor.replace("#", "")}"

    val facetMenuIconName: String
        get() = "${iconName}_menu"

    val facetIconName: String
        get() = "${iconName}_facet"

    // Facets are identified by their id only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Facet
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        // Only id is hashed, which keeps hashing consistent with equals. Two facets with the same
        // id but different tabs get the same hash.
        return id.hashCode()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(separatorPosition.name)
        out.writeString(primaryColor)
        out.writeString(secondaryColor)
        out.writeString(iconName)
        out.writeString(imageHeaderName)
        // A presence marker comes first. The value follows only when it is non-null.
        out.writeInt(invertSectionHeaderColors?.let { 1 } ?: 0)
        invertSectionHeaderColors?.let { out.writeInt(if (it) 1 else 0) }
        // The count goes before the entries so the reader knows how many Tab reads to make.
        out.writeInt(tabs.size)
        tabs.forEach { it.writeToParcel(out, flags) }
    }
}
