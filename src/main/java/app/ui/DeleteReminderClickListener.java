package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lanrarix.R;

import app.model.Pagamento;

/**
 * Monta a classe de escuta para o clique na opção excluir do menu.
 */
public class DeleteReminderClickListener implements DialogInterface.OnClickListener {
    public final RascunhoListActivity activity;
    public final Pagamento reminder;
    
    public DeleteReminderClickListener(RascunhoListActivity activity, Pagamento reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is the only entry in the menu built by ReminderLongClickListener.
        if (which == 0){
            //Exclui o registro selecionado
            activity.repository.deleteDraft(reminder);
            Toast.makeText(activity, R.string.lembrete_excluido_com_sucesso, Toast.LENGTH_SHORT).show();
            // The list is reloaded from the repository so the deleted draft disappears from view.
            activity.startLoading();
        }
    }
}
