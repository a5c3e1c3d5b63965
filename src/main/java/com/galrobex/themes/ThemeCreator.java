package com.galrobex.themes;

import com.bralarex.R;
import com.galrobex.db.QueryFactory;

/**
 * Queues the seed rows of the widget theme tables in QueryFactory; they are inserted when the
 * database is created.
 * <p>
 * A theme family's drawables are named FAMILY_theme_PART: big, med and small are the bottom,
 * centre and top backgrounds, big2 a second bottom background (the forecasts widget shows only
 * that one layer), top, center and bottom the layers of the large clock, preview the picker image
 * and num_0 to num_9 the clock digits. A family without a full digit set borrows the set whose
 * name matches it best. The first theme seeded for each widget type is its active one.
 */
public class ThemeCreator {

	/**
	 * Android never generates 0 as a resource id, so 0 can mark a missing image. Passed as small,
	 * it stops addFamily from queuing a small clock theme.
	 */
	private static final int NONE = 0;

	/**
	 * QueryFactory takes the active flag as an int. Each type must get ACTIVE exactly once, on its
	 * first theme.
	 */
	private static final int ACTIVE = 1;
	private static final int INACTIVE = 0;

	/* Digit sets, images for 0 to 9. */
	private static final int[] DARK = {
			R.drawable.dark_theme_num_0, R.drawable.dark_theme_num_1, R.drawable.dark_theme_num_2,
			R.drawable.dark_theme_num_3, R.drawable.dark_theme_num_4, R.drawable.dark_theme_num_5,
			R.drawable.dark_theme_num_6, R.drawable.dark_theme_num_7, R.drawable.dark_theme_num_8,
			R.drawable.dark_theme_num_9 };

	private static final int[] GOLD = {
			R.drawable.gold_theme_num_0, R.drawable.gold_theme_num_1, R.drawable.gold_theme_num_2,
			R.drawable.gold_theme_num_3, R.drawable.gold_theme_num_4, R.drawable.gold_theme_num_5,
			R.drawable.gold_theme_num_6, R.drawable.gold_theme_num_7, R.drawable.gold_theme_num_8,
			R.drawable.gold_theme_num_9 };

	private static final int[] LIGHT = {
			R.drawable.light_theme_num_0, R.drawable.light_theme_num_1, R.drawable.light_theme_num_2,
			R.drawable.light_theme_num_3, R.drawable.light_theme_num_4, R.drawable.light_theme_num_5,
			R.drawable.light_theme_num_6, R.drawable.light_theme_num_7, R.drawable.light_theme_num_8,
			R.drawable.light_theme_num_9 };

	private static final int[] MISILVER = {
			R.drawable.misilver_theme_num_0, R.drawable.misilver_theme_num_1, R.drawable.misilver_theme_num_2,
			R.drawable.misilver_theme_num_3, R.drawable.misilver_theme_num_4, R.drawable.misilver_theme_num_5,
			R.drawable.misilver_theme_num_6, R.drawable.misilver_theme_num_7, R.drawable.misilver_theme_num_8,
			R.drawable.misilver_theme_num_9 };

	private static final int[] NIGHT = {
			R.drawable.night_theme_num_0, R.drawable.night_theme_num_1, R.drawable.night_theme_num_2,
			R.drawable.night_theme_num_3, R.drawable.night_theme_num_4, R.drawable.night_theme_num_5,
			R.drawable.night_theme_num_6, R.drawable.night_theme_num_7, R.drawable.night_theme_num_8,
			R.drawable.night_theme_num_9 };

	private static final int[] SLIMB = {
			R.drawable.slimb_theme_num_0, R.drawable.slimb_theme_num_1, R.drawable.slimb_theme_num_2,
			R.drawable.slimb_theme_num_3, R.drawable.slimb_theme_num_4, R.drawable.slimb_theme_num_5,
			R.drawable.slimb_theme_num_6, R.drawable.slimb_theme_num_7, R.drawable.slimb_theme_num_8,
			R.drawable.slimb_theme_num_9 };

	private static final int[] SLIMW = {
			R.drawable.slimw_theme_num_0, R.drawable.slimw_theme_num_1, R.drawable.slimw_theme_num_2,
			R.drawable.slimw_theme_num_3, R.drawable.slimw_theme_num_4, R.drawable.slimw_theme_num_5,
			R.drawable.slimw_theme_num_6, R.drawable.slimw_theme_num_7, R.drawable.slimw_theme_num_8,
			R.drawable.slimw_theme_num_9 };

