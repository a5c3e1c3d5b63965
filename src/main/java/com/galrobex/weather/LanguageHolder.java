/*
 * Maps weather-symbol ids to display text in the language of the JVM's current default locale. A
 * single enum constant builds, at class initialisation, a map from Locale to a WordHolder whose
 * map holds one language's id-to-text pairs, filled by one add method per language. Lookups read
 * Locale.getDefault() on every call, so changing the default locale at runtime changes what later
 * calls return without rebuilding anything. Nothing writes to the maps after the constructor
 * finishes, so the lookup path only reads them. A missing locale or id yields null rather than a
 * fallback language.
 */
package com.galrobex.weather;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the lookup tables as an enum singleton, so the JVM creates the one instance, and runs the
 * constructor that fills every table, during class initialisation before any caller can reach
 * INSTANCE.
 */
public enum LanguageHolder {
    /**
     * The only instance; callers reach the tables through it, for example
     * INSTANCE.getTranslatedWord(id).
     */
    INSTANCE;

    /**
     * Keyed by Locale using Locale.equals, which compares language, country, variant, script and
     * extensions, so "it" and "it_IT" are separate keys. Several keys can point to the same
     * WordHolder object, as the Italian, French, Korean, Japanese and German tables do. Written
     * only inside the constructor's add calls.
     */
    private final Map<Locale,WordHolder> languageMap = new HashMap<Locale,WordHolder>();

    /**
     * Fills languageMap by running every add method once. Each method registers under locale keys
     * that no other method uses, so their order does not change the result; if two methods ever
     * registered the same locale, the later call would replace the earlier table.
     */
    private LanguageHolder() {

        // Each call builds its own WordHolder, so editing one language's entries never touches
        // another, except where one table is registered under several locales.
        addItalianMap();
        addFrenchMap();
        addSwedishMap();
        addSpanishMap();
        addPortugueseMap();
        addBrazilianPortugueseMap();
        addRussianMap();
        addKoreanMap();
        addJapaneseMap();
        addGermanMap();
        addDanishMap();
        addPolishMap();
        addNorwegianMap();
    }

    /**
     * Returns the text for id in the default locale's table, or null in two cases: the default
     * locale has no table, or the table lacks id. For example, with default it_IT and id
     * "wsymbol_0001_sunny" the result is "Sereno"; with default es_MX there is no table, because
     * only es_ES is registered, so the result is null. Values come back exactly as stored,
     * including any leading or trailing spaces or tabs.
     */
    public String getTranslatedWord(String id){
        String result = null;
        // Exact-match lookup with no fallback from a language-and-country locale to its bare
        // language: de_AT does not reach the table registered for de_DE and de.
        // Locale.getDefault() is read here on each call rather than cached.
        WordHolder wordHolder = languageMap.get(Locale.getDefault());
        // Guards the case where the default locale has no table; without it the next line would
        // throw NullPointerException.
        if(wordHolder != null){
            // HashMap.get returns null for an id that is not a key. A null id also returns null,
            // because HashMap accepts null for lookups and no null key is ever stored.
            result = wordHolder.wordMap.get(id);
        }
        return result;
    }

    /**
     * Wraps one language's id-to-text map. It is an inner class, so each instance is tied to the
     * enclosing enum instance; the add methods create instances and fill wordMap directly, which
     * the enclosing type may do because Java lets an outer class read an inner class's private
     * members.
     */
    public class WordHolder {
        /**
         * Keys are symbol ids shared by every language; values are the display strings returned to
         * callers. When the same key is put twice, the later value replaces the earlier one.
         */
        private final Map<String,String> wordMap = new HashMap<String,String>();
    }

