package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.Random;

/**
 * The SDK's entry: a game calls init once, pay for each charge point, and exit when it quits.
 */
public class PaymentJoy {

	public static Activity mActivity;
	public static Context mContext;
	public static SharedPreferences pre;
	public static String PayTime = "";
	public static String PayType = "0";
	public static String PayCode = "0";
	public static String mOperatorName = "";
	public static boolean issecond;
	public static boolean isFirstPayMin;
	public static boolean isFirstPayMax;
	public static String minprice = "";
	public static String maxprice = "";
	public static float goodsPrice;
	public static float totalPrice;
	public static int totalnumber;
	public static String exitsec = "";
	public static boolean isopennet;
	public static String curscPlatform = "";
	static String gameid = "";
	static String cid = "";
	private static ChargeCheckHandler handler;

	public static void init(Activity act, PaymentCallback callback) {
		mActivity = act;
		mContext = act;
		Properties settings = PlatformAdapter.load(act);
		gameid = settings.getProperty("gameid", "");
		cid = settings.getProperty("cid", "");
		exitsec = settings.getProperty("exitsec", "");
		minprice = settings.getProperty("minprice", "");
		maxprice = settings.getProperty("maxprice", "");
		Constants.DATATIME = settings.getProperty("DATATIME", "");
		Constants.curOpen = (int) getNumber(settings, "curOpen");
		Constants.curchargeprice = getNumber(settings, "curchargeprice");
		Constants.curLogMonthprice = getNumber(settings, "curLogMonthprice");
		Constants.curLogTodayprice = getNumber(settings, "curLogTodayprice");
		Constants.curLogNumber = (int) getNumber(settings, "curLogNumber");
		Constants.curNumber = (int) getNumber(settings, "curNumber");

		// 46000/46002/46007 China Mobile, 46001/46006 China Unicom, 46003/46005/46011 China Telecom
		String operator = ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if (operator == null)
			mOperatorName = "";
		else if (operator.matches("4600[027]"))
			mOperatorName = "CM";
		else if (operator.matches("4600[16]"))
			mOperatorName = "CU";
		else if (operator.matches("460(0[35]|11)"))
			mOperatorName = "CT";
		else
			mOperatorName = "";

		PaymentConfig.callback = callback;
		handler = new ChargeCheckHandler(Looper.getMainLooper());
		if (getNetworkInfo(act).equals("0")) {
			setMobileData(true);
			isopennet = true;
		}
	}

	public static void pay(int chargeIndex) {
		goodsPrice = Float.parseFloat(PlatformAdapter.getChargePrice(mContext, "" + chargeIndex));
		handler.sendEmptyMessage(chargeIndex);
	}

	public static void exit(Activity act) {
		if (PlatformAdapter.getChannelPlatform().size() > 0) {
			new ExitCallback(act).onCallback(exitsec.equals("") ? 103 : 100, "exit", "");
		} else {
			new AlertDialog.Builder(act).setCancelable(false).setTitle("退出")
					.setMessage("是否确定退出？")
					.setPositiveButton("确定", new ExitClickListener(act))
					.setNegativeButton("返回", null).show();
		}
	}

	/** Charges on the SIM operator's platform. */
	static void paysms(int i) {
		paysms1(i, mOperatorName, "");
	}

	/** Charges on the given platform; ChargeCallback takes the answer, 100 paid and 102 unpaid. */
	static void paysms1(int i, String platform, String json) {
		curscPlatform = platform;
		boolean paid = GameInterface.doBilling(i);
		new ChargeCallback(platform, i).onCallback(paid ? 100 : 102, platform, json);
	}

	/** Asks for a random 4-digit code: the same code typed charges, a wrong one fails. */
	static void showSdkAPICheckCode(int i) {
		String code = String.valueOf(1000 + new Random().nextInt(9000));
		EditText input = new EditText(mActivity);
		showCheck(i, new AlertDialog.Builder(mActivity).setMessage("请输入验证码：" + code).setView(input),
				input, code);
	}

	/** Shows the game's icon with the price: confirming charges. */
	static void showSdkAPICheckIcon(int i) {
		showCheck(i, new AlertDialog.Builder(mActivity)
				.setIcon(mActivity.getApplicationInfo().loadIcon(mActivity.getPackageManager()))
				.setMessage("确认支付" + goodsPrice + "元？"), null, null);
	}

	private static void showCheck(final int i, AlertDialog.Builder builder, final EditText input,
			final String code) {
		builder.setCancelable(false).setTitle("支付验证")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (input == null || input.getText().toString().equals(code))
							paysms(i);
						else
							fail(i);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fail(i);
					}
				}).show();
	}

	static void fail(int i) {
		PaymentConfig.InnerResult(2, new ArrayList<String>(Arrays.asList("" + i, "1", "1", "1")));
	}

	private static float getNumber(Properties settings, String key) {
		return Float.parseFloat(settings.getProperty(key, "0"));
	}

	static String getgameid() {
		return gameid;
	}

	static String getcid() {
		return cid;
	}

	/** "0" no network, "1" Wi-Fi, "2" mobile. */
	static String getNetworkInfo(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return "0";
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "2";
	}

	static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
	}

	/** The first IPv4 address of the network interfaces that is not the loopback. */
	static String getLocalIpAddress() throws SocketException {
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			for (InetAddress address : Collections.list(ni.getInetAddresses()))
				if (!address.isLoopbackAddress() && address instanceof Inet4Address)
					return address.getHostAddress();
		return "";
	}

	static void setMobileData(boolean enabled) {
		((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enabled);
	}
}
