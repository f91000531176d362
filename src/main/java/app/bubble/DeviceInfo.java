/*
 * Creates a per-install user ID and a plain-text summary of the device and app build. The
 * constructor builds a candidate ID from the current time and random digits. Given an activity, it
 * adopts the ID already in the app's private preferences or saves the new one, so later instances
 * on that install share it. It also reads the version code, package name and debuggable flag from
 * the package manager, and getDeviceInfo formats these with Build values.
 */
package app.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DeviceInfo
{

	private Activity activity;
	String userId;
	private int versionCode = 0;
	private String packageName;
	private boolean debuggable = false;

	public DeviceInfo(Activity activity)
	{
		this.activity = activity;

		// Generate a user ID, kept in the preferences once stored
		SecureRandom random = new SecureRandom();
		Calendar now = Calendar.getInstance();
		String timestamp = new SimpleDateFormat("yyyyMMdd!HH:mm:ss", Locale.US).format(now.getTime());
		String userId = timestamp + "!" + new BigInteger(130, random).toString(32);
		// The timestamp and its separator fill 18 characters, so cutting at 30 keeps 12 base-32
		// digits of the random part.
		userId = userId.substring(0, 30);

		// With no activity the fresh ID is used but never saved, so each such instance gets a
		// different one.
		if (this.activity != null)
		{
			SharedPreferences appSettings = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);

			String storedUserId = appSettings.getString("UserID", null);
			if (storedUserId != null)
			{
				userId = storedUserId;
			}
			else
			{
				SharedPreferences.Editor appSettingsEditor = appSettings.edit();
				appSettingsEditor.putString("UserID", userId);
				// commit writes synchronously, so the ID is stored before the constructor returns.
				appSettingsEditor.commit();
			}
		}
		this.userId = userId;
		// These defaults (empty package, version 0, release) remain when there is no activity or
		// the package lookup throws.
		this.packageName = "";

		if (this.activity != null)
		{
			try
			{
				PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
				this.versionCode = packageInfo.versionCode;
				this.packageName = packageInfo.packageName;
				this.debuggable = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			}
			catch (PackageManager.NameNotFoundException e) {e.printStackTrace();
			}
		}
	}

	public final String getDeviceInfo()
	{
		String info = "";
		info += "Android SDK Version : " + Build.VERSION.SDK_INT + "\n";
		info += "Manufacturer : " + Build.MANUFACTURER + "\n";
		info += "Model : " + Build.MODEL + "\n";
		info += "Device : " + Build.DEVICE + "\n";
		info += "Product : " + Build.PRODUCT + "\n";

		info += "App Package : " + this.packageName + "\n";
		info += "App Version : " + this.versionCode + "\n";
		info += "App Build Type : " + (this.debuggable ? "debug" : "release");

		return info;
	}

}
