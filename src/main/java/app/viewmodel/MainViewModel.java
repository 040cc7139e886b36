package app.viewmodel;

import androidx.lifecycle.ViewModel;

import app.backup.firebase.FirebaseBackupRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

/** MainViewModel implementation using FirebaseBackupRepository */
public final class MainViewModel extends ViewModel {
    /**
     * Built from MainViewModelInit.INSTANCE; the cast in getSettings must stay in step with its
     * FirebaseBackupRepository result.
     */
    public final Lazy settings = LazyKt.lazy(MainViewModelInit.INSTANCE);

    public final FirebaseBackupRepository getSettings() {
        return (FirebaseBackupRepository) settings.getValue();
    }
}
