package app.card.ui;

public final class ActivityResultHandler implements f.a.e.b {
    public final CartaoFragment fragment;

    public ActivityResultHandler(CartaoFragment cartaoFragment) {
        this.fragment = cartaoFragment;
    }

    @Override
    public final void a(Object obj) {
        CartaoFragment cartaoFragment = this.fragment;
        // A code of -1, the value of Activity.RESULT_OK, triggers the reload; any other code
        // leaves the list as it is.
        f.a.e.a result = (f.a.e.a) obj;
        // Reload the list when the started screen reports success
        if (result.i == -1) {
            cartaoFragment.refresh(cartaoFragment);
        }
    }
}
