/*
 * Parcelable choice holding two int values, icon and title, plus a Function0 action to run when
 * chosen. The nested creator rebuilds an instance from a Parcel in the same field order
 * writeToParcel uses. The action travels through the parcel as a Serializable.
 */
package app.ads.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ItemChoice implements Parcelable {
    public static final Creator<ItemChoice> CREATOR = new ItemChoiceCreator();
    public final Function0<Unit> action;
    public final int title;
    public final int icon;

    public static final class ItemChoiceCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The read order icon, title, action must match the order used in writeToParcel.
            return new ItemChoice(parcel.readInt(), parcel.readInt(), (Function0) parcel.readSerializable());
        }

        @Override
        public Object[] newArray(int size) {
            // Typed array the Parcelable framework needs when it unparcels arrays of ItemChoice.
            return new ItemChoice[size];
        }
    }

    public ItemChoice(int icon, int title, Function0<Unit> action) {
        this.icon = icon;
        this.title = title;
        this.action = action;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        ItemChoice itemChoice;
        if (obj instanceof ItemChoice) {
            itemChoice = (ItemChoice) obj;
        } else {
            itemChoice = null;
        }
        // Equality looks at title alone; icon and action are ignored, and a null or non-ItemChoice
        // argument gives false.
        return itemChoice != null && itemChoice.title == this.title;
    }

    @Override
    public int hashCode() {
        // Example: icon 2 and title 3 give (2*31+3)*31 = 2015, plus the action's hash, or 0 when
        // action is null.
        int hash = ((this.icon * 31) + this.title) * 31;
        Function0<Unit> action = this.action;
        return hash + (action != null ? action.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.icon);
        parcel.writeInt(this.title);
        // The cast throws ClassCastException when the action is not Serializable; a null action is
        // written as null and read back as null.
        parcel.writeSerializable((Serializable) this.action);
    }
}
