/*
 * Static helpers. Most of them build strings from text and numbers with StringBuilder or +; a few
 * read a Parcel or JsonReader, do small int arithmetic, or set an input error or submit a PIN on
 * an app screen. The helpers hold no state. Those that take a StringBuilder append to the caller's
 * builder, and the length arguments only set the initial capacity of a new builder, never a limit
 * on its size.
 */
package app.util.helpers;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.util.JsonReader;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanrarix.view.PinActivity;
import com.google.android.material.textfield.TextInputLayout;

import app.card.ui.AddCardFragment;

import com.google.android.gms.dynamic.IObjectWrapper;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

public class StringHelpersKt {
    /**
     * delimiter is a regular expression and trailing empty strings are dropped, so splitting "a.b"
     * on "." gives an empty array, while "\\." gives a and b.
     */
    public static String[] splitTextView(TextView view, String delimiter) {
        return view.getText().toString().split(delimiter);
    }

    /**
     * The parcel is recycled before returning, so the caller must not read from it again.
     */
    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IBinder iBinder = parcel.readStrongBinder();
        IObjectWrapper binderInterface = IObjectWrapper.Stub.asInterface(iBinder);
        parcel.recycle();
        return binderInterface;
    }

    /**
     * Appends text, then value, so (16, "n=", 5) gives "n=5".
     */
    public static String joinIntStringInt(int length, String text, int value) {
        StringBuilder sb = new StringBuilder(length);
        sb.append(text);
        sb.append(value);
        return sb.toString();
    }

    /**
     * For ("x", 1, "y", 2) the result is "x1y2".
     */
    public static String joinFiveParts(int length, String a, int first, String b, int second) {
        StringBuilder sb = new StringBuilder(length);
        sb.append(a);
        sb.append(first);
        sb.append(b);
        sb.append(second);
        return sb.toString();
    }

    /**
     * For (0, "id ", 7, "ms") the result is "id 7ms".
     */
    public static String joinIntStringLongString(int length, String text, long value, String suffix) {
        StringBuilder sb = new StringBuilder(length);
        sb.append(text);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * nextName throws if the next token is not a property name, so the reader must be positioned
     * at a name inside an object.
     */
    public static String readJsonName(JsonReader reader) throws IOException {
        String name = reader.nextName();
        name.hashCode();
        return name;
    }

    /**
     * The sum wraps on int overflow.
     */
    public static int sumFourInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * a * b is computed in int before dividing, the division truncates, and a c of 0 throws
     * ArithmeticException; (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 is 11.
     */
    public static int multiplyDivideAdd(int a, int b, int c, int add) {
        return (a * b) / c + add;
    }

    /**
     * A null argument becomes the text "null" in the result, and the same holds for each
     * concatenation helper below.
     */
    public static String concatStringInt(String text, int value) {
        return text + value;
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The fragment appears through its toString.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStringObject(String text, Object object) {
        return text + object;
    }

    public static String concatTwoStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The builder passed in is changed and its whole contents are returned, so a builder holding
     * "a" with (1, "b") yields "a1b".
     */
    public static String appendIntString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * "a" hashes to 97, so ("a", 1, 2) gives (97 + 1) * 2 = 196; larger values wrap on int
     * overflow.
     */
    public static int hashTimesInt(String text, int increment, int multiplier) {
        return (text.hashCode() + increment) * multiplier;
    }

    public static String appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * Appends the parser's description of its current position, then suffix.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the builder itself rather than a string, so the caller can keep appending.
     */
    public static StringBuilder buildIntStringInt(int length, String text, int value, String suffix, int count) {
        StringBuilder sb = new StringBuilder(length);
        sb.append(text);
        sb.append(value);
        sb.append(suffix);
        sb.append(count);
        return sb;
    }

    /**
     * Each of these starts a fresh builder, so no caller's builder is touched.
     */
    public static StringBuilder newBuilderFrom(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderStringIntString(String a, int value, String b) {
        return new StringBuilder().append(a).append(value).append(b);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * fieldName and value serve only as labels for the two null checks, and the shown text comes
     * from errorResId; requireActivity throws if the fragment is not attached.
     */
    public static void showInputError(AddCardFragment fragment, String fieldName, String value, int errorResId, String errorMessage, TextInputLayout inputLayout) {
        Context context = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(context, fieldName);
        Intrinsics.checkNotNullParameter(context, value);
        String message = context.getResources().getString(errorResId);
        Intrinsics.checkNotNullExpressionValue(message, errorMessage);
        inputLayout.setError(message);
    }

    /**
     * mensagem is only the label used by the null check. message is the key handed to the PIN entry.
     */
    public static void showPinMessage(PinActivity activity, String mensagem, String message) {
        Intrinsics.checkNotNullParameter(activity, mensagem);
        activity.getViewModel().submitPin(message);
    }

    /**
     * Returns nothing, so the result is seen only in the builder passed in, as with
     * appendFourStringsTo below.
     */
    public static void appendStringLongString(StringBuilder sb, String a, long value, String b) {
        sb.append(a);
        sb.append(value);
        sb.append(b);
    }

    public static void appendFourStringsTo(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
