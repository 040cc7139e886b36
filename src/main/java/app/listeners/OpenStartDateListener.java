/*
 * Click handler that asks the filter screen to open its date picker for the start-date field,
 * which ApplyFilterListener later reads into the filter.
 */
package app.listeners;

import android.view.View;

import com.lanrarix.R;
import com.lanrarix.activity.TelaFiltrar;

public final class OpenStartDateListener implements android.view.View.OnClickListener {
    public final TelaFiltrar activity;

    @Override
    public final void onClick(View view) {
        activity.showDatePicker(activity.findViewById(R.id.edtDataInicialCompra));
    }

    public OpenStartDateListener(TelaFiltrar activity) {
        this.activity = activity;
    }
}
