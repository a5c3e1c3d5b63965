package com.galrobex.weather.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the city out of a geocoding reply: the LocalityName of the first placemark. Later
 * placemarks are ignored.
 */
public class GeoHandler extends DefaultHandler {

	private final StringBuilder currentValue = new StringBuilder();
	private String city;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Cleared at every start tag, so the buffer holds only the text since the last one.
		currentValue.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Buffers the data; a text may come in several chunks.
		currentValue.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The null check keeps the first placemark's city. localName is filled only by a
		// namespace-aware parser.
		if (city == null && localName.equalsIgnoreCase(WeatherElements.Geo.LOCALITY_NAME)) {
			city = currentValue.toString().trim();
		}
	}

	/**
	 * The city name, e.g. "Miskolc", or null when the reply named none.
	 */
	public String getResult() {
		return city;
	}
}
