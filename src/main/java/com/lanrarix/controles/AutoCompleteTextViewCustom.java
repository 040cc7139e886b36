/*
 * A Material drop-down field that, when its first styled attribute is true, acts as a non-editable
 * spinner and otherwise stays an editable text field whose capitalisation follows a shared
 * preference. setEntries copies the caller's list into items, may put an empty item first in
 * spinner mode, and backs the drop-down with an ArrayAdapter over that same list.
 * setPositionByText and setPositionByValue show a matching entry without filtering the list.
 */
package com.lanrarix.controles;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.lanrarix.R;

import app.ads.ui.ItemClickListener;
import app.ui.AttrIds;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Text field that can act as a spinner. setEntries must fill items before either
 * setPosition method is called.
 */
public final class AutoCompleteTextViewCustom<T> extends MaterialAutoCompleteTextView {

    public static final int NONE = 0;

    public boolean spinnerMode;

    /**
     * Null until setEntries runs; in spinner mode with an empty item, that item sits at index 0
     * ahead of the caller's entries.
     */
    public List<T> items;

    public T emptyItem;
    public ArrayAdapter<T> adapter;

    /**
     * Kotlin default-argument bridge: mask bit 2 resets selectedPosition to 0 and bit 4 drops
     * emptyItem, so mask 6 uses both defaults.
     */
    public static void setEntries(AutoCompleteTextViewCustom autoCompleteTextViewCustom, List list, int selectedPosition, Object emptyItem, Function1 onSelectItem, Function0 onClearSelection, int mask) {
        if ((mask & 2) != 0) {
            selectedPosition = 0;
        }
        if ((mask & 4) != 0) {
            emptyItem = null;
        }
        // The copy keeps the insert below from changing the caller's list; the cast relies on
        // toMutableList returning an ArrayList.
        List entries = CollectionsKt.toMutableList((java.util.Collection) list);
        if (autoCompleteTextViewCustom.spinnerMode && emptyItem != null) {
            autoCompleteTextViewCustom.emptyItem = emptyItem;
            ((ArrayList) entries).add(0, emptyItem);
        }
        autoCompleteTextViewCustom.setOnItemClickListener(new ItemClickListener(onClearSelection, onSelectItem, autoCompleteTextViewCustom));
        autoCompleteTextViewCustom.items = entries;
        Context context = autoCompleteTextViewCustom.getContext();
        List currentItems = autoCompleteTextViewCustom.items;
        autoCompleteTextViewCustom.adapter = new ArrayAdapter<>(context, R.layout.row_auto_complete, R.id.tv_auto_complete, currentItems);
        autoCompleteTextViewCustom.setAdapter(autoCompleteTextViewCustom.adapter);
        // Only positive positions are selected; 0 leaves it untouched.
        if (selectedPosition > 0) {
            autoCompleteTextViewCustom.setPositionByValue(entries.get(selectedPosition));
        }
    }

    public AutoCompleteTextViewCustom(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, AttrIds.autoCompleteTextViewCustomAttrs, 0, 0);
        boolean spinner;
        try {
            spinner = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
        this.spinnerMode = spinner;
        if (!spinner) {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("primeiraLetraMaiusculo", true)) {
                // Capitalised sentences, applied when the preference is absent or true; it replaces
                // the current input type.
                setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            }
        } else {
            // Focusable but not in touch mode, so a tap clicks the field instead of focusing it
            // for typing.
            setClickable(true);
            setCursorVisible(false);
            setFocusable(true);
            setFocusableInTouchMode(false);
        }
    }

    /**
     * Matches on String.valueOf of each item, the same text the ArrayAdapter displays; with no
     * match the current text stays. setText with false fills the field without filtering the
     * drop-down.
     */
    public final void setPositionByText(String text) {
        List<T> list = this.items;
        Iterator<T> it = list.iterator();
        int index = 0;
        while (true) {
            if (it.hasNext()) {
                if (Objects.equals(String.valueOf(it.next()), text)) {
                    break;
                }
                index++;
            } else {
                index = -1;
                break;
            }
        }
        if (index <= -1) {
            return;
        }
        setText(text, false);
    }

    /**
     * Matches by equals and then shows String.valueOf(value); a value absent from items leaves the
     * text as it is.
     */
    public final void setPositionByValue(T value) {
        List<T> list = this.items;
        Iterator<T> it = list.iterator();
        int index = 0;
        while (true) {
            if (it.hasNext()) {
                if (Objects.equals(it.next(), value)) {
                    break;
                }
                index++;
            } else {
                index = -1;
                break;
            }
        }
        if (index <= -1) {
            return;
        }
        setText(String.valueOf(value), false);
    }
}
