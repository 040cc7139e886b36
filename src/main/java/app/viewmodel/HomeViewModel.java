package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.Lazy;

/** HomeViewModel implementation using FirebaseBackupRepository and FirebaseUserRepository */
public final class HomeViewModel extends ViewModel {

    /**
     * Two independent initializers: one builds a backup repository, the other a user repository.
     */
    public final Lazy settings = g.d.b.c.a.y1(HomeSettingsInit.INSTANCE);

    public final Lazy repository = g.d.b.c.a.y1(HomeRepositoryInit.INSTANCE);}
