/*
 * Resolves language and region settings from stored preferences and string resources, and applies
 * a chosen language to a Context. When changeApplicationLanguage is given the language_off entry,
 * it falls back to getVersionLocale. getLanguagesCodeNames can put that same entry first in its
 * list.
 */
package com.util;

import android.content.Context;
import android.content.res.Configuration;

import com.cotel.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtils {

    /**
     * The stored interface language must be non-null, since equals is called on it; the value is
     * returned exactly as stored.
     */
    public static String getTranslationsCountryCode() {
        String language = AppPreferences.getInterfaceLanguage();
        if (language.equals("EE")) {
            language = "EE";
        }
        return language;
    }

    public static String getPhoneCode(Context context) {
        return context.getString(R.string.mobile_phone_code);
    }

    /**
     * Sets the JVM default locale as a side effect and returns a new Context built from a copy of
     * the current configuration. The passed context's resources are not changed, so callers must
     * use the returned one. Locale lowercases the language, so "EN" becomes "en".
     */
    public static Context changeApplicationLanguage(Context context, String language) {
        if (language == null) {
            return context;
        }

        if (language.equals(context.getString(R.string.language_off))) {
            language = getVersionLocale(context);
        }

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());

        config.setLocale(locale);
        config.setLayoutDirection(locale);

        return context.createConfigurationContext(config);
    }

    public static String getVersionLocale(Context context) {
        return context.getString(R.string.country_locale);
    }

    /**
     * The off entry, when requested, comes first, followed by EN and ES.
     */
    public static List<String> getLanguagesCodeNames(boolean includeOff, Context context) {
        List<String> listLanguagesCodes = new ArrayList<>();

        if (includeOff) {
            listLanguagesCodes.add(context.getString(R.string.language_off));
        }
        listLanguagesCodes.add("EN");
        listLanguagesCodes.add("ES");
        return listLanguagesCodes;
    }

    /**
     * Returns "ES" regardless of the context passed.
     */
    public static String getCountryCode(Context context) {
        return "ES";
    }

    /**
     * Maps the country_code resource as LT to 1, LV to 2 and EE to 3; any other value gives 0.
     */
    public static int getTenantsId(Context context) {
        int tenantId = 0;
        switch (context.getString(R.string.country_code)) {
            case "LT":
                tenantId = 1;
                break;
            case "LV":
                tenantId = 2;
                break;
            case "EE":
                tenantId = 3;
                break;
        }
        return tenantId;
    }

}
