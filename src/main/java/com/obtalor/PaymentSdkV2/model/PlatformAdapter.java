package com.obtalor.PaymentSdkV2.model;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The settings of assets/payment.properties: the platform lists and the price of each charge index.
 */
public class PlatformAdapter {

	public static Properties settings = new Properties();

	public static Properties load(Context context) {
		settings = new Properties();
		try {
			InputStream in = context.getAssets().open("payment.properties");
			settings.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return settings;
	}

	public static ArrayList<String> getChannelPlatform() {
		return getList("channelPlatform");
	}

	public static ArrayList<String> getSupportPlatform() {
		return getList("supportPlatform");
	}

	public static ArrayList<String> getOperatorPlatform() {
		return getList("operatorPlatform");
	}

	public static String getChargePrice(Context context, String index) {
		if (settings.isEmpty())
			load(context);
		return settings.getProperty("price" + index, "0");
	}

	private static ArrayList<String> getList(String key) {
		ArrayList<String> list = new ArrayList<String>();
		for (String name : settings.getProperty(key, "").split(","))
			if (!name.trim().equals(""))
				list.add(name.trim());
		return list;
	}
}
