package com.galrobex.weather.parser;

import com.galrobex.weather.vo.CityDetail;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns a city search reply into one CityDetail per result element, in document order: areaName
 * gives the city name, country the country name and region the region.
 */
public class SearchCityWorldWeatherHandler extends DefaultHandler {

	private final ArrayList<CityDetail> result = new ArrayList<CityDetail>();
	private final StringBuilder currentValue = new StringBuilder();
	/**
	 * The result element being read; null outside of one, so tags there are ignored.
	 */
	private CityDetail current;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentValue.setLength(0);
		// The CityDetail is listed as soon as its result starts, so a result without areaName,
		// country or region still appears, with those fields null.
		if (localName.equalsIgnoreCase(WeatherElements.SearchWorld.RESULT)) {
			current = new CityDetail();
			result.add(current);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Buffers the data; a text may come in several chunks.
		currentValue.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (current == null) {
			return;
		}
		if (localName.equalsIgnoreCase(WeatherElements.SearchWorld.AREANAME)) {
			// For an areaName holding a nested element, the buffer still has that element's text
			// plus the whitespace after it, since no start tag came between; trim drops the
			// whitespace.
			current.cityName = currentValue.toString().trim();
		} else if (localName.equalsIgnoreCase(WeatherElements.SearchWorld.COUNTRY)) {
			current.countryName = currentValue.toString().trim();
		} else if (localName.equalsIgnoreCase(WeatherElements.SearchWorld.REGION)) {
			current.region = currentValue.toString().trim();
		} else if (localName.equalsIgnoreCase(WeatherElements.SearchWorld.RESULT)) {
			// Clearing current keeps tags between or after results from overwriting the last
			// place.
			current = null;
		}
	}

	/**
	 * The places found; empty when the reply held none.
	 */
	public ArrayList<CityDetail> getResult() {
		return result;
	}
}
