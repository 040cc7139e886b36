/*
 * Describes one stored backup by name, size, modification time and unit. It can be passed between
 * Android components as a Parcelable. Two items count as equal when their names match.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class BackupItem(
    val name: String,
    val size: Long,
    val lastModified: Long,
    val unity: String
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, or the fields are read back
     * shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeLong(size)
        parcel.writeLong(lastModified)
        parcel.writeString(unity)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        // Only the name is compared, so two entries with different sizes or times are still equal.
        return this.name == (other as BackupItem).name
    }

    companion object CREATOR : Parcelable.Creator<BackupItem> {
        override fun createFromParcel(parcel: Parcel): BackupItem {
            return BackupItem(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BackupItem?> {
            return arrayOfNulls(size)
        }
    }
}
