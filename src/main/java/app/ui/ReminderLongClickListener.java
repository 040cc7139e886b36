package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lanrarix.R;

import app.model.Pagamento;

import kotlin.jvm.internal.Intrinsics;

/**
 * Monta a classe de escuta para o clique longo no item da lista, que oferece a opção de excluir.
 */
public class ReminderLongClickListener implements AdapterView.OnItemLongClickListener {
    public final RascunhoListActivity activity;
    
    public ReminderLongClickListener(final RascunhoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list view at this position, which is backed by the activity's
        // adapter.
        Pagamento reminder = (Pagamento) activity.listView.getItemAtPosition(position);
        String string = activity.getResources().getString(com.lanrarix.R.string.excluir);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(id)");
        // There is a single option, so index 0 in DeleteReminderClickListener always means delete.
        final CharSequence[] chars = new String[]{string};
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setItems(chars, new DeleteReminderClickListener(activity, reminder));
        alert.show();
        // The long click is consumed, so the item click does not also open the draft.
        return true;
    }
}
