/*
 * Reads the language and country codes of the device's first preferred locale and logs them under
 * the "ppl" tag. Each method takes the head of the system LocaleList on Android 7.0 and later,
 * where users can rank several locales, and the default Locale on older releases. The lookup
 * methods are static and share no state, and init stores the activity in a static field.
 */
package org.cocos2dx.javascript;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;
import java.util.MissingResourceException;

import analytics.Logger;

public class Language {

    private static AppActivity mActivity;

    /**
     * 获取系统语言
     */
    public static String getSystemLanguage() {
        // getLanguage gives the lowercase ISO 639 code of the chosen locale, for example "en" for
        // English (United States).
        String language;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android7.0及以上
            language = LocaleList.getDefault().get(0).getLanguage();
        } else {//7.0以下
            language = Locale.getDefault().getLanguage();
        }
        Logger.log("ppl", "Language: getSystemLanguage language=" + language);
        return language;
    }
    /**
     * Uses the same locale choice as getSystemLanguage but returns the region code, for example
     * "US" for English (United States).
     */
    public static String getCountry() {
        String country;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android7.0及以上
            country = LocaleList.getDefault().get(0).getCountry();
        } else {//7.0以下
            country = Locale.getDefault().getCountry();
        }
        Logger.log("ppl", "country= " + country);

        return country;
    }
    /**
     * Returns the same value as getCountry. Beyond that, it only logs the language, the country
     * and the three-letter country code.
     */
    public static String getSystemLanguageDetail() {
        Locale locale ;
        String country = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android7.0及以上
             locale = LocaleList.getDefault().get(0);
        } else {//7.0以下
             locale = Locale.getDefault() ;
        }
        country = locale.getCountry();
        Logger.log("ppl", "language:  =" + locale.getLanguage());

        Logger.log("ppl", "getCountry:  =" + country);
        // getISO3Country throws MissingResourceException when the country has no three-letter
        // code; that only skips the log line.
        try {
            Logger.log("ppl", "getCountry: toString ="+locale.getISO3Country()) ;
        } catch (MissingResourceException e) {
        }

        return country;
    }

    public void init(AppActivity mActivity) {
        this.mActivity = mActivity;
    }


}