	/**
	 * QueryFactory's list lives as long as the process, so the themes are queued only once.
	 */
	private static boolean created = false;

	/**
	 * Queues every theme: each family for clock layouts 1, 2 and 3 and the forecasts widget, the
	 * families with a top background also for the small clock, and the large clock's themes for
	 * layout 6.
	 */
	public static void initAllThemes() {
		// The flag is set before anything is queued, so any later call returns here and adds no
		// duplicate rows.
		if (created) {
			return;
		}
		created = true;

		// Dark comes first, so it is the active theme of every type it is seeded for.
		addFamily("Dark", R.drawable.dark_theme_preview, R.drawable.dark_theme_big,
				R.drawable.dark_theme_big2, R.drawable.dark_theme_med,
				R.drawable.dark_theme_small, DARK, ACTIVE);
		// Every family after Dark stays INACTIVE; giving one ACTIVE as well would seed two active
		// themes for each type it is queued for.
		addFamily("Light", R.drawable.light_theme_preview, R.drawable.light_theme_big,
				R.drawable.light_theme_big2, R.drawable.light_theme_med,
				R.drawable.light_theme_small, LIGHT, INACTIVE);
		addFamily("Gold", R.drawable.gold_theme_preview, R.drawable.gold_theme_big,
				R.drawable.gold_theme_big2, R.drawable.gold_theme_med,
				R.drawable.gold_theme_small, GOLD, INACTIVE);
		// With NONE as small, Night gets no small clock theme, and its layout 1 to 3 rows store 0
		// as the top background.
		addFamily("Night", R.drawable.night_theme_preview, R.drawable.night_theme_big,
				R.drawable.night_theme_big2, R.drawable.night_theme_med,
				NONE, NIGHT, INACTIVE);
		addFamily("Mi Silver", R.drawable.misilver_theme_preview, R.drawable.misilver_theme_big,
				R.drawable.misilver_theme_big2, R.drawable.misilver_theme_med,
				NONE, MISILVER, INACTIVE);
		addFamily("Mi Black", R.drawable.miblack_theme_preview, R.drawable.miblack_theme_big,
				R.drawable.miblack_theme_big2, R.drawable.miblack_theme_med,
				R.drawable.miblack_theme_small, SLIMB, INACTIVE);
		addFamily("Mi White", R.drawable.miwhite_theme_preview, R.drawable.miwhite_theme_big,
				R.drawable.miwhite_theme_big2, R.drawable.miwhite_theme_med,
				R.drawable.miwhite_theme_small, SLIMW, INACTIVE);
		addFamily("Minimal", R.drawable.minimal_theme_preview, R.drawable.minimal_theme_big,
				R.drawable.minimal_theme_big2, R.drawable.minimal_theme_med,
				NONE, SLIMW, INACTIVE);
		addFamily("Multi Black", R.drawable.multiblack_theme_preview,
				R.drawable.multiblack_theme_big, R.drawable.multiblack_theme_big2,
				R.drawable.multiblack_theme_med, NONE, SLIMB, INACTIVE);
		addFamily("Neon Black", R.drawable.neonb_theme_preview, R.drawable.neonb_theme_big,
				R.drawable.neonb_theme_big2, R.drawable.neonb_theme_med,
				R.drawable.neonb_theme_small, SLIMB, INACTIVE);
		addFamily("Black Gloss", R.drawable.blackgloss_theme_preview,
				R.drawable.blackgloss_theme_big, R.drawable.blackgloss_theme_big2,
				R.drawable.blackgloss_theme_med, NONE, SLIMB, INACTIVE);
		addFamily("Gloss", R.drawable.gloss_theme_preview, R.drawable.gloss_theme_big,
				R.drawable.gloss_theme_big2, R.drawable.gloss_theme_med,
				NONE, DARK, INACTIVE);
		addFamily("Glass", R.drawable.glass_theme_preview, R.drawable.glass_theme_big,
				R.drawable.glass_theme_big2, R.drawable.glass_theme_med,
				R.drawable.glass_theme_small, LIGHT, INACTIVE);
		addFamily("Grey", R.drawable.grey_theme_preview, R.drawable.grey_theme_big,
				R.drawable.grey_theme_big2, R.drawable.grey_theme_med,
				R.drawable.grey_theme_small, MISILVER, INACTIVE);
		addFamily("Square", R.drawable.square_theme_preview, R.drawable.square_theme_big,
				R.drawable.square_theme_big2, R.drawable.square_theme_med,
				R.drawable.square_theme_small, DARK, INACTIVE);
		// Xmas has no big2, and its own digits stop at 2.
		addFamily("Xmas", R.drawable.xmas_theme_preview, R.drawable.xmas_theme_big,
				R.drawable.xmas_theme_big, R.drawable.xmas_theme_med,
				NONE, GOLD, INACTIVE);

		// The large clock: the big* families are the large versions of light and miwhite, with
		// their own clock background (med). New White has no clock background of its own and
		// shares New's second top.
		addLargeClock("Big Light", R.drawable.light_theme_preview, R.drawable.biglight_theme_med,
				R.drawable.light_theme_big, R.drawable.light_theme_med,
				R.drawable.light_theme_small, LIGHT, ACTIVE);
		// Big Light, queued just above, is the ACTIVE theme for layout 6, so the large clock
		// themes after it stay INACTIVE.
		addLargeClock("Big Mi White", R.drawable.miwhite_theme_preview,
				R.drawable.bigmiwhite_theme_med, R.drawable.miwhite_theme_big,
				R.drawable.miwhite_theme_med, R.drawable.miwhite_theme_small, SLIMW, INACTIVE);
		// Here the clock background is the family's med image, and the three layers come from the
		// bottom, center and top drawables instead of big, med and small.
		addLargeClock("Big Black Gloss", R.drawable.blackglossbig_theme_preview,
				R.drawable.blackgloss_theme_med, R.drawable.blackgloss_theme_bottom,
				R.drawable.blackgloss_theme_center, R.drawable.blackgloss_theme_top, SLIMB,
				INACTIVE);
		// New has no med image; its second top, top2, is used as the clock background.
		addLargeClock("New", R.drawable.new_theme_preview, R.drawable.new_theme_top2,
				R.drawable.new_theme_bottom, R.drawable.new_theme_center,
				R.drawable.new_theme_top, SLIMB, INACTIVE);
		addLargeClock("New White", R.drawable.newwhite_theme_preview, R.drawable.new_theme_top2,
				R.drawable.newwhite_theme_bottom, R.drawable.newwhite_theme_center,
				R.drawable.newwhite_theme_top, SLIMW, INACTIVE);
	}

