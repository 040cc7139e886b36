/*
 * Lists payment reminders (Pagamento drafts) in a RecyclerView, each row showing description,
 * amount and card name. A tap opens AddFatura with the draft. A long press offers edit, which
 * opens AddRascunho, or delete, which removes the draft through the reminder fragment's DAO and
 * then calls its runAsync. The click listeners are created once per adapter and shared by all
 * rows. Each row finds its draft through the holder stored as its tag, and that holder's position
 * is refreshed on every bind. The context must be a MainActivity, since every handler casts it.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.AddFatura;
import com.lanrarix.AddRascunho;
import com.lanrarix.MainActivity;
import com.lanrarix.R;

import app.card.ui.ReminderFragment;
import app.model.Pagamento;

import java.text.DecimalFormat;
import java.util.List;

public class LembreteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Pagamento> rascunhos;
    public Context context;
    public DecimalFormat formatter;

    public LembreteAdapter(Context context, List<Pagamento> rascunhos) {
        this.context = context;
        this.rascunhos = rascunhos;
        this.formatter = new DecimalFormat("0.00");
    }

    public final View.OnClickListener onRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This position was written by onBindViewHolder, so it points at the draft last bound
            // to this row.
            int position = ((LembreteViewHolder) v.getTag()).position;
            Pagamento rascunho = rascunhos.get(position);
            MainActivity mainActivity = (MainActivity) context;
            Bundle bundle = new Bundle();
            // The draft travels as a Serializable under "Rascunho", inside a bundle stored under
            // "lembrete". The edit path below wraps it under "parametros" for AddRascunho instead.
            bundle.putSerializable("Rascunho", rascunho);
            Intent intent = new Intent(mainActivity, AddFatura.class);
            intent.putExtra("lembrete", bundle);
            mainActivity.startActivityForResult(intent, 0);
        }
    };

    public final View.OnLongClickListener onRowLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = ((LembreteViewHolder) v.getTag()).position;
            final Pagamento rascunho = rascunhos.get(position);

            // The order of this array fixes the dialog indices: 0 means edit, and any other index
            // deletes.
            int[] ids = new int[]{
                    R.string.editar,
                    R.string.excluir
            };
            String[] opcoes = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                opcoes[i] = context.getResources().getString(ids[i]);
            }

            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle(R.string.selecione);
            alert.setItems(opcoes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int opcao) {
                    Context context = LembreteAdapter.this.context;
                    MainActivity mainActivity = (MainActivity) context;
                    // Both branches do nothing when MainActivity returns no reminder fragment.
                    switch (opcao) {
                        case 0:
                            if (mainActivity.getLembreteFragment() != null) {
                                ReminderFragment fragment = mainActivity.getLembreteFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Rascunho", rascunho);
                                Intent intent = new Intent(fragment.getActivity(), AddRascunho.class);
                                intent.putExtra("parametros", bundle);
                                fragment.getActivity().startActivityForResult(intent, 0);
                            }
                            break;
                        default:
                            if (mainActivity.getLembreteFragment() != null) {
                                ReminderFragment fragment = mainActivity.getLembreteFragment();
                                fragment.reminderDao.deleteDraft(rascunho);
                                // After deleting, runAsync is called with the fragment as its own
                                // argument. This adapter's rascunhos list is not edited here.
                                fragment.runAsync(fragment);
                            }
                    }
                }
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
            // Returning true consumes the long press, so the row's click does not also fire on
            // release.
            return true;
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once, at creation. The holder set as the view's tag is how they
        // later find the row's position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lembrete, parent, false);
        view.setOnClickListener(onRowClickListener);
        view.setOnLongClickListener(onRowLongClickListener);
        LembreteViewHolder holder = new LembreteViewHolder(view);
        view.setTag(holder);
        return (holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pagamento rascunho = rascunhos.get(position);
        LembreteViewHolder lembrete = (LembreteViewHolder) holder;
        lembrete.position = position;
        lembrete.nome.setText(rascunho.descricao);
        lembrete.saldo.setText(String.valueOf(formatter.format(rascunho.valor)));
        // Each draft needs a non-null cartao, because its nome is read directly.
        lembrete.nomeCartao.setText(rascunho.cartao.nome);
    }

    @Override
    public int getItemCount() {
        return rascunhos.size();
    }

    /**
     * Holds the row's three text views plus the adapter position written at bind time.
     */
    public class LembreteViewHolder extends RecyclerView.ViewHolder {
        public TextView saldo;
        public TextView nomeCartao;
        public TextView nome;
        public int position;
        public LembreteViewHolder(View v) {
            super(v);
            saldo = (TextView) v.findViewById(R.id.saldo);
            nome = (TextView) v.findViewById(R.id.nome);
            nomeCartao = (TextView) v.findViewById(R.id.nomeCartao);
        }
    }

}
