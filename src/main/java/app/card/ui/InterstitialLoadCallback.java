package app.card.ui;

/**
 * Keeps the fragment's interstitialAd field in step with the latest load attempt.
 */
public final class InterstitialLoadCallback extends g.d.b.b.a.x.b {
    public final CartaoFragment fragment;

    public InterstitialLoadCallback(CartaoFragment cartaoFragment) {
        this.fragment = cartaoFragment;
    }

    @Override
    public void a(g.d.b.b.a.k_2 adError) {
        // Clearing it on failure means an earlier ad is never kept.
        this.fragment.interstitialAd = null;
    }

    @Override
    public void b(Object obj) {
        g.d.b.b.a.x.a ad = (g.d.b.b.a.x.a) obj;
        this.fragment.interstitialAd = ad;
    }
}