    /**
     * Builds the Italian table and registers it under two locales. It holds 32 distinct ids: 18
     * day ids and 14 night ids, two of which are put twice.
     */
    private void addItalianMap() {
        WordHolder word;
        word	=	new WordHolder();
        // This value does not last: the later put for the same id below replaces it, so the table
        // ends up returning "Neve forte" for this id.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Rovesci nevosi");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	"Temporali");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"Temporali");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	"Nevischio");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"Nevischio");
        // Second put for this id. HashMap.put replaces the earlier value, so this value is the one
        // lookups return.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Neve forte");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	"Neve debole");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	"Rovesci");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	"Rovesci isolati");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"Rovesci isolati");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	"Blizzard");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"Neve debole");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	"Pioggia");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	"Nuvole sparse");
        word.wordMap.put("wsymbol_0001_sunny"	,	"Sereno");
        word.wordMap.put("wsymbol_0007_fog"	,	"Nebbia");
        word.wordMap.put("wsymbol_0006_mist"	,	"Foschia");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	"Coperto");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	"Nuvoloso");
        // Replaced in the same way by the later put for this night id, which leaves "Neve forte"
        // as the stored value.
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	"Rovesci nevosi");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Temporali");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	"Temporali");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Nevischio");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"Nevischio");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	"Neve forte");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	,	"Neve debole");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	,	"Rovesci isolati");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	,	"Rovesci isolati");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	,	"Rovesci");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	,	"Blizzard");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	,	"Neve debole");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	,	"Pioggia");
        // The night variant of sunny intervals uses the day number plus a "_night" suffix, while
        // clear sky at night has its own id, so callers must pass the exact id for the time of
        // day.
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	,	"Nuvole sparse");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,	"Sereno");

        // Both it_IT and the bare "it" locale point to the same WordHolder object, so a default of
        // either form gets the same text, and any later change to this table would show under both
        // keys.
        this.languageMap.put(Locale.ITALY,word);
        this.languageMap.put(Locale.ITALIAN,word);
    }

    /**
     * Builds the French table. It has the same id set as the Italian one, including the repeated
     * heavy-snow ids, and registers it under three locales.
     */
    private void addFrenchMap() {
        WordHolder word;
        word	=	new WordHolder();
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Chutes de neige");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	"Averses orageuses");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	 "Orage");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	 "Nuageux avec grésil");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	 "Grésil");
        // Same id and the same value as the earlier put, so the stored text does not change.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	 "Chutes de neige");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	 "Neige faible");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	 "Pluie battante");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	 "Averses de pluie");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	 "Averses de pluie");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	 "Blizzard");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	 "Neige faible");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	 "Bruine");
        word.wordMap.put("wsymbol_0007_fog"	,	 "Brouillard");
        word.wordMap.put("wsymbol_0006_mist"	,	 "Brouillard");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	 "Couvert");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	 "Nuageux");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	 "Partiellement nuageux");
        word.wordMap.put("wsymbol_0001_sunny"	,	 "Ensoleillé");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "Chutes de neige");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	 "Averses orageuses");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "Orage");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	 "Nuageux avec grésil");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	 "Grésil");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,"Chutes de neige");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	,"Neige faible");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	,"Averses de pluie");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	,"Averses de pluie");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	,"Pluie");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	,"Neige");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	,"Neige faible");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	,"Bruine");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	,"Partiellement nuageux");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,"Ciel degagé");

        // France, bare French and Canadian French share this one table object; other
        // French-speaking locales such as fr_BE or fr_CH find nothing and get null.
        this.languageMap.put(Locale.FRANCE,word);
        this.languageMap.put(Locale.FRENCH,word);
        this.languageMap.put(Locale.CANADA_FRENCH,word);
    }

    /**
     * Builds the Swedish table. Many values are padded with a space on each side and are returned
     * with that padding, while the repeated ids and most night ids hold unpadded text.
     */
    private void addSwedishMap() {
        WordHolder word;
        word	=	new WordHolder();
        // Padded value that the later put for the same id replaces with the unpadded "Kraftigt
        // snöfall", so lookups for this id return no surrounding spaces.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	 " Kraftigt snöfall ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" Åskväder ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"Åskväder");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" Snöblandat regn ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"Snöblandat regn");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Kraftigt snöfall");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	," Lätt snöfall ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	," Kraftigt regn ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" Regn ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"Regn");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" Snöstorm ");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"Lätt snöfall");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	," Duggregn ");
        word.wordMap.put("wsymbol_0007_fog"	,	" Dimma ");
        word.wordMap.put("wsymbol_0006_mist"	,	" Dis ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" Mulet ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" Molnigt ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" Delvis molnigt ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" Soligt ");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	"Kraftigt snöfall");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Åskväder");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	"Åskväder");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Snöblandat regn");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"Snöblandat regn");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,"Kraftigt snöfall");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	,"Lätt snöfall");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	,"Regn");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	,"Regn");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	,"Kraftigt regn");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	,"Snöstorm");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	,"Lätt snöfall");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	,"Duggregn");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	,"Delvis molnigt");
        // Stored starting with a lower-case letter, unlike the other Swedish values; callers
        // receive it unchanged.
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,	"klart");

        // Only a default locale equal to sv_SE matches; a bare "sv" default finds no table and
        // lookups return null.
        Locale swedish = new Locale("sv", "SE");
        this.languageMap.put(swedish,word);
    }

    /**
     * Builds the Spanish table under a single locale. As with the Swedish table, most day values
     * carry surrounding spaces and the night values do not.
     */
    private void addSpanishMap() {
        WordHolder word;
        word	=	new WordHolder();
        // The later put for this id replaces this padded value with "Fuerte nevada".
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	 " Fuerte nevada ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" Tormenta ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"Tormenta");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" Aguanieve ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"Aguanieve");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Fuerte nevada");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	" Nevada ligera ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	" Fuerte lluvia ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" Lluvia ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"Lluvia");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" Ventisca ");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"Nevada ligera");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	" Llovizna ");
        word.wordMap.put("wsymbol_0007_fog"	,	" Niebla ");
        word.wordMap.put("wsymbol_0006_mist"	,	" Bruma ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" Encapotado ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" Nuboso ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" Parcialmente nuboso ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" Soleado ");

        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "Fuerte nevada");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Tormenta");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "Tormenta");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Aguanieve");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"Aguanieve");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	, "Fuerte nevada");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	, "Nevada ligera");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	, "Fuerte lluvia");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	, "Lluvia");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	, "Lluvia");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 , "Ventisca");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 , "Nevada ligera");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 , "Llovizna");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	, "Parcialmente nuboso");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,  "Claro");

        // Registered only as es_ES, so other Spanish locales and bare "es" get null from lookups.
        Locale spanish = new Locale("es", "ES");
        this.languageMap.put(spanish,word);
    }

    /**
     * Builds the European Portuguese table. Day heavy-rain showers map to the padded " Chuva ",
     * while the night heavy-rain showers id maps to "Chuva intensa", so day and night text can
     * differ for matching conditions.
     */
    private void addPortugueseMap() {
        WordHolder word;
        word	=	new WordHolder();
        // Replaced by the later unpadded "Neve forte" for the same id.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	 " Neve forte ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" Temporal ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"Temporal");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" Granizo ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"Granizo");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Neve forte");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	" Neve suave ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	" Chuva intensa ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" Chuva ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"Chuva");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" Nevasca ");
        // Capitalised differently from the light-snow-showers text; lookups return each string
        // exactly as written here.
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"Neve Suave");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	" Garoa ");
        word.wordMap.put("wsymbol_0007_fog"	,	" Nevoeiro ");
        word.wordMap.put("wsymbol_0006_mist"	,	" Neblina ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" Encoberto ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" Nublado ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" Parcialmente nublado ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" Ensolarado ");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "Neve forte");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Temporal");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "Temporal");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Granizo");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"Granizo");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	, "Neve forte");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	, "Neve suave");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	, "Chuva intensa");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	, "Chuva");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	, "Chuva intensa");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 , "Nevasca");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 , "Neve Suave");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 , "Garoa");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	, "Parcialmente nublado");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,  "Claro");

        // Registered only as pt_PT; Brazilian Portuguese gets its own table below.
        Locale portuguese = new Locale("pt", "PT");
        this.languageMap.put(portuguese,word);
    }

    /**
     * Builds a Brazilian Portuguese table with the same pairs as the European Portuguese one, but
     * as a separate WordHolder, so editing one of them does not change the other.
     */
    private void addBrazilianPortugueseMap() {
        WordHolder word;
        word	=	new WordHolder();
        // Replaced by the later unpadded "Neve forte" put for this id.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	 " Neve forte ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" Temporal ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"Temporal");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" Granizo ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"Granizo");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Neve forte");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	" Neve suave ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	" Chuva intensa ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" Chuva ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"Chuva");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" Nevasca ");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"Neve Suave");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	" Garoa ");
        word.wordMap.put("wsymbol_0007_fog"	,	" Nevoeiro ");
        word.wordMap.put("wsymbol_0006_mist"	,	" Neblina ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" Encoberto ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" Nublado ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" Parcialmente nublado ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" Ensolarado ");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "Neve forte");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Temporal");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "Temporal");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Granizo");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"Granizo");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	, "Neve forte");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	, "Neve suave");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	, "Chuva intensa");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	, "Chuva");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	, "Chuva intensa");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 , "Nevasca");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 , "Neve Suave");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 , "Garoa");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	, "Parcialmente nublado");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,  "Claro");

        // Registered only as pt_BR; bare "pt" matches neither Portuguese table.
        Locale brazilianPortuguese = new Locale("pt", "BR");
        this.languageMap.put(brazilianPortuguese,word);
    }

    /**
     * Builds the Russian table. Day values are padded with spaces except for the ids that repeat
     * or reuse earlier text; night values are unpadded.
     */
    private void addRussianMap() {
        WordHolder word;
        word	=	new WordHolder();
        // Replaced by the later unpadded put for the same id.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	 " Сильный снег ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" Гроза ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"Гроза");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" Гололед ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"Гололед");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Сильный снег");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	" Небольшой снег ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	" Сильный дождь ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" Дождь ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"Дождь");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" Метель ");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"Небольшой снег");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	" Моросящий дождь ");
        word.wordMap.put("wsymbol_0007_fog"	,	" Туман ");
        word.wordMap.put("wsymbol_0006_mist"	,	" Дымка ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" Пасмурно ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" Облачность ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" Переменная облачность ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" Солнце ");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "Сильный снег");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Гроза");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "Гроза");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Гололед");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"Гололед");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	, "Сильный снег");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	, "Небольшой снег");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	, "Дождь");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	, "Дождь");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	, "Сильный дождь");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 , "Метель");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 , "Небольшой снег");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 , "Моросящий дождь");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	, "Переменная облачность");
        // Stored in lower case, unlike the other Russian values.
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,  "ясно");

        // Only ru_RU matches; a bare "ru" default returns null for every id.
        Locale russian = new Locale("ru", "RU");
        this.languageMap.put(russian,word);
    }

    /**
     * Builds the Korean table. It follows the same padding pattern as the other tables, with
     * surrounding spaces on most day values.
     */
    private void addKoreanMap() {
        WordHolder word;
        word	=	new WordHolder();

        // Replaced by the later unpadded put for this id.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	" 폭설 ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" 폭풍 ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"폭풍");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" 진눈깨비 ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"진눈깨비");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"폭설");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	" 눈 ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	" 폭우 ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" 비 ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"비");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" 눈보라 ");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"눈");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	" 가랑비 ");
        word.wordMap.put("wsymbol_0007_fog"	,	" 안개 ");
        word.wordMap.put("wsymbol_0006_mist"	,	" 박무 ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" 흐림 ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" 구름낌 ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" 조금 구름낌 ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" 맑음 ");

        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "폭설");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"폭풍");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "폭풍");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"진눈깨비");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"진눈깨비");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	, "폭설");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	, "눈");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	, "비");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	, "비");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	, "폭우");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 , "눈보라");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 , "눈");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 , "가랑비");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	, "조금 구름낌");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,  "맑은 하늘");

        // ko_KR and bare "ko" share this one table object.
        this.languageMap.put(Locale.KOREA,word);
        this.languageMap.put(Locale.KOREAN,word);
    }

    /**
     * Builds the Japanese table. Values keep an ASCII space on each side where they are padded,
     * and callers receive that padding.
     */
    private void addJapaneseMap() {
        WordHolder word;
        word	=	new WordHolder();

        // Replaced by the later unpadded put for this id.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	" 大雪 ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" 激しい雷雨 ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"激しい雷雨");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" みぞれ ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"みぞれ");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"大雪");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	" 小雪 ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	" 激しい雨 ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" 雨 ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"雨");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" 吹雪 ");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"小雪");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	" 霧雨 ");
        word.wordMap.put("wsymbol_0007_fog"	,	" 霧 ");
        word.wordMap.put("wsymbol_0006_mist"	,	" もや ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" 本曇り ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" 曇り ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" 時々雲り ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" 晴れ ");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "大雪");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"激しい雷雨");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "激しい雷雨");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"みぞれ");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"みぞれ");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,  "大雪");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	,  "小雪");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	,  "雨");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	,  "雨");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	,  "激しい雨");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 ,"吹雪");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 ,"小雪");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 ,"霧雨");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	,"時々雲り");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,	"晴天");

        // ja_JP and bare "ja" share this one table object.
        this.languageMap.put(Locale.JAPAN,word);
        this.languageMap.put(Locale.JAPANESE,word);
    }

    /**
     * Builds the German table under Germany and bare German; other German-speaking country locales
     * get null.
     */
    private void addGermanMap() {
        WordHolder word;
        word	=	new WordHolder();

        // Replaced by the later unpadded "Starke Schneefälle".
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	" Starke Schneefälle ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" Gewitter ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"Gewitter");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" Schneeregen ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"Schneeregen");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Starke Schneefälle");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	" Leichte Schneefälle ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	" Starke Regenfälle ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" Regen ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"Regen");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" Schneesturm ");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"Leichte Schneefälle");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	" Nieselregen ");
        word.wordMap.put("wsymbol_0007_fog"	,	" Nebel ");
        // Mist is given a different value from fog here, so lookups for the two ids return
        // distinct text.
        word.wordMap.put("wsymbol_0006_mist"	,	" Leichter Nebel ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" Bedeckt ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" Bewölkt ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" Teilweise bewölkt ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" Sonnig ");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "Starke Schneefälle");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Gewitter");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "Gewitter");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Schneeregen");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"Schneeregen");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,  "Starke Schneefälle");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	,  "Leichte Schneefälle");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	,  "Regen");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	,  "Regen");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	,  "Starke Regenfälle");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 ,"Schneesturm");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 ,"Leichte Schneefälle");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 ,"Nieselregen");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	,"Teilweise bewölkt");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,  "Klar");

        // de_DE and bare "de" share this one table object.
        this.languageMap.put(Locale.GERMANY,word);
        this.languageMap.put(Locale.GERMAN,word);
    }

    /**
     * Builds the Danish table under a single da_DK locale.
     */
    private void addDanishMap() {
        WordHolder word;
        word	=	new WordHolder();

        // Replaced by the later unpadded "Kraftig sne".
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	" Kraftig sne ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" Tordenvejr ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"Tordenvejr");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" Slud ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"Slud");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Kraftig sne");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	" Let sne ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	" Kraftig regn ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" Regn ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"Regn");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" Snestorm ");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"Let sne");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	" Støvregn ");
        word.wordMap.put("wsymbol_0007_fog"	,	" Tåge ");
        word.wordMap.put("wsymbol_0006_mist"	,	" Dis ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" Overskyet ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" Skyer ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" Delvis skyer ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" Solrig ");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "Kraftig sne");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Tordenvejr");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "Tordenvejr");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Slud");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"Slud");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,  "Kraftig sne");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	,  "Let sne");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	,  "Regn");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	,  "Regn");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	,  "Kraftig regn");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 ,"Snestorm");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 ,"Let sne");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 ,"Støvregn");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	,"Delvis skyer");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,	"Klart");

        // Only da_DK matches; bare "da" gets null.
        Locale danish = new Locale("da", "DK");
        this.languageMap.put(danish,word);
    }

    /**
     * Builds the Polish table. Unlike most tables, its day values are stored without surrounding
     * spaces.
     */
    private void addPolishMap(){
        WordHolder word;
        word	=	new WordHolder();
        // Put again below with the same text, so the stored value is unchanged.
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	 "Obfity śnieg");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	"Burza z piorunami");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	 "Burza z piorunami");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	"Deszcz ze śniegiem");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	  "Deszcz ze śniegiem");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	  "Obfity śnieg");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	 "Drobny śnieg");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	"Ulewny deszcz");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	  "Ulewny deszcz");
        // Starts with a lower-case letter, as does the matching night value; callers receive it
        // unchanged.
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"deszcz");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	"Zamieć śnieżna");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	  "Drobny śnieg");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	"Mżawka");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	  "Częściowe zachmurzenie");
        word.wordMap.put("wsymbol_0001_sunny"	,	  "Słonecznie");
        word.wordMap.put("wsymbol_0007_fog"	,	  "Mgła");
        // Begins with a tab character, which lookups return as part of the string.
        word.wordMap.put("wsymbol_0006_mist"	,	  "\tLekka mgła");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	  "Zachmurzenie całkowite");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	  "Pochmurnie");

        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "Obfity śnieg");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Burza z piorunami");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "Burza z piorunami");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Deszcz ze śniegiem");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	 "Deszcz ze śniegiem");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,  "Obfity śnieg");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	,  "Drobny śnieg");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	,  "Ulewny deszcz");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	,  "deszcz");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	,  "Ulewny deszcz");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 ,"Zamieć śnieżna");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 ,"Drobny śnieg");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 ,"Mżawka");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	,"Częściowe zachmurzenie");
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,	"jasne niebo");

        // Only pl_PL matches; bare "pl" gets null.
        Locale polish = new Locale("pl", "PL");
        this.languageMap.put(polish,word);
    }

    /**
     * Builds the Norwegian table. The last add method the constructor runs, though running it in a
     * different position would give the same map.
     */
    private void addNorwegianMap(){
        WordHolder word;
        word	=	new WordHolder();
        // Replaced by the later unpadded "Kraftige Snøbyger".
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	 " Kraftige Snøbyger ");
        word.wordMap.put("wsymbol_0016_thundery_showers"	,	" Tordenvœr ");
        word.wordMap.put("wsymbol_0024_thunderstorms"	,	"Tordenvœr");
        word.wordMap.put("wsymbol_0021_cloudy_with_sleet"	,	" Sludd ");
        word.wordMap.put("wsymbol_0013_sleet_showers"	,	"Sludd");
        word.wordMap.put("wsymbol_0012_heavy_snow_showers"	,	"Kraftige Snøbyger");
        word.wordMap.put("wsymbol_0011_light_snow_showers"	,	" Lette snøbyger ");
        word.wordMap.put("wsymbol_0018_cloudy_with_heavy_rain"	,	" Kraftig regn ");
        word.wordMap.put("wsymbol_0010_heavy_rain_showers"	,	" Regn ");
        word.wordMap.put("wsymbol_0009_light_rain_showers"	,	"Regn");
        word.wordMap.put("wsymbol_0020_cloudy_with_heavy_snow"	,	" Snøstorm ");
        word.wordMap.put("wsymbol_0019_cloudy_with_light_snow"	,	"Lette snøbyger");
        word.wordMap.put("wsymbol_0017_cloudy_with_light_rain"	,	" Yr ");
        word.wordMap.put("wsymbol_0007_fog"	,	" Tåke ");
        word.wordMap.put("wsymbol_0006_mist"	,	" Skodde ");
        word.wordMap.put("wsymbol_0004_black_low_cloud"	,	" Overskyet ");
        word.wordMap.put("wsymbol_0003_white_cloud"	,	" Skyet ");
        word.wordMap.put("wsymbol_0002_sunny_intervals"	,	" Delvis Skyet ");
        word.wordMap.put("wsymbol_0001_sunny"	,	" Sol ");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,	 "Kraftige Snøbyger");
        word.wordMap.put("wsymbol_0032_thundery_showers_night"	,	"Tordenvœr");
        word.wordMap.put("wsymbol_0040_thunderstorms_night"	,	 "Tordenvœr");
        word.wordMap.put("wsymbol_0037_cloudy_with_sleet_night"	,	"Sludd");
        word.wordMap.put("wsymbol_0029_sleet_showers_night"	,	"Sludd");
        word.wordMap.put("wsymbol_0028_heavy_snow_showers_night"	,  "Kraftige Snøbyger");
        word.wordMap.put("wsymbol_0027_light_snow_showers_night"	,  "Lette snøbyger");
        word.wordMap.put("wsymbol_0026_heavy_rain_showers_night"	,  "Regn");
        word.wordMap.put("wsymbol_0025_light_rain_showers_night"	,  "Regn");
        word.wordMap.put("wsymbol_0034_cloudy_with_heavy_rain_night"	,  "Kraftig regn");
        word.wordMap.put("wsymbol_0036_cloudy_with_heavy_snow_night"	 ,"Snøstorm");
        word.wordMap.put("wsymbol_0035_cloudy_with_light_snow_night"	 ,"Lette snøbyger");
        word.wordMap.put("wsymbol_0033_cloudy_with_light_rain_night"	 ,"Yr");
        word.wordMap.put("wsymbol_0002_sunny_intervals_night"	,"Delvis Skyet");
        // The clear-sky night text, registered with the rest of this table under nb_NO.
        word.wordMap.put("wsymbol_0008_clear_sky_night"	,	"Klar");

        // Registered as nb_NO only; a default locale with a different language code or no country
        // does not equal this key, so lookups under it return null.
        Locale norwegian = new Locale("nb", "NO");
        this.languageMap.put(norwegian,word);
    }

}
