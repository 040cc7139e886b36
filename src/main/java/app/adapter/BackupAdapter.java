/*
 * Shows BackupItem rows in a RecyclerView through ListAdapter, which compares each newly submitted
 * list with the old one using diffCallback to find changed rows. onCreateViewHolder builds a
 * holder from the parent, and the holder inflates row_backup. onBindViewHolder passes the current
 * item to bind, which fills the name, date and size views. bind then gives the row a click
 * listener that is built from the holder and that item.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import app.model.BackupItem;
import app.ui.binding.ItemDetailBaseBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackupAdapter extends ListAdapter<BackupItem, BackupAdapter.BackupViewHolder> {

    /**
     * areContentsTheSame compares whole items with equals. areItemsTheSame compares only name, so
     * two items with the same name are matched as the same row.
     */
    public static final DiffUtil.ItemCallback<BackupItem> diffCallback = new DiffUtil.ItemCallback<BackupItem>() {
        @Override
        public boolean areContentsTheSame(BackupItem oldItem, BackupItem newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(BackupItem oldItem, BackupItem newItem) {
            return Objects.equals(oldItem.getName(), newItem.getName());
        }
    };

    /**
     * Read only in onCreateViewHolder and copied into each new holder, so set it before rows are
     * created; holders that already exist keep the earlier value.
     */
    public Function1<? super BackupItem, Unit> onItemClick;

    public BackupAdapter() {
        // ListAdapter uses diffCallback to decide which rows to insert, remove, move or rebind
        // when a new list is submitted.
        super(diffCallback);
    }

    @Override
    public BackupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackupViewHolder(parent, onItemClick);
    }

    @Override
    public void onBindViewHolder(BackupViewHolder holder, int position) {
        // getItem reads from the list that ListAdapter currently holds, not from any copy kept
        // here.
        holder.bind(getItem(position));
    }

    public static final class BackupViewHolder extends RecyclerView.ViewHolder {

        public final ItemDetailBaseBinding binding;
        public final Function1<BackupItem, Unit> onItemClick;

        public BackupViewHolder(ItemDetailBaseBinding itemBinding, Function1<? super BackupItem, Unit> onItemClick) {
            super(itemBinding.getRoot());

            this.binding = itemBinding;
            // Any function that accepts a supertype of BackupItem also accepts a BackupItem, and
            // the holder only ever passes BackupItem values, so the narrowed type is enough here.
            this.onItemClick = (Function1<BackupItem, Unit>) onItemClick;
        }

        BackupViewHolder(ViewGroup parent, Function1<? super BackupItem, Unit> onItemClick) {
            // attachToRoot is false because RecyclerView attaches the row itself, and the null
            // binding component makes data binding use its default one.
            this(
                (ItemDetailBaseBinding) DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.row_backup,
                    parent,
                    false,
                    null
                ),
                onItemClick
            );
        }

        void bind(BackupItem backup) {
            binding.nameView.setText(backup.getName());
            // The title is backup.lastModified read as epoch milliseconds, formatted in the
            // device's locale and time zone. For example, 0 shows as 01/01/1970 00:00 in UTC.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            // The Calendar only turns the millisecond value into the Date that the formatter
            // needs.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(backup.getLastModified());
            binding.dateView.setText(formatter.format(calendar.getTime()));
            // The subtitle is size and unity joined by one space.
            binding.sizeView.setText(backup.getSize() + " " + backup.getUnity());

            // A new listener is set on every bind, so a recycled row always reports the item it
            // was bound to last.
            binding.getRoot().setOnClickListener(new BackupClickListener(this, backup));
        }
    }
}
