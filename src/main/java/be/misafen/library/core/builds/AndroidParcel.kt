package be.misafen.library.core.builds

import android.os.Parcelable

/**
 * An entity that Android can put in a Bundle or an Intent. Implementations write their own fields
 * in writeToParcel and give a `CREATOR` that reads them back in the same order.
 */
interface AndroidParcel : Parcelable
