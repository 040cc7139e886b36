/*
 * Parcelable wrapper pairing a String key with a generic value and a nullable Boolean selected
 * flag, which SelectItemClickListener changes in place. writeToParcel and the creator exchange
 * key, value and a one-byte flag in that order, so a parcel round trip keeps the key and value.
 */
package app.ads.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectableItem<T> implements Parcelable {
    public static final SelectableItemCreator CREATOR = new SelectableItemCreator(null);
    public final String key;
    /**
     * Nullable and reassigned in place by click handlers, so the same item moves between selected
     * and unselected over its life.
     */
    public Boolean selected;
    public final T value;

    public static final class SelectableItemCreator implements Parcelable.Creator {
        public SelectableItemCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String key = parcel.readString();
            // The value is read with the app's class loader and only holds what Parcel.writeValue
            // supports. Fields are read in write order: key, value, selected.
            Object value = parcel.readValue(SelectableItem.class.getClassLoader());
            boolean selected = true;
            // Any byte other than 0 reads back as selected.
            if (parcel.readByte() == ((byte) 0)) {
                selected = false;
            }
            return new SelectableItem(key, value, Boolean.valueOf(selected));
        }

        @Override
        public SelectableItem<?>[] newArray(int size) {
            return new SelectableItem[size];
        }
    }

    public SelectableItem(String key, T value, Boolean selected) {
        this.key = key;
        this.value = value;
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        SelectableItem selectableItem;
        SelectableItem selectableItem2;
        // Compares key first and then the selected flag, both null-aware through
        // Intrinsics.areEqual; value takes no part, and since selected is mutable, the result for
        // two items can change after a click.
        boolean z = obj instanceof SelectableItem;
        Boolean otherSelected = null;
        if (z) {
            selectableItem = (SelectableItem) obj;
        } else {
            selectableItem = null;
        }
        if (Intrinsics.areEqual(selectableItem == null ? null : selectableItem.key, this.key)) {
            if (z) {
                selectableItem2 = (SelectableItem) obj;
            } else {
                selectableItem2 = null;
            }
            if (selectableItem2 != null) {
                otherSelected = selectableItem2.selected;
            }
            if (Intrinsics.areEqual(otherSelected, this.selected)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.key);
        parcel.writeValue(this.value);
        // Only Boolean.TRUE writes 1; FALSE and null both write 0, so a null flag comes back as
        // FALSE after parceling.
        parcel.writeByte(Intrinsics.areEqual(this.selected, Boolean.TRUE) ? (byte) 1 : 0);
    }
}
