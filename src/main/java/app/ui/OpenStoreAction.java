/*
 * Kotlin no-argument callback that opens TelaAddLoja from AddFatura with request code 2;
 * AddFatura's result handling must match that code to receive the outcome.
 */
package app.ui;

import android.content.Intent;

import com.lanrarix.AddFatura;
import com.lanrarix.activity.TelaAddLoja;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenStoreAction extends Lambda implements Function0 {
    public final AddFatura fatura;
    
    public OpenStoreAction(AddFatura fatura) {
        super(0);
        this.fatura = fatura;
    }
    
    @Override
    public Object invoke() {
        this.fatura.startActivityForResult(new Intent(this.fatura, TelaAddLoja.class), 2);
        return Unit.INSTANCE;
    }
}
