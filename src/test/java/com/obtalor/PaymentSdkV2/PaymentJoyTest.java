package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.Logic.PaymentConfig;
import com.obtalor.PaymentSdkV2.constants.Constants;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest {

	private static final int YES = DialogInterface.BUTTON_POSITIVE;
	private static final int NO = DialogInterface.BUTTON_NEGATIVE;
	private Activity act;
	private String result;
	private final List<String> requests = new Vector<String>();
	private HttpServer server;
	private SecurityManager manager;

	@Before
	public void setUp() {
		PaymentJoy.totalPrice = PaymentJoy.totalnumber = 0;
		Constants.todayPrice = Constants.todaynumber = 0;
		PaymentJoy.isFirstPayMin = PaymentJoy.isFirstPayMax = PaymentJoy.isopennet = GameInterface.paid = false;
		PaymentJoy.pre = null;
		manager = System.getSecurityManager();
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		System.setSecurityManager(manager);
		if (server != null)
			server.stop(0);
	}

	private void init(String simOperator) {
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		PaymentJoy.init(act, new PaymentCallback() {
			@Override
			public void onCallback(int resultCode, String message, String json) {
				result = resultCode + ":" + message;
			}
		});
	}

	private void pay(int i, int... clicks) {
		result = null;
		PaymentJoy.pay(i);
		shadowOf(Looper.getMainLooper()).idle();
		for (int which : clicks)
			click(which);
	}

	private void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private void serve(int port, String path, final String reply) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes()));
				exchange.sendResponseHeaders(200, reply.length());
				exchange.getResponseBody().write(reply.getBytes());
				exchange.close();
			}
		});
		server.start();
	}

	private void awaitRequest() throws InterruptedException {
		for (int i = 0; i < 100 && requests.isEmpty(); i++)
			Thread.sleep(50);
		assertFalse(requests.isEmpty());
	}

	private void assertExit(int which) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			click(which);
			fail("no exit");
		} catch (SecurityException e) {
			assertTrue(act.isFinishing());
		}
	}

	@Test
	public void chargeAcceptedIsPaidAndDeclinedFails() {
		init("");
		GameInterface.paid = true;
		pay(1, YES);
		assertEquals("1:1|2.0|1|1", result);
		assertTrue(PaymentJoy.isFirstPayMin);
		assertFalse(PaymentJoy.isFirstPayMax);
		pay(1, NO);
		assertEquals("2:1|1|1|1", result);
	}

	@Test
	public void checkRulesChooseChargeCodeOrIcon() {
		init("");
		GameInterface.paid = true;
		Constants.curOpen = 0;
		pay(4, YES);
		assertEquals("1:4|30.0|1|1", result);
		assertTrue(PaymentJoy.isFirstPayMax);
		Constants.curOpen = 1;
		pay(4, YES);
		assertTrue(message().startsWith("请输入验证码"));
		PaymentJoy.gameid = "236001";
		pay(4, YES);
		assertTrue(message().startsWith("确认支付"));
		PaymentJoy.gameid = "100";
		Constants.curNumber = 2;
		pay(1, YES);
		assertEquals("1:1|2.0|1|1", result);
		pay(1, YES);
		assertTrue(message().startsWith("请输入验证码"));
	}

	@Test
	public void codeAndIconChecksChargeOrFail() {
		init("");
		GameInterface.paid = true;
		pay(4, YES);
		String code = message().substring(message().length() - 4);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(code);
		click(YES);
		assertEquals("1:4|30.0|1|1", result);
		pay(4, YES);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(code + "1");
		click(YES);
		assertEquals("2:4|1|1|1", result);
		PaymentJoy.gameid = "236001";
		pay(4, YES, YES);
		assertEquals("1:4|30.0|1|1", result);
	}

	@Test
	public void unpaidChargeFailsOrIsChargedAgain() {
		init("46000");
		pay(2, YES);
		assertEquals("2:2|1|1|1", result);
		PaymentJoy.gameid = "227";
		PaymentJoy.cid = "0002000";
		pay(2, YES);
		assertEquals("是否使用小米微信支付？", message());
		click(YES);
		assertEquals("2:2|1|1|1", result);
		pay(2, YES);
		GameInterface.paid = true;
		click(YES);
		assertEquals("MIWX", PaymentJoy.curscPlatform);
		assertEquals("1:2|6.0|1|1", result);
		PaymentJoy.gameid = "100";
		GameInterface.paid = false;
		PlatformAdapter.settings.setProperty("channelPlatform", "OPPO");
		pay(2, YES);
		assertEquals("OPPO", PaymentJoy.curscPlatform);
		assertEquals("2:2|1|1|1", result);
	}

	@Test
	public void cmChargeStoresPayTypeFromServer() throws Exception {
		serve(80, "/sp/cm.php", "3");
		init("46000");
		GameInterface.paid = true;
		pay(1, YES);
		SharedPreferences pre = act.getSharedPreferences("payment_file", Context.MODE_PRIVATE);
		assertEquals(PaymentConfig.getpaydate(), pre.getString("PayTime", ""));
		awaitRequest();
		String request = requests.get(0);
		assertTrue(request, request.startsWith("POST ") && request.contains("app_id=100")
				&& request.contains("channel_id=0001000") && request.contains("version=2") && request.contains("uid="));
		for (int i = 0; i < 100 && !pre.getString("PayType", "").equals("3"); i++)
			Thread.sleep(50);
		assertEquals("3", pre.getString("PayType", ""));
		assertEquals("1", pre.getString("PayCode", ""));
		pay(1, YES);
		assertEquals("0", pre.getString("PayCode", ""));
		assertEquals(1, requests.size());
	}

	@Test
	public void payReportsWifiIpToAccessService() throws Exception {
		serve(8888, "/rw/service/accesswan.html", "ok");
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		WifiManager wifi = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		init("");
		pay(1);
		awaitRequest();
		assertEquals("POST ", requests.get(0));
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void exitDialogOnChannelPlatform() {
		init("");
		PlatformAdapter.settings.setProperty("channelPlatform", "CM");
		PaymentJoy.exit(act);
		assertEquals("是否确定退出？", message());
		click(NO);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		PaymentJoy.exit(act);
		assertExit(YES);
	}

	@Test
	public void exitThroughCmDialog() {
		init("");
		PlatformAdapter.settings.setProperty("channelPlatform", "CM");
		PaymentJoy.exitsec = "CM_logo";
		PaymentJoy.exit(act);
		click(NO);
		assertFalse(act.isFinishing());
		PaymentJoy.exit(act);
		assertExit(YES);
	}

	@Test
	public void exitButtonSwitchesMobileDataOff() {
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		init("");
		TelephonyManager telephony = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		assertTrue(PaymentJoy.isopennet && telephony.isDataEnabled());
		PaymentJoy.exit(act);
		assertExit(YES);
		assertFalse(PaymentJoy.isopennet || telephony.isDataEnabled());
	}
}
