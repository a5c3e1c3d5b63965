/*
 * Empty subclass of BaseWidget that adds no fields or methods of its own.
 */
package com.galrobex.themes.vo;

public class Forecasts extends BaseWidget {
}
