/*
 * Enum singleton that maps weather icon drawable ids to one of four background effect drawables:
 * clear, cloud, rain or snow. The map is filled once in the constructor when INSTANCE is
 * initialised, and is only read after that. getEffectImage returns the mapped id, or 0 for an icon
 * with no entry.
 */
package com.galrobex.weather;

import com.bralarex.R;

import java.util.HashMap;
import java.util.Map;

public enum EffectHolder {

	INSTANCE;
	/**
	 * The HashMap is not synchronised, but it is written only during enum initialisation, which
	 * the JVM finishes before any thread can reach INSTANCE, so later lookups see the full map.
	 */
	private final Map<Integer, Integer> effectMap = new HashMap<Integer, Integer>();
	

	 private EffectHolder() {
	 fillEffectMap();
	 }

	public int getEffectImage(final int weatherIconId) {
		// The int key is autoboxed, so the lookup matches by value. A missing icon yields null,
		// which becomes 0, and since 0 is not a valid resource id, callers can test for it.
		final Integer effectId = effectMap.get(weatherIconId);

		return effectId == null ? 0 : effectId;
	}
	
	// Maps each weather icon to its background effect image
	private void fillEffectMap(){
		// Several icons share one effect. For example, fog and overcast give effect_cloud, hail,
		// storm and thunderstorm give effect_rain, and haze and wind give effect_clear.
		effectMap.put(R.drawable.icon_clear, R.drawable.effect_clear);
		effectMap.put(R.drawable.icon_cloudy, R.drawable.effect_cloud);
		effectMap.put(R.drawable.icon_flurry, R.drawable.effect_snow);
		effectMap.put(R.drawable.icon_fog, R.drawable.effect_cloud);
		effectMap.put(R.drawable.icon_hail, R.drawable.effect_rain);
		effectMap.put(R.drawable.icon_haze, R.drawable.effect_clear);
		effectMap.put(R.drawable.icon_ice, R.drawable.effect_snow);
		effectMap.put(R.drawable.icon_icesnow, R.drawable.effect_snow);
		effectMap.put(R.drawable.icon_light_rain, R.drawable.effect_rain);
		effectMap.put(R.drawable.icon_mostlysunny, R.drawable.effect_clear);
		// Each icon_n_ entry maps to the same effect as the entry without the n_.
		effectMap.put(R.drawable.icon_n_clear, R.drawable.effect_clear);
		effectMap.put(R.drawable.icon_n_mostlysunny, R.drawable.effect_clear);
		effectMap.put(R.drawable.icon_n_partlycloudy, R.drawable.effect_cloud);
		effectMap.put(R.drawable.icon_n_partlysunny, R.drawable.effect_cloud);
		effectMap.put(R.drawable.icon_n_scatteredshowers,
				R.drawable.effect_rain);
		effectMap.put(R.drawable.icon_n_scatteredsnow, R.drawable.effect_snow);
		effectMap.put(R.drawable.icon_n_scatteredthunderstorms,
				R.drawable.effect_rain);
		effectMap.put(R.drawable.icon_overcast, R.drawable.effect_cloud);
		effectMap.put(R.drawable.icon_partlycloudy, R.drawable.effect_cloud);
		effectMap.put(R.drawable.icon_partlysunny, R.drawable.effect_cloud);
		effectMap.put(R.drawable.icon_rain, R.drawable.effect_rain);
		// Mixed rain and snow maps to the snow effect, not rain.
		effectMap.put(R.drawable.icon_rainandsnow, R.drawable.effect_snow);
		effectMap.put(R.drawable.icon_scatteredshowers, R.drawable.effect_rain);
		effectMap.put(R.drawable.icon_scatteredsnow, R.drawable.effect_snow);
		effectMap.put(R.drawable.icon_scatteredthunderstorms, R.drawable.effect_rain);
		effectMap.put(R.drawable.icon_showers, R.drawable.effect_rain);
		effectMap.put(R.drawable.icon_snow, R.drawable.effect_snow);
		effectMap.put(R.drawable.icon_storm, R.drawable.effect_rain);
		effectMap.put(R.drawable.icon_thunderstorm, R.drawable.effect_rain);
		// Any icon id not listed here gets 0 from getEffectImage.
		effectMap.put(R.drawable.icon_wind, R.drawable.effect_clear);
    }
}
