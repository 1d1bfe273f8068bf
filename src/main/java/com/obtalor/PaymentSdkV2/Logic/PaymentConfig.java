package com.obtalor.PaymentSdkV2.Logic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Hands each result to the game's callback and keeps the counters that the charge checks read.
 */
public class PaymentConfig {

	public static PaymentCallback callback;

	public static void InnerResult(int result, ArrayList<String> cbParam) {
		if (result == 1) {
			PaymentJoy.totalPrice += PaymentJoy.goodsPrice;
			Constants.todayPrice += PaymentJoy.goodsPrice;
			PaymentJoy.totalnumber++;
			Constants.todaynumber++;
		}
		callback.onCallback(result, TextUtils.join("|", cbParam), "");
	}

	public static String getpaydate() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	public static int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
