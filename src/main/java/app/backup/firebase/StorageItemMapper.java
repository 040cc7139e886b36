package app.backup.firebase;

import android.util.Log;

import app.model.BackupItem;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns one file's storage metadata into a BackupItem and appends it to the shared list. Each
 * instance is bound to one reference, whose name labels the item.
 */
public final class StorageItemMapper implements OnSuccessListener {
    @Override
    public final void onSuccess(Object obj) {
        List items = this.items;
        StorageReference reference = this.reference;
        StorageMetadata metadata = (StorageMetadata) obj;
        // size in KB, or in MB when above 1024 KB
        long amount = metadata.j / 1024;
        String size;
        if (amount > 1024) {
            // Integer division truncates at each step: 2,621,440 / 1024 = 2560 KB, then 2560 /
            // 1024 = 2 MB. Exactly 1024 KB stays "1024 KB".
            amount /= 1024;
            size = "MB";
        } else {
            size = "KB";
        }
        String name = reference.getName();
        Intrinsics.checkNotNullExpressionValue(name, "it.name");
        String updated = metadata.h;
        // The Z pattern parses offsets such as "-0000" but not a literal "Z", so a trailing Z is
        // rewritten first.
        String dateTimeStr = updated == null ? null : updated.replaceAll("Z$", "-0000");
        // Stays 0 when the timestamp is missing or unparseable, and the item is still added.
        long updatedMillis = 0;
        if (dateTimeStr != null) {
            Locale locale = Locale.getDefault();
            // Milliseconds are required, so a timestamp without them fails to parse and keeps 0.
            String sdf = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
            SimpleDateFormat sdf2 = new SimpleDateFormat(sdf, locale);
            try {
                updatedMillis = sdf2.parse(dateTimeStr).getTime();
            } catch (ParseException e) {
                Log.w("StorageUtil", "unable to parse datetime:" + dateTimeStr, e);
            }
        }
        items.add(new BackupItem(name, updatedMillis, amount, size));
    }
    public final List items;

    public final StorageReference reference;

    public StorageItemMapper(List list, StorageReference reference) {
        items = list;
        this.reference = reference;
    }
}
