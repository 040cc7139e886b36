/*
 * Persists one user-entitlement record in the UserSignature table. loadSignature queries the table
 * and turns the first row into a UserSignature through fromCursor, and each setter writes one flag
 * together with a fresh expiry timestamp from validUntilMillis. Values are written as Base64 of
 * their UTF-8 string form and read back by the reverse steps. loadSignature and every setter open
 * their own DatabaseManager and close it before returning, so no connection is held between calls.
 */
package app.dao;

import java.nio.charset.StandardCharsets;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import app.db.DatabaseManager;
import app.model.UserSignature;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;

/**
 * Reads and writes the UserSignature table. Every column except _id holds the Base64 text of a
 * value's string form, encoded with UTF-8.
 */
public final class UserSignatureDao extends BaseDao<UserSignature> {
    public final Context context;
    /**
     * fromCursor finds each column by name, so the order of this projection does not matter, but
     * every name read there must be listed here.
     */
    public String[] columns = new String[]{"_id", "noAds", "isPremiumMonthly", "isPremiumYearly", "validateCache"};

    public UserSignatureDao(Context context) {
        super();
        this.context = context;
    }

    /**
     * Reads the cursor's current row, so the caller must have positioned it first.
     * Boolean.parseBoolean yields true only for the text "true" in any letter case, so any other
     * decoded text becomes false. A validateCache that does not decode to a decimal long makes
     * Long.parseLong throw NumberFormatException.
     */
    public UserSignature fromCursor(Cursor cursor) {
        Charset charset = StandardCharsets.UTF_8;
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        // every stored value is a Base64-encoded string
        boolean noAds = Boolean.parseBoolean(new String(Base64.decode(cursor.getString(cursor.getColumnIndex("noAds")), Base64.DEFAULT), charset));
        boolean premiumMonthly = Boolean.parseBoolean(new String(Base64.decode(cursor.getString(cursor.getColumnIndex("isPremiumMonthly")), Base64.DEFAULT), charset));
        boolean premiumYearly = Boolean.parseBoolean(new String(Base64.decode(cursor.getString(cursor.getColumnIndex("isPremiumYearly")), Base64.DEFAULT), charset));
        String validateCache = new String(Base64.decode(cursor.getString(cursor.getColumnIndex("validateCache")), Base64.DEFAULT), charset);
        // The Calendar only carries the stored millisecond count over to a Date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(validateCache));
        Date validUntil = calendar.getTime();
        return new UserSignature(id, noAds, premiumMonthly, premiumYearly, validUntil);
    }

    /**
     * Returns null when the table has no rows. When it has several rows, only the first row the
     * query returns is used. The cursor is closed before the manager that produced it.
     */
    public final UserSignature loadSignature() {
        DatabaseManager dbManager = new DatabaseManager(this.context);
        dbManager.open();
        Cursor cursor = dbManager.helper.getReadableDatabase().query("UserSignature", columns, null, null, null, null, null);
        UserSignature register = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            register = fromCursor(cursor);
        }
        cursor.close();
        dbManager.close();
        return register;
    }

    /**
     * Writes the flag and moves validateCache to one month from now. With a null where clause the
     * update touches every row and inserts nothing, so on an empty table nothing is stored and
     * loadSignature still returns null.
     */
    public final void setNoAds(boolean value) {
        DatabaseManager dbManager = new DatabaseManager(this.context);
        dbManager.open();
        ContentValues content = new ContentValues();
        content.put("noAds", Base64.encodeToString(String.valueOf(value).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        content.put("validateCache", Base64.encodeToString(validUntilMillis().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        dbManager.helper.getWritableDatabase().update("UserSignature", content, null, null);
        dbManager.close();
    }

    /**
     * Same steps as setNoAds, applied to the monthly flag; the expiry is reset to one month from
     * now as well.
     */
    public final void setPremiumMonthly(boolean value) {
        DatabaseManager dbManager = new DatabaseManager(this.context);
        dbManager.open();
        ContentValues content = new ContentValues();
        content.put("isPremiumMonthly", Base64.encodeToString(String.valueOf(value).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        content.put("validateCache", Base64.encodeToString(this.validUntilMillis().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        dbManager.helper.getWritableDatabase().update("UserSignature", content, null, null);
        dbManager.close();
    }

    /**
     * Same steps as setNoAds, applied to the yearly flag; the expiry is reset to one month from
     * now as well.
     */
    public final void setPremiumYearly(boolean value) {
        DatabaseManager dbManager = new DatabaseManager(this.context);
        dbManager.open();
        ContentValues content = new ContentValues();
        content.put("isPremiumYearly", Base64.encodeToString(String.valueOf(value).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        content.put("validateCache", Base64.encodeToString(this.validUntilMillis().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        dbManager.helper.getWritableDatabase().update("UserSignature", content, null, null);
        dbManager.close();
    }

    /**
     * Returns now plus one calendar month, in epoch milliseconds, as decimal text in the default
     * time zone. When the next month is shorter, Calendar.add clamps the day, so the 31st becomes
     * the 30th of a 30-day month instead of rolling into the month after.
     */
    public final String validUntilMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        return String.valueOf(calendar.getTimeInMillis());
    }
}
