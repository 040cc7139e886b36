package androidx.databinding;

/**
 * The component the bindings receive; the app defines no binding adapters of its own, so it has no
 * members.
 */
public interface DataBindingComponent {
}
