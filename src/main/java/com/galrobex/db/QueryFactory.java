/*
 * Turns theme parameters into literal INSERT statements and appends them to one static list, which
 * is read through getQueryList(). The four public premium-clock variants fix the layout id, and
 * the first three also fix the clock background; all four share one private builder. The forecast
 * and small-clock methods build their rows directly. Every statement lists its values by position
 * without column names, so the order in each string must match the table's declared column order.
 */
package com.galrobex.db;

import com.jd.client.db.table.ColumnType;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers seed INSERT statements for the widget theme tables; they run in order from onCreate,
 * so when the database is first created and again on every upgrade.
 */
public enum QueryFactory {
    /**
     * All members are static, so this sole constant holds nothing and is not needed to call them.
     */
    ISNTANCE;

    /**
     * Grows by one statement per create call and is never cleared here, so calling a create method
     * twice adds the same insert twice; getQueryList returns this same list, not a copy.
     */
    private static final List<String> queryList = new ArrayList<String>();
    private static final String COMMA = ",";
    private static final String QUOTE = "'";
    private static final String END = ")";

    public static List<String> getQueryList() {
        return queryList;
    }

    /**
     * Fixes bgClock at 0 and layoutId at 1; Theme2 and Theme3 differ only in using layoutId 2 and
     * 3.
     */
    public static void createPremiumClockTheme1(String name, int bgBig, int bgMedium,
            int bgSmall, int preview, int active, int zero, int one, int two,
            int three, int four, int fifth, int six, int seven, int eight,
            int nine) {
        createPremiumClockTheme(name, 0, bgBig, bgMedium,
                bgSmall, preview, active, 1, zero, one, two, three, four, fifth,
                six, seven, eight, nine);
    }

    public static void createPremiumClockTheme2(String name, int bgBig, int bgMedium,
            int bgSmall, int preview, int active, int zero, int one, int two,
            int three, int four, int fifth, int six, int seven, int eight,
            int nine) {
        createPremiumClockTheme(name, 0, bgBig, bgMedium,
                bgSmall, preview, active, 2, zero, one, two, three, four, fifth,
                six, seven, eight, nine);
    }

    public static void createPremiumClockTheme3(String name, int bgBig, int bgMedium,
            int bgSmall, int preview, int active, int zero, int one, int two,
            int three, int four, int fifth, int six, int seven, int eight,
            int nine) {
        createPremiumClockTheme(name, 0, bgBig, bgMedium,
                bgSmall, preview, active, 3, zero, one, two, three, four, fifth,
                six, seven, eight, nine);
    }

    /**
     * The only variant that takes bgClock; it uses layoutId 6.
     */
    public static void createPremiumClockTheme4(String name, int bgClock, int bgBig, int bgMedium,
            int bgSmall, int preview, int active, int zero, int one, int two,
            int three, int four, int fifth, int six, int seven, int eight,
            int nine) {
        createPremiumClockTheme(name, bgClock, bgBig, bgMedium,
                bgSmall, preview, active, 6, zero, one, two, three, four, fifth,
                six, seven, eight, nine);
    }

    private static void createPremiumClockTheme(String name, int bgClock, int bgBig,
            int bgMedium, int bgSmall, int preview, int active, int layoutId, int zero,
            int one, int two, int three, int four, int fifth, int six, int seven, int eight,
            int nine) {
        final String nullId = String.valueOf(ColumnType.NULL);
        // Backgrounds are written small, medium, big, the reverse of the parameter order. Example:
        // createPremiumClockTheme1("A", 7, 8, 9, 5, 1, then ten digit values) yields
        // VALUES(nullId,'A',0,9,8,7,5,1,1, then the ten digit values).
        queryList.add("INSERT INTO " + DatabaseTables.Widget.TABLE_NAME_PREMIUM_CLOCK
                + " VALUES(" + nullId + COMMA + QUOTE + name + QUOTE + COMMA + bgClock + COMMA
                + bgSmall + COMMA + bgMedium + COMMA + bgBig + COMMA + preview + COMMA
                + active + COMMA + layoutId + COMMA + zero + COMMA + one + COMMA + two + COMMA + three
                + COMMA + four + COMMA + fifth + COMMA + six + COMMA + seven + COMMA + eight
                + COMMA + nine + END);
    }


    public static void createForecastTheme(String name, int bgBig, int preview, int active) {
        final String nullId = String.valueOf(ColumnType.NULL);
        // Five values: id, quoted name, bgBig, preview and active.
        queryList.add("INSERT INTO " + DatabaseTables.Widget.TABLE_NAME_FORECAST
                + " VALUES(" + nullId + COMMA
                + QUOTE + name + QUOTE + COMMA + bgBig + COMMA + preview + COMMA + active + END);
    }


    public static void createSmallClockTheme(String name, int bgBig, int bgSmall, int preview,
            int active, int zero, int one, int two, int three, int four, int fifth, int six,
            int seven, int eight, int nine) {
        final String nullId = String.valueOf(ColumnType.NULL);
        // Like the premium builder but with no bgClock or layoutId, and with bgSmall again written
        // before bgBig.
        queryList.add("INSERT INTO " + DatabaseTables.Widget.TABLE_NAME_SMALL_CLOCK + " VALUES("
                + nullId + COMMA + QUOTE + name + QUOTE + COMMA + bgSmall + COMMA + bgBig + COMMA
                + preview + COMMA + active + COMMA + zero + COMMA + one + COMMA + two + COMMA + three
                + COMMA + four + COMMA + fifth + COMMA + six + COMMA + seven + COMMA + eight
                + COMMA + nine + END);
    }

}
