/*
 * Lists Banco entries in a RecyclerView, showing each name with an active or inactive label. Every
 * row view gets the adapter's two shared listeners once, when it is created, and its view holder
 * is stored as the view's tag. onBindViewHolder saves the row index in the holder, and the
 * listeners read that index back to find the Banco in items. A click opens the bank form. A long
 * press opens a one-option dialog that leads to a delete confirmation. context must be a
 * MainActivity, because both listeners cast it to one.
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

import app.card.ui.BankDeleteListener;
import app.card.ui.BankListFragment;
import app.card.ui.CancelBankDeleteListener;
import app.model.Banco;

import java.util.List;

public class BancoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for string resources and as the host activity, which both listeners cast to
     * MainActivity.
     */
    public Context context;
    /**
     * The adapter reads this list by index and keeps no copy, so changes to it appear only after
     * the owner notifies the adapter.
     */
    public List<Banco> items;

    public BancoAdapter(Context context, List<Banco> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_banco, parent, false);
        // Both listeners are fields, and field initializers run before the constructor body, so
        // they are already set when rows are created.
        view.setOnClickListener(onItemClickListener);
        view.setOnLongClickListener(onItemLongClickListener);

        BancoViewHolder viewHolder = new BancoViewHolder(view);
        // The shared listeners receive only the view, so the tag is how they find the holder and
        // its stored index.
        view.setTag(viewHolder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Banco banco = items.get(i);

        BancoViewHolder holder = (BancoViewHolder) viewHolder;
        // The listeners use this stored index rather than the adapter position, so it is only as
        // current as the last bind.
        holder.position = i;

        holder.nameView.setText(banco.nome);

        // ativo true shows R.string.ativo; false shows R.string.inativo.
        String status = banco.ativo ? context.getResources().getString(R.string.ativo)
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

            BancoViewHolder holder = (BancoViewHolder) view.getTag();

            // The item is looked up when the click happens, from the index saved at the last bind.
            final Banco banco = items.get(holder.position);
            MainActivity mainActivity = ((MainActivity) context);
            mainActivity.openBancoForm(banco);
        }
    };

    public final View.OnLongClickListener onItemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {

            BancoViewHolder holder = (BancoViewHolder) view.getTag();
            int position = holder.position;
            final Banco banco = items.get(position);

            // The options are built from ids, so entry 0 in the dialog, the only entry, is delete.
            int[] ids = {
                    R.string.excluir
            };
            String[] options = {
                    context.getResources().getString(ids[0])
            };

            // This first dialog is built on context, while the confirmation below is built on the
            // bank fragment's activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.SelecioneUmaOpcao);
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (which == 0) {
                        // Deletion needs a second confirmation built on bancoFragment's activity.
                        // Only the positive button hands banco to BankDeleteListener; the negative
                        // one goes to CancelBankDeleteListener.
                        BankListFragment bancoFragment = ((MainActivity) context).getBancoFragment();
                        AlertDialog.Builder dialogBuilder =
                                new AlertDialog.Builder(bancoFragment.getActivity());
                        dialogBuilder.setTitle(R.string.excluir_banco);
                        dialogBuilder.setMessage(R.string.mensagem_confirma_exclusao_banco);
                        dialogBuilder.setPositiveButton(R.string.sim,
                                new BankDeleteListener(bancoFragment, banco));
                        dialogBuilder.setNegativeButton(R.string.nao,
                                new CancelBankDeleteListener(bancoFragment));
                        dialogBuilder.show();
                    }
                }
            });
            builder.create().show();

            // Returning true consumes the long press.
            return true;
        }
    };

    public class BancoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Written by onBindViewHolder and read by both listeners to index items.
         */
        public int position;
        public TextView nameView;
        public TextView statusView;

        public BancoViewHolder(View v) {

            super(v);

            nameView = v.findViewById(R.id.tvNome);
            statusView = v.findViewById(R.id.tvAtivo);
        }
    }
}
