/*
 * Refreshes the saved city's weather in the background from one of two services chosen by a stored
 * setting, optionally under a loading dialog, and records the outcome in the settings.
 * onPreExecute clears the location-changed flag and opens the dialog. doInBackground reads city,
 * region and service from SettingsPref and calls the matching WeatherFacade loader. onPostExecute
 * closes the dialog and, depending on whether the result is null, either stamps update times and
 * clears three changed flags or sets them all. For the Weather Underground branch, the default
 * locale is turned into a short code through a lookup table rebuilt on each call.
 */
package com.galrobex.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galrobex.dao.WeatherFacade;
import com.galrobex.settings.SettingsPref;
import com.galrobex.utils.DialogHelper;
import com.galrobex.weather.vo.PremiumWeather;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LoadPremiumWeatherTask2 extends AsyncTask<Void, Void, PremiumWeather> {
	
	/**
	 * Shared by onPreExecute and onPostExecute, so the same helper that opened the dialog is the
	 * one that closes it.
	 */
	private final DialogHelper dHelper = new DialogHelper();
	/**
	 * Used on the UI thread for the dialog and flags, and on the background thread for the
	 * SettingsPref reads in doInBackground.
	 */
	private Context mContext;
	/**
	 * The initializer is always overwritten by the constructor; this value decides both whether
	 * the dialog opens and whether it is closed.
	 */
	private boolean showDialog = true; 
	
	/**
	 * One table row: a code passed to the Weather Underground loader, plus every language or
	 * language_COUNTRY string that maps to it. Several rows may share a code, as the EN rows do.
	 */
	private class LangCompare{
		String wuCode;
		ArrayList<String> localeCodeList = new ArrayList<String>();
	}
	
	
	public LoadPremiumWeatherTask2(Context context, boolean showDialog) {
		mContext = context;
		this.showDialog = showDialog;
	}
	
	
	@Override
	protected void onPreExecute() {
		// Cleared before the load starts; onPostExecute sets it back to true on a null result, so
		// after a run it is true only if that run failed.
		SettingsPref.updateLocationChanged(mContext, false);
		if(showDialog){
			dHelper.showLoadingDialog(mContext, "Loading weather..");
		}
	}
	
	
	@Override
	protected PremiumWeather doInBackground(Void... params) {
		// Starts as an empty PremiumWeather rather than null, so an unset city yields a non-null
		// result and onPostExecute takes the success branch.
		PremiumWeather weather = new PremiumWeather();
		
		String city = SettingsPref.getSettingsCity(mContext);
		String region = SettingsPref.getSettingsRegion(mContext);
		
		// Both a null and an empty city skip the loaders; region is passed through unchecked.
		if(city != null && !city.equals("")){
			
			// Any service value other than WEATHER_UNDERGROUND goes to the premium World Weather
			// loader.
			if(SettingsPref.getWeatherService(mContext).equals(SettingsPref.WEATHER_UNDERGROUND)){
				Log.i("log_tag", "Weather data loading from weather underground.");
				// The language code is computed here on the background thread, so the lookup table
				// is built once per load.
				weather = WeatherFacade.loadWUnderground(city, region, getWUndergroundLangCodeByLocale());
			}else{
				Log.i("log_tag", "Weather data loading from world weather online.");
				weather = WeatherFacade.loadPremiumWorldWeather(city, region);
			}
			
			return weather;
			
		}else{
			return weather;
		}
	}
	
	

	@Override
	protected void onPostExecute(PremiumWeather result) {
		super.onPostExecute(result);
		// Closes the dialog only when onPreExecute opened it, keeping the two calls paired.
		if(showDialog){
			dHelper.closeLoadingDialog();
		}

		// A null result can only come from one of the facade loaders, because the empty-city path
		// returns a fresh object.
		if(result != null){
			// Both timestamps are current epoch milliseconds taken from separate Date objects, so
			// they can differ slightly.
			SettingsPref.setAppLastUpdateDate(mContext, new Date().getTime());
			SettingsPref.setWidgetUpdateTime(mContext, new Date().getTime());
			
			// Location-changed was already cleared in onPreExecute; the other two flags are
			// cleared only at this point.
			SettingsPref.updateLocationChanged(mContext, false);
			SettingsPref.updateWeatherServiceChanged(mContext, false);
			SettingsPref.updateLangChanged(mContext, false);
		}else{
			// All three flags are raised together, whichever setting led to the failed load.
			SettingsPref.updateLocationChanged(mContext, true);
			SettingsPref.updateWeatherServiceChanged(mContext, true);
			SettingsPref.updateLangChanged(mContext, true);
		}
		
	}
	
	
	/**
	 * Appends rows to the caller's list in a fixed order. Every locale string appears in exactly
	 * one row, so row order never changes which code a lookup returns. Codes do not always follow
	 * the locale's letters, for example en_GB maps to LI and en_ZA to AF, so entries must be
	 * copied exactly.
	 */
	private void createLangCompareList(ArrayList<LangCompare> langCompareList){
		LangCompare lc = new LangCompare();
		lc.wuCode = "AR";
		lc.localeCodeList.add("ar");
		lc.localeCodeList.add("ar_EG");
		lc.localeCodeList.add("ar_IL");
		langCompareList.add(lc);
		
		LangCompare lc1 = new LangCompare();
		lc1.wuCode = "BU";
		lc1.localeCodeList.add("bg");
		lc1.localeCodeList.add("bg_BG");
		langCompareList.add(lc1);
		
		LangCompare lc2 = new LangCompare();
		lc2.wuCode = "CA";
		lc2.localeCodeList.add("ca");
		lc2.localeCodeList.add("ca_ES");
		langCompareList.add(lc2);
		
		LangCompare lc3 = new LangCompare();
		lc3.wuCode = "CZ";
		lc3.localeCodeList.add("cs");
		lc3.localeCodeList.add("cs_CZ");
		langCompareList.add(lc3);
		
		LangCompare lc4 = new LangCompare();
		lc4.wuCode = "DK";
		lc4.localeCodeList.add("da");
		lc4.localeCodeList.add("da_DK");
		langCompareList.add(lc4);
		
		LangCompare lc5 = new LangCompare();
		lc5.wuCode = "DL";
		lc5.localeCodeList.add("de");
		lc5.localeCodeList.add("de_AT");
		lc5.localeCodeList.add("de_CH");
		lc5.localeCodeList.add("de_DE");
		lc5.localeCodeList.add("de_LI");
		langCompareList.add(lc5);
		
		LangCompare lc6 = new LangCompare();
		lc6.wuCode = "GR";
		lc6.localeCodeList.add("el");
		lc6.localeCodeList.add("el_GR");
		langCompareList.add(lc6);
		
		// en and en_AU share one row, while each other listed English country gets its own EN row;
		// an unlisted one such as en_JM matches nothing and still ends at the EN default.
		LangCompare lc7 = new LangCompare();
		lc7.wuCode = "EN";
		lc7.localeCodeList.add("en");
		lc7.localeCodeList.add("en_AU");
		langCompareList.add(lc7);
		
		LangCompare lc8 = new LangCompare();
		lc8.wuCode = "EN";
		lc8.localeCodeList.add("en_CA");
		langCompareList.add(lc8);
		
		LangCompare lc9 = new LangCompare();
		lc9.wuCode = "LI";
		lc9.localeCodeList.add("en_GB");
		langCompareList.add(lc9);
		
		LangCompare lc10 = new LangCompare();
		lc10.wuCode = "EN";
		lc10.localeCodeList.add("en_IE");
		langCompareList.add(lc10);
		
		LangCompare lc11 = new LangCompare();
		lc11.wuCode = "EN";
		lc11.localeCodeList.add("en_IN");
		langCompareList.add(lc11);
		
		LangCompare lc12 = new LangCompare();
		lc12.wuCode = "EN";
		lc12.localeCodeList.add("en_NZ");
		langCompareList.add(lc12);
		
		LangCompare lc13 = new LangCompare();
		lc13.wuCode = "EN";
		lc13.localeCodeList.add("en_SG");
		langCompareList.add(lc13);
		
		LangCompare lc14 = new LangCompare();
		lc14.wuCode = "EN";
		lc14.localeCodeList.add("en_US");
		langCompareList.add(lc14);
		
		LangCompare lc15 = new LangCompare();
		lc15.wuCode = "AF";
		lc15.localeCodeList.add("en_ZA");
		langCompareList.add(lc15);
		
		LangCompare lc16 = new LangCompare();
		lc16.wuCode = "SP";
		lc16.localeCodeList.add("es");
		lc16.localeCodeList.add("es_ES");
		lc16.localeCodeList.add("es_US");
		langCompareList.add(lc16);
		
		LangCompare lc17 = new LangCompare();
		lc17.wuCode = "FI";
		lc17.localeCodeList.add("fi");
		lc17.localeCodeList.add("fi_FI");
		langCompareList.add(lc17);
		
		// fr_BE, fr_CH, fr and fr_FR all give FR; only fr_CA maps to FC.
		LangCompare lc18 = new LangCompare();
		lc18.wuCode = "FR";
		lc18.localeCodeList.add("fr_BE");
		langCompareList.add(lc18);
		
		LangCompare lc19 = new LangCompare();
		lc19.wuCode = "FC";
		lc19.localeCodeList.add("fr_CA");
		langCompareList.add(lc19);
		
		LangCompare lc20 = new LangCompare();
		lc20.wuCode = "FR";
		lc20.localeCodeList.add("fr_CH");
		langCompareList.add(lc20);
		
		LangCompare lc21 = new LangCompare();
		lc21.wuCode = "FR";
		lc21.localeCodeList.add("fr");
		lc21.localeCodeList.add("fr_FR");
		langCompareList.add(lc21);
		
		LangCompare lc22 = new LangCompare();
		lc22.wuCode = "IL";
		lc22.localeCodeList.add("he");
		lc22.localeCodeList.add("he_IL");
		langCompareList.add(lc22);
		
		LangCompare lc23 = new LangCompare();
		lc23.wuCode = "HI";
		lc23.localeCodeList.add("hi");
		lc23.localeCodeList.add("hi_IN");
		langCompareList.add(lc23);
		
		LangCompare lc24 = new LangCompare();
		lc24.wuCode = "CR";
		lc24.localeCodeList.add("hr");
		lc24.localeCodeList.add("hr_HR");
		langCompareList.add(lc24);
		
		LangCompare lc25 = new LangCompare();
		lc25.wuCode = "HU";
		lc25.localeCodeList.add("hu");
		lc25.localeCodeList.add("hu_HU");
		langCompareList.add(lc25);
		
		LangCompare lc26 = new LangCompare();
		lc26.wuCode = "ID";
		lc26.localeCodeList.add("id");
		lc26.localeCodeList.add("id_ID");
		langCompareList.add(lc26);
		
		LangCompare lc27 = new LangCompare();
		lc27.wuCode = "IT";
		lc27.localeCodeList.add("it");
		lc27.localeCodeList.add("it_CH");
		lc27.localeCodeList.add("it_IT");
		langCompareList.add(lc27);
		
		LangCompare lc28 = new LangCompare();
		lc28.wuCode = "JP";
		lc28.localeCodeList.add("ja");
		lc28.localeCodeList.add("ja_JP");
		langCompareList.add(lc28);
		
		LangCompare lc29 = new LangCompare();
		lc29.wuCode = "KR";
		lc29.localeCodeList.add("ko");
		lc29.localeCodeList.add("ko_KR");
		langCompareList.add(lc29);
		
		LangCompare lc30 = new LangCompare();
		lc30.wuCode = "LT";
		lc30.localeCodeList.add("lt");
		lc30.localeCodeList.add("lt_LT");
		langCompareList.add(lc30);
		
		LangCompare lc31 = new LangCompare();
		lc31.wuCode = "LV";
		lc31.localeCodeList.add("lv");
		lc31.localeCodeList.add("lv_LV");
		langCompareList.add(lc31);
		
		LangCompare lc32 = new LangCompare();
		lc32.wuCode = "NO";
		lc32.localeCodeList.add("nb");
		lc32.localeCodeList.add("nb_NO");
		langCompareList.add(lc32);
		
		LangCompare lc33 = new LangCompare();
		lc33.wuCode = "NL";
		lc33.localeCodeList.add("nl");
		lc33.localeCodeList.add("nl_BE");
		lc33.localeCodeList.add("nl_NL");
		langCompareList.add(lc33);
		
		LangCompare lc34 = new LangCompare();
		lc34.wuCode = "PL";
		lc34.localeCodeList.add("pl");
		lc34.localeCodeList.add("pl_PL");
		langCompareList.add(lc34);
		
		// pt, pt_PT and pt_BR all map to BR.
		LangCompare lc35 = new LangCompare();
		lc35.wuCode = "BR";
		lc35.localeCodeList.add("pt");
		lc35.localeCodeList.add("pt_PT");
		lc35.localeCodeList.add("pt_BR");
		langCompareList.add(lc35);

		LangCompare lc36 = new LangCompare();
		lc36.wuCode = "RO";
		lc36.localeCodeList.add("ro");
		lc36.localeCodeList.add("ro_RO");
		langCompareList.add(lc36);
		
		LangCompare lc37 = new LangCompare();
		lc37.wuCode = "RU";
		lc37.localeCodeList.add("ru");
		lc37.localeCodeList.add("ru_RU");
		langCompareList.add(lc37);
		
		LangCompare lc38 = new LangCompare();
		lc38.wuCode = "SK";
		lc38.localeCodeList.add("sk");
		lc38.localeCodeList.add("sk_SK");
		langCompareList.add(lc38);
		
		LangCompare lc39 = new LangCompare();
		lc39.wuCode = "SL";
		lc39.localeCodeList.add("sl");
		lc39.localeCodeList.add("sl_SI");
		langCompareList.add(lc39);
		
		LangCompare lc40 = new LangCompare();
		lc40.wuCode = "SR";
		lc40.localeCodeList.add("sr");
		lc40.localeCodeList.add("sr_RS");
		langCompareList.add(lc40);
		
		LangCompare lc41 = new LangCompare();
		lc41.wuCode = "SW";
		lc41.localeCodeList.add("sv");
		lc41.localeCodeList.add("sv_SE");
		langCompareList.add(lc41);
		
		LangCompare lc42 = new LangCompare();
		lc42.wuCode = "TH";
		lc42.localeCodeList.add("th");
		lc42.localeCodeList.add("th_TH");
		langCompareList.add(lc42);
		
		LangCompare lc43 = new LangCompare();
		lc43.wuCode = "TL";
		lc43.localeCodeList.add("tl");
		lc43.localeCodeList.add("tl_PH");
		langCompareList.add(lc43);
		
		LangCompare lc44 = new LangCompare();
		lc44.wuCode = "TR";
		lc44.localeCodeList.add("tr");
		lc44.localeCodeList.add("tr_TR");
		langCompareList.add(lc44);
		
		LangCompare lc45 = new LangCompare();
		lc45.wuCode = "UA";
		lc45.localeCodeList.add("uk");
		lc45.localeCodeList.add("uk_UA");
		langCompareList.add(lc45);
		
		LangCompare lc46 = new LangCompare();
		lc46.wuCode = "VU";
		lc46.localeCodeList.add("vi");
		lc46.localeCodeList.add("vi_VN");
		langCompareList.add(lc46);
		
		LangCompare lc47 = new LangCompare();
		lc47.wuCode = "CN";
		lc47.localeCodeList.add("zh");
		lc47.localeCodeList.add("zh_CN");
		langCompareList.add(lc47);
		
		// zh_TW has its own row mapping to TW, while an unlisted pair such as zh_HK falls back to
		// EN.
		LangCompare lc48 = new LangCompare();
		lc48.wuCode = "TW";
		lc48.localeCodeList.add("zh_TW");
		langCompareList.add(lc48);
	}
	
	
	/**
	 * Builds "language_COUNTRY" from the default locale, for example "de" and "AT" give "de_AT",
	 * which maps to DL. With an empty country only the language is used, so "fr" alone matches FR.
	 * A language_COUNTRY pair not in the table, such as "de_BE", falls back to EN.
	 */
	private String getWUndergroundLangCodeByLocale(){
		
		// All 49 rows are rebuilt on every call and discarded afterwards.
		ArrayList<LangCompare> langCompareList = new ArrayList<LangCompare>();
		createLangCompareList(langCompareList);
		
		String localeLangCode = Locale.getDefault().getLanguage();
	    String countryCode = Locale.getDefault().getCountry();
	    String lang = localeLangCode;
	    if(countryCode != null && !countryCode.equals("")){
	    	lang = localeLangCode + "_" + countryCode;
	    }
	    
	    // Linear scan from the first row; contains compares with String.equals, so matching is
	    // exact and case-sensitive. For en_US the scan passes the earlier rows and stops at the
	    // en_US row, returning EN.
	    for (int i = 0; i < langCompareList.size(); i++) {
			LangCompare lc = langCompareList.get(i);
			if(lc.localeCodeList.contains(lang)){
				return lc.wuCode;
			}
		}
		
	    return "EN";
	}

	

}
