/*
 * Lists Categoria entries in a RecyclerView, one row per entry, showing its name and an active or
 * inactive label. Rows are inflated from row_bandeira and get the two shared listeners plus their
 * own holder as the view tag. Binding records the item index in that holder, so a tap or long
 * press can look up the matching Categoria. A tap asks MainActivity to open the bandeira form. A
 * long press offers a delete option that asks for confirmation before anything is handed to the
 * delete listener. context is cast to MainActivity, so it must be one.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.MainActivity;
import com.lanrarix.R;

import app.card.ui.CancelBandeiraDeleteListener;
import app.card.ui.BandeiraListFragment;
import app.card.ui.DeleteBandeiraConfirmListener;
import app.model.Categoria;

import java.util.List;

public class BandeiraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies string resources for the status label and serves as the MainActivity that both
     * listeners call into.
     */
    public Context context;
    /**
     * Accessed only by index and never copied, so whoever changes it must tell the adapter for
     * rows to update.
     */
    public List<Categoria> items;

    public BandeiraAdapter(Context context, List<Categoria> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bandeira, parent, false);
        // Both listeners are fields, and field initializers run before the constructor body, so
        // they are set before any row is created.
        view.setOnClickListener(onItemClickListener);
        view.setOnLongClickListener(onItemLongClickListener);

        BandeiraViewHolder viewHolder = new BandeiraViewHolder(view);
        // The holder is stored as the tag because the shared listeners only receive the view.
        view.setTag(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Categoria categoria = items.get(i);

        BandeiraViewHolder holder = (BandeiraViewHolder) viewHolder;
        // The listeners rely on this saved index rather than the adapter position; it changes only
        // when the row is bound again.
        holder.position = i;

        holder.nameView.setText(categoria.nome);
        // The label depends only on ativo: true gives R.string.ativo and false gives
        // R.string.inativo.
        String status = categoria.ativo ? context.getResources().getString(R.string.ativo)
                : context.getResources().getString(R.string.inativo);
        holder.statusView.setText(status);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            BandeiraViewHolder holder = (BandeiraViewHolder) view.getTag();

            // The Categoria is fetched at click time from the index stored by the last bind.
            final Categoria categoria = items.get(holder.position);
            MainActivity mainActivity = ((MainActivity) context);
            mainActivity.openBandeiraForm(categoria);
        }
    };

    public final View.OnLongClickListener onItemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {

            BandeiraViewHolder holder = (BandeiraViewHolder) view.getTag();
            int position = holder.position;
            final Categoria categoria = items.get(position);

            // Entry 0 of options comes from ids[0], so the dialog's only entry, delete, arrives as
            // which == 0.
            int[] ids = {
                    R.string.excluir
            };
            String[] options = {
                    context.getResources().getString(ids[0])
            };

            // The option dialog is built on context; the confirmation is built on the fragment's
            // activity instead.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.SelecioneUmaOpcao);
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (which == 0) {
                        // The confirmation is built on the activity of bandeiraFragment, a
                        // BandeiraListFragment. Only the positive button hands categoria to
                        // DeleteBandeiraConfirmListener.
                        BandeiraListFragment bandeiraFragment = ((MainActivity) context).getBandeiraFragment();
                        AlertDialog.Builder dialogBuilder =
                                new AlertDialog.Builder(bandeiraFragment.getActivity());
                        dialogBuilder.setTitle(R.string.excluir_bandeira);
                        dialogBuilder.setMessage(R.string.mensagem_confirma_exclusao_bandeira);
                        dialogBuilder.setPositiveButton(R.string.sim,
                                new DeleteBandeiraConfirmListener(bandeiraFragment, categoria));
                        dialogBuilder.setNegativeButton(R.string.nao, new CancelBandeiraDeleteListener(bandeiraFragment));
                        dialogBuilder.show();
                    }
                }
            });
            builder.create().show();

            // Returning true consumes the long press.
            return true;
        }
    };

    public class BandeiraViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set in onBindViewHolder and used by both listeners as the index into items.
         */
        public int position;
        public TextView nameView;
        public TextView statusView;

        public BandeiraViewHolder(View v) {

            super(v);

            nameView = v.findViewById(R.id.tvNome);
            statusView = v.findViewById(R.id.tvAtivo);
        }
    }
}
