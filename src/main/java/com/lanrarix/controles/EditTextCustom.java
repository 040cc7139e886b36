/*
 * Extends a Material text field into one of three field kinds chosen by the tipo attribute: plain
 * text, a currency amount or a dd/MM/yyyy date. The constructor reads the kind and two default
 * shared preferences, then sets the input type, a length filter and today's date as the kind
 * needs. While attached as its own watcher, onTextChanged rewrites the text as the user types and
 * calls setText again. For that reason skipNextChange is raised before each such call and cleared
 * when the re-entrant callback arrives. Currency values are kept as a float in value, read through
 * getValor and written with setValorFormatado.
 */
package com.lanrarix.controles;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.AttrIds;

import java.text.NumberFormat;
import java.util.Calendar;

public final class EditTextCustom extends TextInputEditText implements TextWatcher {
    /**
     * @return the tipo
     */
    public final FieldType getTipo() {
        return tipo;
    }

    /**
     * @param tipo the tipo to set
     */
    public final void setTipo(@NonNull FieldType tipo) {
        this.tipo = tipo;
    }

    // Set before a programmatic setText so that the re-entrant callback is ignored.
    public boolean skipNextChange;

    /**
     * @return the old string
     */
    @NonNull
    public final String getOldString() {
        return oldString;
    }

    /**
     * @param oldString the old string to set
     */
    public final void setOldString(@NonNull String oldString) {
        this.oldString = oldString;
    }

    /**
     * Digits only of the text as it stood before the latest change, filled in by
     * beforeTextChanged; starts empty.
     */
    @NonNull
    public String digitsBefore;

    /**
     * Starts empty; in this class only its accessors read or write it.
     */
    @NonNull
    public String oldString;

    /**
     * Read once in the constructor from the habilitarMascaraCampoMoeda preference, which defaults
     * to true; when false, currency text is parsed as typed instead of being reformatted.
     */
    public boolean maskEnabled;

    public EditTextCustom(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        assert context != null;
        tipo = FieldType.TEXTO;
        this.currencyFormat = NumberFormat.getCurrencyInstance();
        this.oldString = "";
        this.digitsBefore = "";
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                AttrIds.editTextCustomAttrs,
                0, 0
        );
        try {
            // The attribute's integer is used as the enum ordinal, so 0 is TEXTO, 1 MOEDA and 2
            // DATA, and a value outside 0 to 2 throws ArrayIndexOutOfBoundsException; the finally
            // block recycles the array even then.
            this.tipo = FieldType.values()[ta.getInt(0, 0)];
        } finally {
            ta.recycle();
        }

        if (tipo == FieldType.TEXTO) {
            boolean primeirasMaiusculas = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("primeiraLetraMaiusculo", true);
            // The primeiraLetraMaiusculo preference reads as true when it was never saved, and
            // only then is sentence capitalisation requested.
            if (primeirasMaiusculas) setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }

        maskEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("habilitarMascaraCampoMoeda", true);
        // With the mask on, only digits are accepted because onTextChanged treats every digit as a
        // cent; without it a decimal point is allowed and the text is parsed directly.
        if (tipo == FieldType.MOEDA) if (maskEnabled) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        if (tipo == FieldType.DATA) {
            setInputType(InputType.TYPE_CLASS_DATETIME);
            // Ten characters fit dd/MM/yyyy exactly, slashes included.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            // Day and month are padded to two digits and Calendar.MONTH is zero-based, hence the
            // +1, so day 5 with MONTH 2 gives 05/03/ followed by the four-digit year.
            String format = (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 10 ?
                    "0" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) :
                    String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))) + "/" +
                    (Calendar.getInstance().get(Calendar.MONTH) + 1 < 10 ?
                            "0" + (Calendar.getInstance().get(Calendar.MONTH) + 1) :
                            String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1)) + "/" +
                    Calendar.getInstance().get(Calendar.YEAR);
            setText(format);
        }
    }


    public final NumberFormat currencyFormat;
    @NonNull
    public FieldType tipo;
    /**
     * Null until a value is set; getValor reports null as 0.
     */
    public Float value;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        assert s != null;

        // Keeps only the digits, so R$ 1,23 is stored as 123.
        digitsBefore = s.toString().replaceAll("[^\\d]", "");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        assert s != null;

        FieldType tipo = this.tipo;
        if (tipo != null) {
            switch (tipo) {
                case TEXTO:
                    break;
                case MOEDA: {

                    String text = s.toString();
                    if (!maskEnabled) {
                        try {
                            // Empty text counts as 0 rather than failing the parse.
                            setValor(TextUtils.isEmpty(text) ? 0F : Float.parseFloat(text));
                        } catch (NumberFormatException e) {
                            // So does text that is not a number, such as a lone decimal point.
                            setValor(0F);
                        }
                        return;
                    }
                    // This is the callback raised by the setText below; it is consumed once and
                    // the text is left alone.
                    if (skipNextChange) {
                        skipNextChange = false;
                        return;
                    }
                    // Raised before parsing so the setText call below finds it; the catch clears
                    // it again when no setText happens.
                    skipNextChange = true;
                    // An already formatted value: strip currency symbols and separators.
                    boolean alreadyFormatted = (text.indexOf("R$") > -1 || text.indexOf("$") > -1 || text.indexOf("£") > -1) &&
                            (text.indexOf('.') > -1 || text.indexOf(',') > -1);
                    if (alreadyFormatted) {
                        text = text.replaceAll("[R$]", "");
                        text = text.replaceAll("[$]", "");
                        text = text.replaceAll("[£]", "");
                        text = text.replaceAll("[,]", "");

                        text = text.replaceAll("[.]", "");
                        text = text.replaceAll("[\u00A0]", "");

                    }
                    String valorString = text;
                    try {
                        // Every digit is a cent: a shown R$ 12,30 followed by a typed 5 strips to
                        // 12305, which divided by 100 is 123.05, then shown in the default
                        // locale's currency format.
                        float valor = Float.parseFloat(valorString) / 100;
                        String formatted = currencyFormat.format(valor);
                        setText(formatted);
                        setValor(valor);
                        Editable texto = getText();
                        assert texto != null;
                        // The cursor goes to the end so further digits keep appending as cents.
                        setSelection(texto.length());
                    } catch (NumberFormatException e) {
                        // Text that is not a number is left as typed.
                        skipNextChange = false;
                    }
                break;
                }
                case DATA: {
                    String text = s.toString();
                    if (skipNextChange) {
                        skipNextChange = false;
                        break;
                    }

                    // Recorded before the slashes are removed so the deletion branch can shift the
                    // cursor.
                    boolean hasSlash = text.indexOf('/') > -1;
                    text = text.replace("/", "");


                    // More characters inserted than removed: slashes go back after the day and
                    // month digits, so 120520 becomes 12/05/20 and 120 becomes 12/0, while two or
                    // fewer digits stay bare.
                    if (count > before) {
                        if (text.length() > 4) {
                            String dia = text.substring(0, 2);
                            String mes = text.substring(2, 4);
                            String ano = text.substring(4);
                            text = dia + "/" + mes + "/" + ano;
                        } else if (text.length() > 2) {
                            String dia = text.substring(0, 2);
                            String mes = text.substring(2);
                            text = dia + "/" + mes;
                        }
                        skipNextChange = true;
                        setText(text);
                        Editable texto = getText();
                        setSelection(texto != null ? texto.length() : 0);
                    } else {
                        // On deletion the digits are set back without any slashes, so 12/05/202
                        // becomes 1205202; the cursor moves back by the removed count when slashes
                        // were present and is clamped to the text length.
                        skipNextChange = true;
                        setText(text);
                        setSelection(Math.max(0, Math.min(hasSlash ? start - before : start, text.length())));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        assert s != null;

    }

    private void setValor(float valor) {
        this.value = valor;
    }

    /**
     * An unset value is reported as 0.
     */
    public final float getValor() {
        Float valor = this.value;
        return valor == null ? 0.0F : valor.floatValue();
    }

    /**
     * @return the digitsBefore
     */
    @NonNull
    public final String getDigitsBefore() {
        return digitsBefore;
    }

    /**
     * @param digitsBefore the digitsBefore to set
     */
    public final void setDigitsBefore(@NonNull String digitsBefore) {
        this.digitsBefore = digitsBefore;
    }

    /**
     * With the mask on, the text is the locale currency format; otherwise it is String.valueOf,
     * such as 12.5. skipNextChange is not raised here, so an attached watcher reparses the new
     * text in onTextChanged.
     */
    public final void setValorFormatado(float valor) {
        this.value = valor;
        String formatted = currencyFormat.format(valor);
        setText(maskEnabled ? formatted : String.valueOf(valor));
    }

    /**
     * The constant order must match the integer values of the tipo attribute, since the
     * constructor indexes values() with it; the index argument is not stored.
     */
    public enum FieldType {
        TEXTO(0), MOEDA(1), DATA(2);

        // Index as given by the tipo XML attribute.
        FieldType(int index) {
        }

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static final FieldType[] allValues() {
            return new FieldType[]{
                    FieldType.TEXTO, FieldType.MOEDA, FieldType.DATA
            };
        }
    }

}
