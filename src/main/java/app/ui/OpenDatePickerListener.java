/*
 * Click handler that opens a DatePickerDialog on AddFatura, starting at the year, month and day
 * AddFatura holds and reporting the chosen date to AddFatura's date listener.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;

import com.lanrarix.AddFatura;

import kotlin.jvm.internal.Intrinsics;

public final class OpenDatePickerListener implements View.OnClickListener {
    public final AddFatura fatura;
    
    public OpenDatePickerListener(AddFatura fatura) {
        this.fatura = fatura;
    }
    
    @Override
    public final void onClick(View view) {
        AddFatura fatura = this.fatura;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        new DatePickerDialog(fatura, fatura.getDateListener(), fatura.getAno(), fatura.getMes(), fatura.getDia()).show();
    }
}
