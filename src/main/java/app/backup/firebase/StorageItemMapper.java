/*
 * Turns one storage object's metadata into a BackupItem and appends it to a list shared with the
 * caller; each mapper holds one object reference, so each metadata success adds one entry for that
 * object.
 */
package app.backup.firebase;

import app.model.BackupItem;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StorageItemMapper implements OnSuccessListener {
    @Override
    public final void onSuccess(Object obj) {
        List items = this.items;
        StorageReference reference = this.reference;
        StorageMetadata metadata = (StorageMetadata) obj;
        // size in KB, or in MB when above 1024 KB
        long amount = metadata.getSizeBytes() / 1024;
        String size;
        // Both divisions truncate: 1,572,864 bytes gives 1536 KB, then 1 MB; exactly 1024 KB stays
        // in KB, and files under 1024 bytes show 0 KB.
        if (amount > 1024) {
            amount /= 1024;
            size = "MB";
        } else {
            size = "KB";
        }
        String name = reference.getName();
        Intrinsics.checkNotNullExpressionValue(name, "it.name");
        long updatedMillis = metadata.getUpdatedTimeMillis();
        items.add(new BackupItem(name, amount, updatedMillis, size));
    }
    public final List items;

    public final StorageReference reference;

    public StorageItemMapper(List list, StorageReference reference) {
        items = list;
        this.reference = reference;
    }
}
