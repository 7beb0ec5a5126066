/*
 * Three text point sizes, largest to smallest: 26, 22 and 18.
 */
package com.melderen.gushicicn.db;

public class AppConstants {
	public static final int FONT_BIG = 26;//大号字体
	public static final int FONT_MIDDLE = 22;//中号字体
	public static final int FONT_SMALL = 18;//小号字体
}
