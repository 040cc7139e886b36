/*
 * A constraint-layout button that inflates a title and a progress bar and switches between two
 * states. In the ready state it is enabled, shows the primary text and hides the progress bar; in
 * the loading state it is disabled, shows the secondary text and shows the progress bar. showReady
 * and showLoading store the state and call refreshState, which pushes the state's flags onto this
 * view and its title. Both texts come from string resources in the layout attributes.
 */
package com.lanrarix.controles;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrarix.R;

import app.ui.AttrIds;
import app.ui.binding.ProgressBaseBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressButton extends ConstraintLayout {

    /**
     * Each state is a fixed pair of flags; the shared instance of each subclass is what
     * refreshState compares against.
     */
    public abstract static class ButtonState {
        public final boolean enabled;
        public final boolean progressVisible;

        public ButtonState(boolean enabled, boolean progressVisible) {
            this.enabled = enabled;
            this.progressVisible = progressVisible;
        }

        public static final class LoadingState extends ButtonState {
            public static final LoadingState instance = new LoadingState();

            public LoadingState() {
                super(false, true);
            }
        }

        public static final class ReadyState extends ButtonState {
            public static final ReadyState instance = new ReadyState();

            public ReadyState() {
                super(true, false);
            }
        }
    }

    @NonNull
    public ButtonState state;

    @NonNull
    public final ProgressBaseBinding binding;

    @Nullable
    public String primaryText;

    @Nullable
    public String secondaryText;

    public ProgressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.state = ButtonState.ReadyState.instance;

        assert context != null;
        LayoutInflater inflater = LayoutInflater.from(context);

        // The binding is inflated before setLayout and refreshState because refreshState writes to
        // its views; state is assigned first for the same reason.
        this.binding = ProgressBaseBinding.inflate(inflater, this, true);
        this.setLayout(attrs);
        this.refreshState();

    }

    public final void refreshState() {
        this.setEnabled(this.state.enabled);
        this.setClickable(this.state.enabled);
        this.refreshDrawableState();
        binding.titleView.setEnabled(this.state.enabled);
        binding.titleView.setClickable(this.state.enabled);
        View progressView = binding.progressBar;

        progressView.setVisibility(this.state.progressVisible ? VISIBLE : GONE);
        ButtonState current = this.state;

        // Intrinsics.areEqual falls back to equals, which ButtonState does not override, so only
        // the shared instances match; any other state object sets the flags but leaves the title
        // text unchanged.
        if (Intrinsics.areEqual(current, ButtonState.ReadyState.instance)) {
            binding.titleView.setText(primaryText);
        } else if (Intrinsics.areEqual(current, ButtonState.LoadingState.instance)) {
            binding.titleView.setText(secondaryText);
        }
    }

    private final void setLayout(@Nullable AttributeSet attrs) {
        // When attrs is null, neither the background nor either text is set, so both texts stay
        // null.
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, AttrIds.progressButtonAttrs);
            setBackgroundResource(R.drawable.progress_button_background);
            // Attribute index 1 holds the primary text and index 0 the secondary; a missing
            // resource reads as 0 and leaves that text null.
            int primaryId = typedArray.getResourceId(1, 0);
            if (primaryId != 0) this.primaryText = this.getContext().getString(primaryId);

            int secondaryId = typedArray.getResourceId(0, 0);
            if (secondaryId != 0) this.secondaryText = this.getContext().getString(secondaryId);

            typedArray.recycle();
        }
    }

    private final void setState(ButtonState state) {
        this.state = state;
        this.refreshState();
    }

    public final void showLoading() {

        this.setState(ButtonState.LoadingState.instance);

    }

    public final void showReady() {


        this.setState(ButtonState.ReadyState.instance);

    }
}
