/*
 * Creates a new FirebaseBackupRepository on every invoke; BackupNoticeViewModel wraps INSTANCE in
 * LazyKt.lazy, so creation waits until that Lazy is first read.
 */
package app.viewmodel;

import app.backup.firebase.FirebaseBackupRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared stateless initializer; arity 0 passed to Lambda matches the no-argument invoke of
 * Function0.
 */
public final class BackupNoticeBackupRepositoryInit extends Lambda implements Function0 {
    public static final BackupNoticeBackupRepositoryInit INSTANCE = new BackupNoticeBackupRepositoryInit();

    public BackupNoticeBackupRepositoryInit() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FirebaseBackupRepository();
    }
}
