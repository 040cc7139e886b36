/*
 * Item click handler that records the clicked draft as the activity's selectedItem and opens
 * AddFatura with it, passing it under key Rascunho in a Bundle stored as extra lembrete, with
 * request code 0.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrarix.AddFatura;

/**
 * Monta a classe de escuta para o evento de clique no item da lista.
 */
public class ReminderItemClickListener implements AdapterView.OnItemClickListener {
    public final RascunhoListActivity activity;
    
    public ReminderItemClickListener(final RascunhoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The draft is taken from adapter.drafts by position; adapter is null only when the list
        // is empty, and then no row exists to click.
        activity.selectedItem = activity.adapter.drafts.get(position);
        final Intent intent = new Intent(activity, AddFatura.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Rascunho", activity.selectedItem);
        intent.putExtra("lembrete", bundle);
        activity.startActivityForResult(intent, 0);
    }
}
