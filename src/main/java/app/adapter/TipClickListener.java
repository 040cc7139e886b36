/*
 * Runs the holder's onTipClick when the tip's button text is clicked; does nothing if no
 * onAddClick was set when the holder was created.
 */
package app.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TipClickListener implements View.OnClickListener {

    public final TipAdapter.TipHolder owner;

    @Override
    public final void onClick(View it) {
        Function0<Unit> onTipClick = this.owner.onTipClick;
        if (onTipClick != null) {
            onTipClick.invoke();
        }
    }

    public TipClickListener(TipAdapter.TipHolder owner) {
        this.owner = owner;
    }
}
