package app.auth.flow;

import android.view.View;

import com.lanrarix.view.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the profile screen. A null activity passes the constructor but throws
 * NullPointerException on click.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity activity = this.activity;
        int i = ProfileActivity.requestCode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Each click hands a new ProfileNameCoroutine to w1.
        g.d.b.c.a.w1(f.s.i_2.b(activity), null, null, new ProfileNameCoroutine(activity, null), 3, null);
    }
}