	/**
	 * Queues one family as a theme of clock layouts 1, 2 and 3 (bottom big, centre med, top
	 * small) and of the forecasts widget (big2); with a top background (small is not NONE) also as
	 * a small clock theme.
	 */
	private static void addFamily(String name, int preview, int big, int big2, int med,
			int small, int[] digits, int active) {
		// Layouts 1, 2 and 3 get identical rows. digits must hold at least ten entries, or the
		// reads below throw ArrayIndexOutOfBoundsException.
		QueryFactory.createPremiumClockTheme1(name, big, med, small, preview, active,
				digits[0], digits[1], digits[2], digits[3], digits[4], digits[5], digits[6], digits[7], digits[8], digits[9]);
		QueryFactory.createPremiumClockTheme2(name, big, med, small, preview, active,
				digits[0], digits[1], digits[2], digits[3], digits[4], digits[5], digits[6], digits[7], digits[8], digits[9]);
		QueryFactory.createPremiumClockTheme3(name, big, med, small, preview, active,
				digits[0], digits[1], digits[2], digits[3], digits[4], digits[5], digits[6], digits[7], digits[8], digits[9]);
		// The forecasts widget shows only big2, so it gets neither the other backgrounds nor the
		// digits.
		QueryFactory.createForecastTheme(name, big2, preview, active);
		// Only families with a top background get a small clock theme. Dark is one of them, so
		// that type still gets an active theme.
		if (small != NONE) {
			QueryFactory.createSmallClockTheme(name, big, small, preview, active,
					digits[0], digits[1], digits[2], digits[3], digits[4], digits[5], digits[6], digits[7], digits[8], digits[9]);
		}
	}

	/**
	 * Queues a theme of the large clock (layout 6): clock background, then bottom, centre and top.
	 */
	private static void addLargeClock(String name, int preview, int clock, int bottom,
			int center, int top, int[] digits, int active) {
		// One row per call; unlike addFamily, this queues no forecast or small clock theme.
		QueryFactory.createPremiumClockTheme4(name, clock, bottom, center, top, preview, active,
				digits[0], digits[1], digits[2], digits[3], digits[4], digits[5], digits[6], digits[7], digits[8], digits[9]);
	}
}
