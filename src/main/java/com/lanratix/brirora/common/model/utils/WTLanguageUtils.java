/*
 * Resolves which language the app shows and picks localized strings for it. One shared object,
 * also exposed as instance, shared and languageState, holds the chosen in-app Language.
 * applyLocale sets that choice from a Locale after saving the locale's parts and updating the
 * app's resource configuration. getLanguageCode turns the choice, or the system locale when
 * nothing or LanguageSystem is chosen, into a short code, and localize matches that code against
 * the Language list to return one translation or the international text. getLocale separately
 * rebuilds a Locale from a code stored in shared preferences.
 */
package com.lanratix.brirora.common.model.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.lanratix.brirora.application.WTApplication;

import java.util.Locale;

public final class WTLanguageUtils {

    public static final WTLanguageUtils INSTANCE = new WTLanguageUtils();

    /**
     * Two lists share one enum: ordinals 0 to 4 are the in-app choices and ordinals from Automatic
     * onward are the full language list; getCode depends only on ordinals, so inserting, removing
     * or reordering a constant changes the codes.
     */
    public enum Language {
        // 应用内可选的语言（设置页按序号使用）
        LanguageEnglish("English"), LanguageJapanese("日本語"), LanguageChineseSimple("简体中文"), LanguageChineseTraditional("繁體中文"), LanguageSystem(""),
        Automatic(""),
            English("English"), Spanish("Español"), Portuguese("Português"), French("Français"), German("Deutsch"), Italian("Italiano"), Russian("Русский"), ChineseSimplified("简体中文"), ChineseTraditional("繁體中文"), Japanese("日本語"), Korean("한국인"), Polish("Polski"), Bulgarian("български език"), Romanian("Română"), Turkish("Türkçe"), Lithuanian("Lietuvių kalba"), Greek("Ελληνικά"), Finnish("Suomi"), Czech("Čeština"), Croatian("Hrvatski"), Slovene("Slovenščina"), Latvian("Latviešu valoda"), Estonian("Eesti keel"), Norwegian("Norsk"), Hungarian("Magyar"), Slovak("Slovenčina"), Dutch("Nederlands"), Swedish("Svenska"), Serbian("Српски језик"), Danish("Dansk"), Irish("Gaeilge");

        private final String string;

        Language(String string) {
            this.string = string;
        }

        @Override
        public final String toString() {
            return string;
        }

        /**
         * Derives the code from the ordinal alone: the four in-app languages index a small array,
         * and the rest subtract 5 so Automatic lands on 0. Example: English has ordinal 6, 6 - 5 =
         * 1, giving "en"; Irish has ordinal 36, giving 31 and "ga". Automatic (0) and
         * LanguageSystem (ordinal 4, giving -1) both reach the default branch.
         */
        public final String getCode() {
            // 前五个是应用内的选项，其后的列表从 Automatic 起
            if (ordinal() < 4) {
                // Reached only for ordinals 0 to 3; the in-app Chinese entries return the same
                // "cn" and "tc" as ChineseSimplified and ChineseTraditional, so the two lists
                // compare equal by code.
                return new String[]{"en", "ja", "cn", "tc"}[ordinal()];
            }
            switch (ordinal() - 5) {
                case 1:
                    return "en";
                case 2:
                    return "es";
                case 3:
                    return "pt";
                case 4:
                    return "fr";
                case 5:
                    return "de";
                case 6:
                    return "it";
                case 7:
                    return "ru";
                case 8:
                    // Chinese uses the app's own "cn" and "tc" codes rather than an ISO code,
                    // matching the in-app entries.
                    return "cn";
                case 9:
                    return "tc";
                case 10:
                    return "ja";
                case 11:
                    return "ko";
                case 12:
                    return "pl";
                case 13:
                    return "bg";
                case 14:
                    return "ro";
                case 15:
                    return "tr";
                case 16:
                    return "lt";
                case 17:
                    return "el";
                case 18:
                    return "fi";
                case 19:
                    return "cs";
                case 20:
                    return "hr";
                case 21:
                    return "sl";
                case 22:
                    return "lv";
                case 23:
                    return "et";
                case 24:
                    return "no";
                case 25:
                    return "hu";
                case 26:
                    return "sk";
                case 27:
                    return "nl";
                case 28:
                    return "sv";
                case 29:
                    return "sr";
                case 30:
                    return "da";
                case 31:
                    return "ga";
                default:
                    return "";
            }
        }
    }


    /**
     * Aliases of the one shared object, so state set through any of these names is seen through
     * all of them.
     */
    public static final WTLanguageUtils instance = INSTANCE;
    public static final WTLanguageUtils shared = INSTANCE;
    public static final WTLanguageUtils languageState = INSTANCE;
    // 设置页的语言选项
    public static final Language[] languages = {Language.LanguageEnglish, Language.LanguageJapanese,
            Language.LanguageChineseSimple, Language.LanguageChineseTraditional, Language.LanguageSystem};

