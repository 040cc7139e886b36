package app.card.ui;

import androidx.fragment.app.Fragment;

import com.lanrarix.R;
import com.lanrarix.controles.AdsComponent;

import app.cartao.util.FragmentBackgroundTask;
import app.cartao.util.TaskCallback;

/**
 * Every ad call is a no-op while adView is null. Subclasses rely on this after setting it to null.
 */
public class BaseFragment extends Fragment {
    // Componente de visualização de anúncios
    public AdsComponent adView;
    // Indica se a tela é extra grande
    public boolean isTablet;
    // Identificador do componente de progresso (pode ser alterado por subclasses)
    public int progressId = R.id.progress;

    /** Destroi o componente de anúncios, se existir */
    public final void destroyAds() {
        if (adView != null) adView.destroy();
    }

    /** Pausa o componente de anúncios */
    public final void pauseAds() {
        if (adView != null) adView.pause();
    }

    /** Retoma o componente de anúncios pausado */
    public final void resumeAds() {
        if (adView != null) adView.resume();
    }

    /** Executa uma tarefa de fundo com indicador de progresso */
    public final void runAsync(TaskCallback callback) {
        // progressId is read at call time, so subclasses set it in onCreateView before the first
        // run.
        new FragmentBackgroundTask(this, callback, progressId).execute();
    }
}
