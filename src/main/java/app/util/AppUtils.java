/*
 * Stateless static helpers: they turn ints into query selection arguments and booleans into 0 or 1
 * flags, show short toasts, and show a non-cancelable confirm dialog whose button clicks go to
 * Kotlin function callbacks.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The app's small helpers: selection arguments, toasts and the confirm / message dialogs. */
public final class AppUtils {

    private AppUtils() {
    }

    /** Selection arguments for a query: each value as text. */
    public static String[] selectionArgs(int... values) {
        // Example: selectionArgs(3, 15) gives {"3", "15"}; calling it with no arguments gives an
        // empty array.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /** 1 for true, 0 for false or null, as the INTEGER flag columns store it. */
    public static int toInt(Boolean value) {
        return Boolean.TRUE.equals(value) ? 1 : 0;
    }

    public static void showMessage(Context context, int message) {
        // message is a string resource id; the toast uses the short duration.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showConfirmDialog(Context context, int title, int message, int positive,
                                         Function2<? super DialogInterface, ? super Integer, ?> onPositive,
                                         Integer negative,
                                         Function2<? super DialogInterface, ? super Integer, ?> onNegative) {
        // Resolves title and message from their resource ids, while positive and negative are
        // passed on as resource ids for the builder.
        showConfirmDialog(context, context.getString(title), context.getString(message), positive, onPositive,
                negative, onNegative);
    }

    public static void showConfirmDialog(Context context, String title, String message, int positive,
                                         Function2<? super DialogInterface, ? super Integer, ?> onPositive,
                                         Integer negative,
                                         Function2<? super DialogInterface, ? super Integer, ?> onNegative) {
        // setCancelable(false) means the back key and outside taps do not close the dialog, so the
        // user must pick a button. onPositive is invoked without a null check, so a caller must
        // supply it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> onPositive.invoke(dialog, which));
        // The negative button appears only when negative is non-null; onNegative may be null, and
        // then the button runs no callback.
        if (negative != null) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                if (onNegative != null) {
                    onNegative.invoke(dialog, which);
                }
            });
        }
        builder.show();
    }
}
