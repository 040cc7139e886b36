package com.lanrarix.controles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.lanrarix.R;

import app.ui.AttrIds;

/**
 * LinearLayout drawn with the rounded-corner background.
 */
public class RoundedLayout extends LinearLayout {

    public RoundedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                AttrIds.roundedLayoutAttrs,
                0, 0
        );
        try {
            // The color attribute is read but not applied.
            ta.getColor(0, Color.WHITE);
        } finally {
            ta.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setBackgroundResource(R.drawable.bordas_arredondadas);
    }

    public Paint paint;

    public void setCor(@ColorInt int cor) {
        paint.setColor(cor);
        setBackgroundResource(R.drawable.bordas_arredondadas);
        // The cast requires bordas_arredondadas to be a GradientDrawable; any other drawable
        // throws ClassCastException. mutate() keeps the colour to this view's own copy.
        GradientDrawable drawable = (GradientDrawable) getBackground().mutate();
        drawable.setColor(cor);
    }
}
