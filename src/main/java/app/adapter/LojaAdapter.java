/*
 * Lists stores (Conta records) in a RecyclerView with name, notes and an active or inactive label.
 * A tap hands the store to MainActivity.openLojaForm. A long press shows a one-item menu whose
 * only entry, delete, opens a yes/no confirmation wired to DeleteStoreClickListener and
 * CancelStoreDeleteListener. Both shared listeners find the store through the holder kept in each
 * row's tag, whose position is set on every bind. The context must be a MainActivity, since every
 * handler casts it.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.MainActivity;
import com.lanrarix.R;

import app.card.ui.LojaListFragment;
import app.card.ui.DeleteStoreClickListener;
import app.card.ui.CancelStoreDeleteListener;
import app.model.Conta;

import java.util.List;

public class LojaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Conta> lojas;
    public Context context;

    public LojaAdapter(Context context, List<Conta> lojas) {
        this.context = context;
        this.lojas = lojas;
    }

    @Override
    public int getItemCount() {
        return lojas.size();
    }

    public final View.OnClickListener onRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // position was written by onBindViewHolder, so it matches the store last bound to this
            // row.
            LojaViewHolder holder = (LojaViewHolder) v.getTag();
            int position = holder.position;
            Conta loja = lojas.get(position);
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.openLojaForm(loja);
        }
    };

    public final View.OnLongClickListener onRowLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = ((LojaViewHolder) v.getTag()).position;
            final Conta loja = lojas.get(position);

            // Only one option exists, so index 0 is the only reachable case and the default branch
            // does nothing.
            String[] opcoes = new String[]{
                    context.getResources().getString(R.string.excluir)
            };

            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle(R.string.SelecioneUmaOpcao);
            alert.setItems(opcoes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int opcao) {
                    Context context = LojaAdapter.this.context;
                    MainActivity mainActivity = (MainActivity) context;
                    switch (opcao) {
                        case 0:
                            // The confirmation is built on the store fragment's activity rather
                            // than on the adapter context, so getLojaFragment must return a
                            // fragment here.
                            LojaListFragment fragment = mainActivity.getLojaFragment();
                            FragmentActivity activity = fragment.getActivity();
                            // The chosen store goes to the positive-button listener; the negative
                            // one gets only the fragment.
                            DeleteStoreClickListener confirmar = new DeleteStoreClickListener(fragment, loja);
                            CancelStoreDeleteListener cancelar = new CancelStoreDeleteListener(fragment);
                            AlertDialog.Builder confirmacao = new AlertDialog.Builder(activity);
                            confirmacao.setTitle(R.string.excluir_loja);
                            confirmacao.setMessage(R.string.mensagem_confirma_exclusao_loja);
                            confirmacao.setPositiveButton(R.string.sim, confirmar);
                            confirmacao.setNegativeButton(R.string.nao, cancelar);
                            confirmacao.show();
                            break;
                        default:
                            break;
                    }
                }
            });
            AlertDialog dialog = alert.create();
            dialog.show();
            // Returning true consumes the long press, so releasing does not also open the form.
            return true;
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_loja_estabelecimento, parent, false);
        view.setOnClickListener(onRowClickListener);
        view.setOnLongClickListener(onRowLongClickListener);
        LojaViewHolder holder = new LojaViewHolder(view);
        view.setTag(holder);
        return (holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Conta loja = lojas.get(position);
        LojaViewHolder lojaViewHolder = (LojaViewHolder) holder;
        lojaViewHolder.position = position;
        lojaViewHolder.nome.setText(loja.nome);
        lojaViewHolder.observacoes.setText(loja.descricao);
        // loja.ativo picks between the ativo and inativo strings for the status label.
        String ativo = (loja.ativo) ? context.getResources().getString(R.string.ativo) :
                context.getResources().getString(R.string.inativo);
        lojaViewHolder.ativo.setText(ativo);
    }

    /**
     * Caches a row's text views and the position recorded at bind time, which the shared listeners
     * read back from the view's tag.
     */
    public class LojaViewHolder extends RecyclerView.ViewHolder {
        public TextView nome;
        public TextView observacoes;
        public TextView ativo;
        public int position;
        public LojaViewHolder(View v) {
            super(v);
            nome = (TextView) v.findViewById(R.id.tvNome);
            observacoes = (TextView) v.findViewById(R.id.tvObservacoes);
            ativo = (TextView) v.findViewById(R.id.tvAtivo);
        }
    }

}
