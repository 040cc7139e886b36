/*
 * Declares a private constant matching the settings activity's saved-title key.
 */
package com.lanrarix.view.settings;

public final class PreferenceActivityKt {
    private static final String TITLE_TAG = "settingsActivityTitle";
}
