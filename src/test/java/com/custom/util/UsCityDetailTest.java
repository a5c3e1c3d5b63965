/*
 * Checks that UsCityDetail maps full US state names to two-letter codes and gives null for
 * anything else.
 */
package com.custom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galrobex.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 24: the state codes of US regions.
 */
@RunWith(AppTestRunner.class)
public class UsCityDetailTest {

	@Test
	public void stateNameGivesItsCodeAndAnythingElseNull() {
		UsCityDetail states = new UsCityDetail();
		assertEquals("NY", states.getStateCode("New York"));
		assertEquals("DC", states.getStateCode("District Of Columbia"));
		// The lookup is case sensitive: a known state in lower case gives null, like a name that
		// is no state.
		assertNull(states.getStateCode("new york"));
		assertNull(states.getStateCode("France"));
	}
}
