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
    public final int id;
    public final int label;

    public static final class ItemChoiceCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The read order label, id, action must match the order used in writeToParcel.
            return new ItemChoice(parcel.readInt(), parcel.readInt(), (Function0) parcel.readSerializable());
        }

        @Override
        public Object[] newArray(int i) {
            return new ItemChoice[i];
        }
    }

    public ItemChoice(int label, int id, Function0<Unit> action) {
        this.label = label;
        this.id = id;
        this.action = action;
    }

    @Override
    public int describeContents() {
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
        return itemChoice != null && itemChoice.id == this.id;
    }

    @Override
    public int hashCode() {
        // Example: label 2 and id 3 give (2*31+3)*31 = 2015, plus the action's hash, or 0 when
        // action is null.
        int label2 = ((this.label * 31) + this.id) * 31;
        Function0<Unit> action = this.action;
        return label2 + (action != null ? action.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.label);
        parcel.writeInt(this.id);
        // action must be Serializable or this cast throws. A null action is written as null.
        parcel.writeSerializable((Serializable) this.action);
    }
}
