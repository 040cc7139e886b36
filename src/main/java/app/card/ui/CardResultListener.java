package app.card.ui;

import j.o.c.j_2;

public final class CardResultListener implements f.a.e.b {
    public final CartaoFragment fragment;

    public CardResultListener(CartaoFragment cartaoFragment) {
        this.fragment = cartaoFragment;
    }

    /**
     * Reloads the card list only for result code -1 (RESULT_OK). All other results are ignored.
     */
    @Override
    public final void a(Object obj) {
        CartaoFragment cartaoFragment = this.fragment;
        f.a.e.a result = (f.a.e.a) obj;
        int i = CartaoFragment.DEFAULT_ZERO;
        j_2.e(cartaoFragment, "this$0");
        j_2.e(result, "result");
        if (result.i == -1) {
            cartaoFragment.runAsync(cartaoFragment);
        }
    }
}
