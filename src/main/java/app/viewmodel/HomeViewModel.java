package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/** HomeViewModel implementation using FirebaseBackupRepository and FirebaseUserRepository */
public final class HomeViewModel extends ViewModel {

    /**
     * Two independent initializers: one builds a backup repository, the other a user repository.
     */
    public final Lazy settings = LazyKt.lazy(HomeSettingsInit.INSTANCE);

    public final Lazy repository = LazyKt.lazy(HomeRepositoryInit.INSTANCE);}
