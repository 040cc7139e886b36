/*
 * Copies the date chosen in a DatePickerDialog into AddFatura's year, month and day, then asks
 * AddFatura to refresh its date text, so the fields are set before the text is rebuilt.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lanrarix.AddFatura;

import kotlin.jvm.internal.Intrinsics;

public final class FaturaDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AddFatura fatura;
    
    public FaturaDateSetListener(AddFatura fatura) {
        this.fatura = fatura;
    }
    
    @Override
    public final void onDateSet(DatePicker view, int ano, int mes, int dia) {
        AddFatura fatura = this.fatura;
        Intrinsics.checkNotNullParameter(fatura, "this$0");
        fatura.setAno(ano);
        // mes arrives zero-based from the picker and is stored unchanged, e.g. March is 2.
        fatura.setMes(mes);
        fatura.setDia(dia);
        fatura.updateDateText();
    }
}
