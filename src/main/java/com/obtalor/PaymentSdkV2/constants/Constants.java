package com.obtalor.PaymentSdkV2.constants;

/**
 * The check limits from the settings, and today's charges counted against them.
 */
public class Constants {

	public static String DATATIME = "";
	public static int curOpen;
	public static float curchargeprice;
	public static float curLogMonthprice;
	public static float curLogTodayprice;
	public static int curLogNumber;
	public static int curNumber;
	public static float todayPrice;
	public static int todaynumber;
}
