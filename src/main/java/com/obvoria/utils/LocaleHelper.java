/*
 * Keeps the chosen language code in its own preferences file and builds a context whose resources
 * use that locale. onAttach also initialises PreferenceManager, so stored values can be read from
 * the first screen on.
 */
package com.obvoria.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** The app's language ("en" or "hi"), kept in the preferences and applied to each screen's context. */
public class LocaleHelper {

    private static final String LANGUAGE = "language";

    public static Context onAttach(Context context) {
        PreferenceManager.init(context);
        return updateResources(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        // Falls back to "en" when no language has been saved.
        return prefs(context).getString(LANGUAGE, "en");
    }

    public static void setLocale(Context context, String language) {
        prefs(context).edit().putString(LANGUAGE, language).apply();
        // The context built here is discarded. Apart from Locale.setDefault, a screen's resources
        // change only through the context onAttach returns.
        updateResources(context, language);
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("obvoria_locale", Context.MODE_PRIVATE);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // A copy of the configuration is changed, so the passed context's own resources stay as
        // they were.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
