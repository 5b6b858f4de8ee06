/*
 * Builds a Context whose resources use the language saved in shared preferences. getLanguageCode
 * reads the saved value, and updateResources applies the matching locale to a fresh configuration.
 */
package com.dorteto.android.Utils;

import android.content.Context;
import android.content.res.Configuration;

import com.dorteto.android.R;

import java.util.Locale;

public class LocalHelper {
    String languageKey = "language";
    String defaultLanguage  = "en";
    String chineseLanguage  = "zh";
    private SharedPreferencesKey sharedPreferencesKey;
    /**
     * Also replaces the JVM default locale, so later Locale.getDefault() calls return the same
     * language. The layout direction follows the locale.
     */
    private Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        return context.createConfigurationContext(configuration);
    }

    public Context setLocale(Context context) {
        return updateResources(context, getLanguageCode(context));
    }

     /**
      * Only a stored value equal to the R.string.chinese text maps to zh. A missing key reads as
      * empty and, like any other value, gives en. A new preferences wrapper is created on every
      * call.
      */
     String getLanguageCode(Context context) {
        initSharedPreferences(context);
        String language = sharedPreferencesKey.getString(languageKey);
        if(language.equals(context.getString(R.string.chinese))){
            return chineseLanguage;
        }else {
            return defaultLanguage;
        }
    }

     void initSharedPreferences(Context context) {
        sharedPreferencesKey = new SharedPreferencesKey(context);
    }
}
