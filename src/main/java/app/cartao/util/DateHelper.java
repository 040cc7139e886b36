/*
 * Converts between calendar month indices and localized month names, and formats day, month and
 * year values as date text. Month indices run from 0 for janeiro to 11 for dezembro, matching
 * Calendar's numbering, which formatDate also relies on. Names come from string resources through
 * the given Context, so results follow the app's current locale.
 */
package app.cartao.util;

import android.content.Context;

import com.lanrarix.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class DateHelper {
    /**
     * Single shared instance; the class keeps no state, so one instance serves every caller.
     */
    public static final DateHelper INSTANCE =new DateHelper() ;
    public final String getMonthName(Context context, int month) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each known month returns its name followed by " / ", e.g. 2 gives the marco string plus
        // " / "; any index outside 0..11 returns an empty string.
        switch (month) {
            case 0:
                return Intrinsics.stringPlus(context.getString(R.string.janeiro), " / ");
            case 1:
                return Intrinsics.stringPlus(context.getString(R.string.fevereiro), " / ");
            case 2:
                return Intrinsics.stringPlus(context.getString(R.string.marco), " / ");
            case 3:
                return Intrinsics.stringPlus(context.getString(R.string.abril), " / ");
            case 4:
                return Intrinsics.stringPlus(context.getString(R.string.maio), " / ");
            case 5:
                return Intrinsics.stringPlus(context.getString(R.string.junho), " / ");
            case 6:
                return Intrinsics.stringPlus(context.getString(R.string.julho), " / ");
            case 7:
                return Intrinsics.stringPlus(context.getString(R.string.agosto), " / ");
            case 8:
                return Intrinsics.stringPlus(context.getString(R.string.setembro), " / ");
            case 9:
                return Intrinsics.stringPlus(context.getString(R.string.outubro), " / ");
            case 10:
                return Intrinsics.stringPlus(context.getString(R.string.novembro), " / ");
            case 11:
                return Intrinsics.stringPlus(context.getString(R.string.dezembro), " / ");
            default:
                return "";
        }
    }
    public final String formatDate(int day, int month, int year, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Month is zero-based and the calendar is lenient by default, so day 32 of month 0
            // rolls over to the first of month 1; the time-of-day fields keep the current time.
            calendar.set(year, month, day);
            if (format == null) {
                // A null format falls back to day/month/year with slashes, e.g. day 5 and month 2
                // give 05/03 followed by the four-digit year.
                format = "dd/MM/yyyy";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            String formatted = simpleDateFormat.format(calendar.getTime());
            Intrinsics.checkNotNullExpressionValue(formatted, "{\n            val calend\u2026(calendar.time)\n        }");
            return formatted;
        } catch (Exception e) {
            return "";
        }
    }
    public final String getStringResource(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        String text = context.getResources().getString(id);
        Intrinsics.checkNotNullExpressionValue(text, "context.resources.getString(id)");
        return text;
    }
    /**
     * Matches the exact text of each month resource in order, loading one resource per check; a
     * name carrying the " / " suffix from getMonthName does not match any of them.
     */
    public final int getMonthIndex(Context context, String descricao) {
        Intrinsics.checkNotNullParameter(context, "context" );
        Intrinsics.checkNotNullParameter(descricao, "descricao");
        if (Intrinsics.areEqual( descricao, getStringResource(context, R.string.janeiro))) {
            return 0;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.fevereiro))) {
            return 1;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.marco))) {
            return 2;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.abril))) {
            return 3;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.maio))) {
            return 4;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.junho))) {
            return 5;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.julho))) {
            return 6;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.agosto))) {
            return 7;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.setembro))) {
            return 8;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.outubro))) {
            return 9;
        }
        if (Intrinsics.areEqual(descricao, getStringResource(context, R.string.novembro))) {
            return 10;
        }
        // Unknown text returns 0, the same as a janeiro match, so callers cannot tell the two
        // apart.
        return Intrinsics.areEqual(descricao, getStringResource(context, R.string.dezembro)) ?  11 : 0;
    }

}
