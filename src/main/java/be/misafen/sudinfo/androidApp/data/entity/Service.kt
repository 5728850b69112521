/*
 * Service is a Parcelable value that carries a service's type, texts, link, two resource ids and
 * an analytics event. writeToParcel writes the fields in a fixed order, and CREATOR reads them
 * back in that same order. Both enums travel as their name and are rebuilt with valueOf.
 */
package be.misafen.sudinfo.androidApp.data.entity

import android.os.Parcel
import android.os.Parcelable

import be.misafen.library.analytics.PianoEvent
import be.misafen.sudinfo.androidApp.manager.ServicesManager

data class Service(
    val serviceType: ServicesManager.ServiceType,
    val name: String,
    val description: String,
    val url: String,
    val backgroundColorResId: Int,
    val iconResId: Int,
    val event: PianoEvent
) : Parcelable {

    // Write to parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Parcel keeps no field names, so this write order must match the read order in
        // createFromParcel exactly.
        parcel.writeString(serviceType.name)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(url)
        parcel.writeInt(backgroundColorResId)
        parcel.writeInt(iconResId)
        parcel.writeString(event.name)
    }

    // Describe the kinds of special objects contained in this Parcelable instance's marshaled representation
    override fun describeContents(): Int {
        // No field is a file descriptor, so there are no special contents to report.
        return 0
    }

    // CREATOR for reconstructing the Parcelable object
    companion object CREATOR : Parcelable.Creator<Service> {
        override fun createFromParcel(parcel: Parcel): Service {
            // Each readString()!! throws if that slot was written as null. valueOf needs a name
            // that still exists in the enum.
            return Service(
                ServicesManager.ServiceType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                PianoEvent.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }
    }
}
