/*
 * Hosts the settings screen. On first creation it places the root preference fragment in the
 * settings container. Each preference that names a fragment is opened by
 * onPreferenceStartFragment, which creates that fragment, swaps it into the container and pushes
 * it on the back stack. The toolbar title follows the screen shown: it takes the tapped
 * preference's title, goes back to the settings string when the back stack empties, and is saved
 * in onSaveInstanceState and restored in onCreate. The general and security fragments listen to
 * the default shared preferences from onCreatePreferences until onDestroyView, reacting to the
 * theme and PIN keys.
 */
package com.lanrarix.view.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.lanrarix.R;
import com.lanrarix.view.PinActivity;

import app.cartao.util.ThemeUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Activity onde ficam as configurações do aplicativo
 */
public final class PreferenceActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    /**
     * Assigned in onCreate; read through getToolbarScreen, which throws while it is still null.
     */
    public Toolbar toolbarScreen;

    /**
     * Fragment que faz a comunicação com o root.xml da raíz
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Inicializa o settings da raíz
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root, rootKey);
        }
    }

    /**
     * Fragment que faz a comunicação com o general.xml da subitem de Geral
     */
    public static final class GeralPreferencesFragment extends PreferenceFragmentCompat implements
            SharedPreferences.OnSharedPreferenceChangeListener {
        @Nullable
        private SharedPreferences prefs;

        @Nullable
        public final SharedPreferences getPrefs() {
            return prefs;
        }

        public final void setPrefs(@Nullable SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
            setPreferencesFromResource(R.xml.general, rootKey);
            // Listening starts here and is removed in onDestroyView.
            prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
            if (prefs != null) {
                prefs.registerOnSharedPreferenceChangeListener(this);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (prefs != null) {
                prefs.unregisterOnSharedPreferenceChangeListener(this);
            }
        }

        @Override
        public void onSharedPreferenceChanged(@Nullable SharedPreferences sharedPreferences, @Nullable String key) {
            if (Intrinsics.areEqual(key, "theme")) {
                // Reapplies the saved night mode as soon as the theme key is written.
                ThemeUtils.applySavedNightMode(requireContext());
            }
        }
    }

    /**
     * Fragment que faz a comunicação com o security.xml da subitem de Segurança
     */
    public static final class SegurancaPreferencesFragment extends PreferenceFragmentCompat implements
            SharedPreferences.OnSharedPreferenceChangeListener {
        @Nullable
        private SharedPreferences prefs;

        @Nullable
        public final SharedPreferences getPrefs() {
            return prefs;
        }

        public final void setPrefs(@Nullable SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
            setPreferencesFromResource(R.xml.security, rootKey);
            prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
            if (prefs != null) {
                prefs.registerOnSharedPreferenceChangeListener(this);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (prefs != null) {
                prefs.unregisterOnSharedPreferenceChangeListener(this);
            }
        }

        @Override
        public void onSharedPreferenceChanged(@Nullable SharedPreferences sharedPreferences, @Nullable String key) {
            if (Intrinsics.areEqual(key, "utilizarPin")) {
                // A null preferences object counts as false, so it takes the branch that clears
                // the PIN.
                boolean utilizarPin = sharedPreferences != null && sharedPreferences.getBoolean("utilizarPin", false);

                if (utilizarPin) {
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // Abre a tela de criação do PIN
                    Intent intent = new Intent(context, PinActivity.class);
                    intent.putExtra("create_pin", true);
                    context.startActivity(intent);
                    // Turning the PIN on opens PinActivity with the create_pin flag and closes
                    // this settings activity.
                    requireActivity().finish();
                } else {
                    // Turning the PIN off overwrites pinCode with an empty string; apply writes it
                    // in the background, and a null preferences object skips the write.
                    SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (editor != null) {
                        editor.putString("pinCode", "");
                    }
                    if (editor != null) {
                        editor.apply();
                    }
                }
            }
        }
    }

    /**
     * Fragment que faz a comunicação com o cards.xml da subitem de Cartões
     */
    public static final class CartoesPreferencesFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.cards, rootKey);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preference_activity);

        // The root fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing fragments and back stack. Adding it again would put a
        // second copy on top.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Begin the transaction
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Replace the contents of the container with the new fragment
            transaction.replace(R.id.settings, new SettingsFragment());
            // Complete the changes added above
            transaction.commit();
        } else {
            // Restores the title saved under the same key by onSaveInstanceState.
            setTitle(savedInstanceState.getCharSequence("settingsActivityTitle"));
        }

        // Once popping leaves no back stack entries, the user is on the root screen again, so the
        // title returns to the settings string.
        getSupportFragmentManager().addOnBackStackChangedListener(
                () -> {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        setTitle(R.string.configuracoes);
                    }
                }
        );

        Toolbar toolbar = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        // Must run before any getToolbarScreen call, including those in onOptionsItemSelected and
        // onPreferenceStartFragment.
        setToolbarScreen(toolbar);
        getToolbarScreen().setTitle(getString(R.string.configuracoes));
        setSupportActionBar(getToolbarScreen());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // On the root screen, Home finishes the activity. On a sub-screen it resets the toolbar
        // title and returns false, so AppCompatActivity falls back to onSupportNavigateUp, which
        // pops the back stack. Every other item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                getToolbarScreen().setTitle(getString(R.string.configuracoes));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Save current activity title so we can set it again after a configuration change
        outState.putCharSequence("settingsActivityTitle", getTitle());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Pops the top sub-screen if there is one; the default up navigation runs only when the
        // back stack is empty.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onPreferenceStartFragment(@NotNull PreferenceFragmentCompat caller, @NotNull Preference pref) {
        Intrinsics.checkNotNullParameter(caller, "caller");
        Intrinsics.checkNotNullParameter(pref, "pref");
        // Instantiate the new Fragment
        Bundle args = pref.getExtras();

        // The preference's fragment attribute holds a class name, which the fragment factory turns
        // into an instance. That instance gets the preference's extras as arguments and the caller
        // as its target fragment.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(
                getClassLoader(),
                pref.getFragment());
        fragment.setArguments(args);
        fragment.setTargetFragment(caller, 0);

        // Replace the existing Fragment with the new Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings, fragment)
                .addToBackStack(null)
                .commit();
        // The title comes from the tapped preference and stays until back navigation resets it;
        // returning true tells the preference library the navigation was handled.
        getToolbarScreen().setTitle(pref.getTitle());
        return true;
    }

    public final Toolbar getToolbarScreen() {
        Toolbar toolbar = this.toolbarScreen;
        if (toolbar != null) return toolbar;
        // This call throws, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("toolbarScreen");
        return null;
    }

    public final void setToolbarScreen(Toolbar toolbarScreen) {
        // Rejects null, which keeps getToolbarScreen from failing once a toolbar has been set.
        Intrinsics.checkNotNullParameter(toolbarScreen, "<set-?>");
        this.toolbarScreen = toolbarScreen;
    }
}
