package com.obtalor.PaymentSdkV2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fxlib.util.FJHttp;
import com.obtalor.PaymentSdkV2.Log.FALog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Background thread that finds the device IP and calls the access service. Every failure is caught
 * and printed.
 */
class IpReportThread extends Thread{
	
	final ChargeCheckHandler outer;
	IpReportThread(ChargeCheckHandler o){
		outer = o;
	}
	
	@Override
	public void run() {

		try {

			String ip = "";

			// Network type "1" takes the Wi-Fi path and switches Wi-Fi on if it is off. The
			// address then reads 0 until a connection exists.
			if (PaymentJoy.getNetworkInfo(PaymentJoy.mActivity).equals("1")) {
				WifiManager wifiManager = (WifiManager) PaymentJoy.mActivity.getSystemService(Context.WIFI_SERVICE);

				if (!wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(true);  
				} 

				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				ip = PaymentJoy.intToIp(ipAddress);
			} else {
				ip = PaymentJoy.getLocalIpAddress();
			}

			FALog.i("server ip: " + ip);

			JSONObject conn = new JSONObject();  
			conn.put("ip", ip);   
			conn.put("pass", "1");   

			HashMap<String , String> req = new HashMap<String , String>();   

			String result = FJHttp.request("http://ria.access-host.example:8888/rw/service/accesswan.html" , req,"post"); 
			// The reply is only logged.
			FALog.i("Access: " + result); 


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
