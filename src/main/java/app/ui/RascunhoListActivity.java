/*
 * Screen that lists saved reminder drafts, reloads them through DialogBackgroundTask, and deletes
 * the draft that was opened once the editor reports success. doWork fills rascunhos from
 * DraftRepository, and onSuccess turns that list into an adapter or shows the empty layout. The
 * item listeners read listView, adapter and selectedItem back from this activity, so those fields
 * are shared with them.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrarix.R;

import java.util.ArrayList;

import app.adapter.DraftAdapter;
import app.cartao.util.DialogBackgroundTask;
import app.cartao.util.TaskCallback;
import app.dao.DraftRepository;
import app.model.Pagamento;

/**
 * Classe responsável por listar e apagar lembretes.
 */
public class RascunhoListActivity extends AppCompatActivity implements TaskCallback {
    public ListView listView;
    public DraftRepository repository;
    public ArrayList<Pagamento> rascunhos;
    public DraftAdapter adapter;
    public RelativeLayout emptyLayout;
    /**
     * Links a click to the later result: ReminderItemClickListener sets it, and onActivityResult
     * deletes that draft and clears it.
     */
    public Pagamento selectedItem = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rascunho);
        // The repository must exist before startLoading runs, because doWork reads the drafts from
        // it.
        this.repository = new DraftRepository(this);
        this.listView = this.findViewById(R.id.lstRascunhos);
        this.emptyLayout = this.findViewById(R.id.layoutNenhum);
        this.startLoading();
        this.listView.setOnItemClickListener(new ReminderItemClickListener(this));
        this.listView.setOnItemLongClickListener(new ReminderLongClickListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.lembrete_de_compra);
    }
    
    @Override
    public void onSuccess() {
        // adapter is reset first, so an empty or null list leaves it null, and setAdapter(null)
        // clears rows from an earlier load; deleting the last draft, for example, shows
        // layoutNenhum and removes the old row.
        this.adapter = null;
        if (this.rascunhos != null && this.rascunhos.size() > 0) {
            this.adapter = new DraftAdapter(this, R.layout.row_rascunho, this.rascunhos);
            this.emptyLayout.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
        this.listView.setAdapter(this.adapter);
    }
    
    @Override
    public void doWork() {
        this.rascunhos = this.repository.listDrafts();
    }
    
    public final void startLoading() {
        final DialogBackgroundTask task = new DialogBackgroundTask(this, this, R.string.aguarde);
        task.execute();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1, or RESULT_OK from AddFatura once the purchase is saved, deletes the draft chosen
        // in ReminderItemClickListener and reloads the list. The caller is told with result 1.
        if (resultCode == 1 || resultCode == RESULT_OK) {
            this.setResult(1);
            // Clearing selectedItem after the delete stops a later result from deleting the same
            // draft again; setResult(1) is still called when nothing was selected.
            if (this.selectedItem != null) {
                this.repository.deleteDraft(this.selectedItem);
                this.selectedItem = null;
                this.startLoading();
            }
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // home falls through to default, and true is returned for every item, so any menu item
            // is reported as handled.
            case android.R.id.home:
                this.finish();
            default:
                break;
        }
        return true;
    }
}
