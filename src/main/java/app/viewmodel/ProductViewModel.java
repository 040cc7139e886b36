package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/** ProductViewModel implementation using FirebaseUserRepository */
public final class ProductViewModel extends AndroidViewModel {
    public ProductViewModel(Application application) {
        super(application);
    }

    /**
     * Built from ProductViewModelInit; no typed getter exists, so callers must cast the value
     * themselves.
     */
    public final Lazy repository = LazyKt.lazy(ProductViewModelInit.INSTANCE);
}
