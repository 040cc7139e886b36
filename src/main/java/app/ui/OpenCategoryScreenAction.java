/*
 * Kotlin zero-argument action that opens the TelaAddCategoria screen from AddFatura and returns
 * Unit.
 */
package app.ui;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import com.lanrarix.AddFatura;
import com.lanrarix.activity.TelaAddCategoria;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenCategoryScreenAction extends Lambda implements Function0
{
    public final AddFatura fatura;

    public OpenCategoryScreenAction(final AddFatura fatura)
    {
        super(0);
        this.fatura = fatura;
    }

    @Override
    public Object invoke()
    {
        final ComponentActivity fatura = this.fatura;

        // Uses the legacy startActivityForResult with request code 1, so the reply comes back
        // through AddFatura's onActivityResult rather than an ActivityResult callback.
        fatura.startActivityForResult(new Intent(fatura, TelaAddCategoria.class), 1);
        return Unit.INSTANCE;
    }
}
