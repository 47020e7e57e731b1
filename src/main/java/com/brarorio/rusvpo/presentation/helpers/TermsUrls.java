/*
 * Builds the privacy policy and terms page links with a language segment taken from the device
 * locale on each call.
 */
package com.brarorio.rusvpo.presentation.helpers;

import java.util.Locale;

public class TermsUrls {

    private static String getLanguageCode() {
        String currentLanguageCode = Locale.getDefault().getLanguage();
        // Only Russian, compared ignoring case, gets its own segment; every other language maps to
        // en.
        if (currentLanguageCode.equalsIgnoreCase("ru")) {
            return "ru";
        }
        return "en";
    }

    public static String getPolicyUrl() {
        return String.format(Locale.getDefault(), "https://service.example/%s/terms/policy", getLanguageCode());
    }

    public static String getTermsUrl() {
        return String.format(Locale.getDefault(), "https://service.example/%s/terms", getLanguageCode());
    }
}
