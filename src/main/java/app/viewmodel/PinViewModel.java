package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.preference.PreferenceManager;

import com.lanrarix.R;

import f.s.a0;

import kotlin.jvm.internal.Intrinsics;

public final class PinViewModel extends AndroidViewModel {

	public a0<String> pinText = new a0<>();
	public a0<String> errorText = new a0<>("");
	public a0<Boolean> pinEnabled;
	public a0<String> promptText;
	public a0<Boolean> unlocked;
	public String firstPin;

	public PinViewModel(Application application) {
		super(application);
		pinEnabled = new a0<>(Boolean.FALSE);
		promptText = new a0<>(getResourceString(R.string.informe_pin));
		unlocked = new a0<>(Boolean.FALSE);
		firstPin = "";
	}

	/**
	 * Appends pin to the entered text, a null value counting as empty; nothing is checked until
	 * four or more characters exist.
	 */
	public final void submitPin(String pin) {
		String currentPin = pinText.d();
		if (currentPin == null) {
			currentPin = "";
		}
		pinText.k(Intrinsics.stringPlus(currentPin, pin));

		String pin2 = pinText.d();

		if (pin2 != null && Integer.valueOf(pin2.length()).intValue() >= 4) {
			String pins;
			// When pinEnabled is true the entry sets a new PIN in two passes; otherwise it is
			// compared with the stored one.
			if (Intrinsics.areEqual(pinEnabled.d(), Boolean.TRUE)) {
				// An empty firstPin marks the first pass; the entry is kept and the input cleared
				// for confirmation.
				if (firstPin.length() == 0) {
					pins = pinText.d();
					if (pins == null) {
						pins = "";
					}
					firstPin = pins;

					promptText.l(getResourceString(R.string.confirme_pin));
					pinText.l("");
				} else {
					if (Intrinsics.areEqual(firstPin, pinText.d())) {
						Context context = getApplication();
						// Editando os preferences
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("utilizarPin", true);
						editor.putString("pinCode", pinText.d());
						editor.apply();
						unlocked.l(Boolean.TRUE);
					} else {
						// firstPin is kept on mismatch, so the next entry is compared with the
						// same first PIN.
						errorText.l(getResourceString(R.string.pin_nao_confere));
						pinText.l("");

					}
				}
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
				// With no stored pinCode the default is empty, which an entry of four or more
				// characters never equals.
				pins = prefs.getString("pinCode", "");
				if (!Intrinsics.areEqual(pinText.d(), pins)) {

					errorText.l(getResourceString(R.string.pin_invalido));
					pinText.l("");
				} else {
					unlocked.l(Boolean.TRUE);
				}
			}
		}
	}
	public final String getResourceString(int resource) {
		String string = getApplication().getString(resource);
		return string;
	}
}
