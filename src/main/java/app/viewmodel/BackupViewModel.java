/*
 * Holds one FirebaseBackupRepository, created on the first getBackupRepository call and reused for
 * the rest of this view model's life.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.backup.firebase.FirebaseBackupRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

/** BackupViewModel implementation using FirebaseBackupRepository */
public final class BackupViewModel extends ViewModel {
    /**
     * Built from BackupViewModelInit.INSTANCE; the cast in getBackupRepository must stay in step with its
     * FirebaseBackupRepository result.
     */
    public final Lazy backupRepository = LazyKt.lazy(BackupViewModelInit.INSTANCE);

    public final FirebaseBackupRepository getBackupRepository() {
        // Every call returns the same instance, because the Lazy keeps its first result.
        return (FirebaseBackupRepository) backupRepository.getValue();
    }
}
