/*
 * Date format choices stored by Settings; toString gives the dash-separated pattern, for example
 * DD_MM_YYYY prints dd-mm-yyyy.
 */
package com.galrobex.settings;

public enum SettingsDate {
  MM_DD_YYYY("mm-dd-yyyy"), 
  DD_MM_YYYY("dd-mm-yyyy"),
  YYYY_MM_DD("yyyy-mm-dd");

  private String value;

  private SettingsDate(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }

}