    /**
     * Chosen in-app language; null is treated like LanguageSystem by getLanguageCode. applyLocale
     * only ever sets one of the four specific in-app values.
     */
    public Language language = null;
    /**
     * Lower-cased country of the locale last passed to applyLocale.
     */
    public String country = null;

    /**
     * Rebuilds a Locale from the code saved in the preferences file, falling back to Automatic's
     * code when nothing is saved. Automatic's code returns the device's first configured locale;
     * "cn" and "tc" map to the platform's Chinese constants because they are not ISO language
     * codes; any other code, such as "de", becomes a language-only Locale.
     */
    public final Locale getLocale(Context context) {
        SharedPreferences sharedPreferences =  context.getSharedPreferences("water_tracker_preferences_data", Context.MODE_PRIVATE);
        String language = sharedPreferences.getString("WTLanguageUtils+Language", Language.Automatic.getCode());
        if (Language.Automatic.getCode().equals(language)) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else if (Language.ChineseSimplified.getCode().equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (Language.ChineseTraditional.getCode().equals(language)) {
            return Locale.TRADITIONAL_CHINESE;
        } else {
            return new Locale(language);
        }
    }

    /**
     * Returns the code that localize switches on. With no choice or LanguageSystem it reads the
     * system locale: non-Chinese languages pass through lower-cased, so the result can be any ISO
     * code, and zh is split by country only, without checking the script. Example: zh-HK gives
     * "tc", zh-CN gives "cn", de-DE gives "de". A chosen Language returns its getCode value, such
     * as "ja" for LanguageJapanese.
     */
    public final String getLanguageCode() {
        String languageCode = null;
        if (language == null || Language.LanguageSystem == language) {
            Locale systemLocale = WTApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
            languageCode = systemLocale.getLanguage().toLowerCase();
            String countryCode = systemLocale.getCountry().toLowerCase();
            if (languageCode.equals("zh")) {
                languageCode = countryCode.equals("tw") || countryCode.equals("hk") || countryCode.equals("mo")?Language.ChineseTraditional.getCode():Language.ChineseSimplified.getCode();
            }
        }else{
            languageCode = language.getCode();
        }
        return languageCode;
    }

    /**
     * True for either Chinese code; isLocalized reuses it, so changing this also changes
     * isLocalized.
     */
    public final boolean isChinese() {
        return isSimplifiedChinese() || getLanguageCode().equals(Language.ChineseTraditional.getCode());
    }

    // 中文用户有本地的反馈渠道
    public final boolean isLocalized() {
        return isChinese();
    }

    /**
     * Short form for the four most often translated texts: japanese goes into the sixth argument
     * slot and every other language gets null, so a user whose code is, say, "de" gets the
     * international text.
     */
    public final String localize(String simplifiedChinese, String traditionalChinese, String international, String japanese) {
        return localize(simplifiedChinese, traditionalChinese, international, null, null, japanese, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null);
    }

    /**
     * Same as the four-argument localize, with the same argument order.
     */
    public final String getLocalizedText(String simplifiedChinese, String traditionalChinese, String international, String japanese) {
        return localize(simplifiedChinese, traditionalChinese, international, japanese);
    }

    // 保存并应用所选的语言
    public static void applyLocale(Locale locale) {
        // Saves the locale's language, country and script under separate keys, then maps the
        // locale to an in-app choice: zh becomes traditional for tw, hk or mo or for the Hant
        // script, else simplified; ja becomes LanguageJapanese; every other language, such as ko,
        // becomes LanguageEnglish.
        Context context = WTApplication.getInstance();
        context.getSharedPreferences("water_tracker_preferences_data", Context.MODE_PRIVATE).edit()
                .putString("Language", locale.getLanguage())
                .putString("country", locale.getCountry())
                .putString("script", locale.getScript())
                .apply();
        String code = locale.getLanguage().toLowerCase();
        String country = locale.getCountry().toLowerCase();
        INSTANCE.country = country;
        // Example: zh-Hant with no country still becomes traditional through the script check,
        // which getLanguageCode would not do for the same system locale.
        if (code.equals("zh")) {
            INSTANCE.language = country.equals("tw") || country.equals("hk") || country.equals("mo")
                    || "Hant".equals(locale.getScript()) ? Language.LanguageChineseTraditional : Language.LanguageChineseSimple;
        } else {
            INSTANCE.language = code.equals("ja") ? Language.LanguageJapanese : Language.LanguageEnglish;
        }
        // Sets the JVM default, then applies the locale to a copy of the current resource
        // configuration so its other settings are kept, making resource lookups through this
        // context use the new locale.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Compares against "cn", which both ChineseSimplified and LanguageChineseSimple return.
     */
    public final boolean isSimplifiedChinese() {
        return getLanguageCode().equals(Language.ChineseSimplified.getCode());
    }

    /**
     * Picks the translation for the current code, checking Chinese, Japanese and Korean first and
     * then each European language; a null or empty translation, the "en" code or any unlisted code
     * returns international. Example: system locale fr-FR with no in-app choice gives "fr", so
     * french is returned unless it is blank. Because both lists share codes, LanguageJapanese and
     * Japanese select the same argument.
     */
    public final String localize(
            String simplifiedChinese, String traditionalChinese, String international,
            String spanish, String portuguese, String japanese, String korean, String french,
            String german, String italian, String russian, String polish, String bulgarian,
            String romanian, String turkish, String lithuanian, String greek, String finnish,
            String czech, String croatian, String slovene, String latvian, String estonian,
            String norwegian, String hungarian, String slovak, String dutch, String swedish,
            String serbian, String danish, String irish) {

        // Read once per call so that every branch compares against the same code.
        String lang = getLanguageCode();
        if (lang.equals(Language.ChineseSimplified.getCode())) {
            return (simplifiedChinese == null || simplifiedChinese.isEmpty()) ? international : simplifiedChinese;
        } else if (lang.equals(Language.ChineseTraditional.getCode())) {
            return (traditionalChinese == null || traditionalChinese.isEmpty()) ? international : traditionalChinese;
        } else if (lang.equals(Language.Japanese.getCode())) {
            return (japanese == null || japanese.isEmpty()) ? international : japanese;
        } else if (lang.equals(Language.Korean.getCode())) {
            return (korean == null || korean.isEmpty()) ? international : korean;
        } else if (lang.equals(Language.Spanish.getCode())) {
            return (spanish == null || spanish.isEmpty()) ? international : spanish;
        } else if (lang.equals(Language.Portuguese.getCode())) {
            return (portuguese == null || portuguese.isEmpty()) ? international : portuguese;
        } else if (lang.equals(Language.French.getCode())) {
            return (french == null || french.isEmpty()) ? international : french;
        } else if (lang.equals(Language.German.getCode())) {
            return (german == null || german.isEmpty()) ? international : german;
        } else if (lang.equals(Language.Italian.getCode())) {
            return (italian == null || italian.isEmpty()) ? international : italian;
        } else if (lang.equals(Language.Russian.getCode())) {
            return (russian == null || russian.isEmpty()) ? international : russian;
        } else if (lang.equals(Language.Polish.getCode())) {
            return (polish == null || polish.isEmpty()) ? international : polish;
        } else if (lang.equals(Language.Bulgarian.getCode())) {
            return (bulgarian == null || bulgarian.isEmpty()) ? international : bulgarian;
        } else if (lang.equals(Language.Romanian.getCode())) {
            return (romanian == null || romanian.isEmpty()) ? international : romanian;
        } else if (lang.equals(Language.Turkish.getCode())) {
            return (turkish == null || turkish.isEmpty()) ? international : turkish;
        } else if (lang.equals(Language.Lithuanian.getCode())) {
            return (lithuanian == null || lithuanian.isEmpty()) ? international : lithuanian;
        } else if (lang.equals(Language.Greek.getCode())) {
            return (greek == null || greek.isEmpty()) ? international : greek;
        } else if (lang.equals(Language.Finnish.getCode())) {
            return (finnish == null || finnish.isEmpty()) ? international : finnish;
        } else if (lang.equals(Language.Czech.getCode())) {
            return (czech == null || czech.isEmpty()) ? international : czech;
        } else if (lang.equals(Language.Croatian.getCode())) {
            return (croatian == null || croatian.isEmpty()) ? international : croatian;
        } else if (lang.equals(Language.Slovene.getCode())) {
            return (slovene == null || slovene.isEmpty()) ? international : slovene;
        } else if (lang.equals(Language.Latvian.getCode())) {
            return (latvian == null || latvian.isEmpty()) ? international : latvian;
        } else if (lang.equals(Language.Estonian.getCode())) {
            return (estonian == null || estonian.isEmpty()) ? international : estonian;
        } else if (lang.equals(Language.Norwegian.getCode())) {
            return (norwegian == null || norwegian.isEmpty()) ? international : norwegian;
        } else if (lang.equals(Language.Hungarian.getCode())) {
            return (hungarian == null || hungarian.isEmpty()) ? international : hungarian;
        } else if (lang.equals(Language.Slovak.getCode())) {
            return (slovak == null || slovak.isEmpty()) ? international : slovak;
        } else if (lang.equals(Language.Dutch.getCode())) {
            return (dutch == null || dutch.isEmpty()) ? international : dutch;
        } else if (lang.equals(Language.Swedish.getCode())) {
            return (swedish == null || swedish.isEmpty()) ? international : swedish;
        } else if (lang.equals(Language.Serbian.getCode())) {
            return (serbian == null || serbian.isEmpty()) ? international : serbian;
        } else if (lang.equals(Language.Danish.getCode())) {
            return (danish == null || danish.isEmpty()) ? international : danish;
        } else if (lang.equals(Language.Irish.getCode())) {
            return (irish == null || irish.isEmpty()) ? international : irish;
        } else {
            return international;
        }
    }
}
