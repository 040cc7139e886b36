/*
 * Collects PIN characters through submitPin and acts once four or more have built up. When
 * pinEnabled is true, the first entry is stored in firstPin and a confirmation is requested. A
 * matching second entry is saved to the default SharedPreferences and sets unlocked. Otherwise the
 * entry is checked against the saved pinCode.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.preference.PreferenceManager;

import com.lanrarix.R;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class PinViewModel extends AndroidViewModel {

	public MutableLiveData<String> pinText = new MutableLiveData<>();
	public MutableLiveData<String> errorText = new MutableLiveData<>("");
	public MutableLiveData<Boolean> pinEnabled;
	public MutableLiveData<String> promptText;
	public MutableLiveData<Boolean> unlocked;
	/**
	 * An empty firstPin means no first entry has been captured yet.
	 */
	public String firstPin;

	public PinViewModel(Application application) {
		super(application);
		pinEnabled = new MutableLiveData<>(Boolean.FALSE);
		promptText = new MutableLiveData<>(getResourceString(R.string.informe_pin));
		unlocked = new MutableLiveData<>(Boolean.FALSE);
		firstPin = "";
	}

	public final void submitPin(String pin) {
		String currentPin = pinText.getValue();
		if (currentPin == null) {
			currentPin = "";
		}
		// Appends synchronously, for example "123" plus "4" gives "1234". setValue must run on the
		// main thread.
		pinText.setValue(Intrinsics.stringPlus(currentPin, pin));

		String enteredPin = pinText.getValue();

		// The check uses the combined length, so input "12" plus "345" is evaluated as "12345".
		if (enteredPin != null && enteredPin.length() >= 4) {
			String pins;
			if (Intrinsics.areEqual(pinEnabled.getValue(), Boolean.TRUE)) {
				if (firstPin.length() == 0) {
					pins = pinText.getValue();
					if (pins == null) {
						pins = "";
					}
					firstPin = pins;

					promptText.postValue(getResourceString(R.string.confirme_pin));
					// postValue clears the entry later on the main thread, not within this call.
					pinText.postValue("");
				} else {
					if (Intrinsics.areEqual(firstPin, pinText.getValue())) {
						Context context = getApplication();
						// Editando os preferences
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						// "pinCode" is the same key the verify branch reads.
						editor.putBoolean("utilizarPin", true);
						editor.putString("pinCode", pinText.getValue());
						editor.apply();
						unlocked.postValue(Boolean.TRUE);
					} else {
						// firstPin is kept, so the next entry is compared with the same first PIN.
						errorText.postValue(getResourceString(R.string.pin_nao_confere));
						pinText.postValue("");

					}
				}
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
				// With no saved PIN, "" never equals an entry of four or more characters, so the
				// entry is rejected.
				pins = prefs.getString("pinCode", "");
				if (!Intrinsics.areEqual(pinText.getValue(), pins)) {

					errorText.postValue(getResourceString(R.string.pin_invalido));
					pinText.postValue("");
				} else {
					unlocked.postValue(Boolean.TRUE);
				}
			}
		}
	}
	public final String getResourceString(int resource) {
		return getApplication().getString(resource);
	}
}
