/*
 * Holds two lazily created repositories, each built by its own initializer on its first getValue.
 * There are no typed getters, so callers read the Lazy fields and cast the value.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/** BackupNoticeViewModel implementation using FirebaseBackupRepository and FirebaseUserRepository */
public final class BackupNoticeViewModel extends ViewModel {

    /**
     * Two independent initializers: one builds a backup repository, the other a user repository.
     */
    public final Lazy backupRepository = LazyKt.lazy(BackupNoticeBackupRepositoryInit.INSTANCE);

    public final Lazy repository = LazyKt.lazy(BackupNoticeRepositoryInit.INSTANCE);}
