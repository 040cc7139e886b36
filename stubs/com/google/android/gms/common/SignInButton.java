// Stand-in for play-services-base's SignInButton: the "Sign in with Google" button; a click on it or
// on its inner button goes to the listener set on it.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class SignInButton extends FrameLayout {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int SIZE_ICON_ONLY = 2;

    private final Button button;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        button = new Button(context);
        button.setText("Sign in with Google");
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** SIZE_ICON_ONLY shows only the "G"; the other sizes show the full text. */
    public void setSize(int buttonSize) {
        // Only the text changes, with "G" standing in for the library's icon-only look.
        button.setText(buttonSize == SIZE_ICON_ONLY ? "G" : "Sign in with Google");
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // The inner button reports this SignInButton as the clicked view, so a listener sees the
        // same view either way.
        button.setOnClickListener(listener == null ? null : v -> listener.onClick(this));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }
}
