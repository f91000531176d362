/*
 * Shows the app's options menu and carries out its entries: closing the activity, showing
 * build-information and terms dialogs, and opening the store page. The constructor passes the
 * DeviceInfo user ID to the FirebaseAnalytics instance. showMenu routes each chosen item to
 * handleMenuItem, which reports it through logEvent before acting. handleMenuItem returns true for
 * the IDs it handles and false for any other, so unhandled items are left to other handlers.
 */
package app.bubble;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.al;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.internal.e.du;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;

public final class OptionsMenu
{

	private Activity activity;
	private View anchorView;

	protected FirebaseAnalytics analytics;
	/**
	 * Prefixes id with the package name and a dot, so id QUIT in package p becomes p.QUIT, which
	 * is passed with an empty Bundle to the analytics instance.
	 */
	private void logEvent(String id)
	{
		String packageId = this.activity.getApplicationContext().getPackageName();
		Bundle params = new Bundle();
		this.analytics.a(packageId + "." + id, params);
	}

	public OptionsMenu(Activity activity, View anchorView)
	{
		this.activity = activity;
		this.anchorView = anchorView;

		// Google Analytics for Firebase
		final DeviceInfo deviceInfo = new DeviceInfo(activity);
		this.analytics = FirebaseAnalytics.getInstance(this.activity);
		// DeviceInfo returns the stored ID once any instance has saved it, so this value stays the
		// same across menus and launches.
		this.analytics.a(deviceInfo.userId);
	}

	public final void showMenu()
	{
		// Inflate the options menu into a popup anchored on the view
		al popup = new al(this.activity, this.anchorView);
		popup.a().inflate(R.menu.menu_options, popup.a_4);
		// Each chosen item is forwarded to handleMenuItem, and its boolean result is returned.
		popup.c = new al.a() { @Override public final boolean a(MenuItem item) { return handleMenuItem(item); } };
		popup.b.a();
	}

	public final boolean handleMenuItem(MenuItem item)
	{
		final com.google.firebase.remoteconfig.a remoteConfig = com.google.firebase.remoteconfig.a.a();
		// Built anew on each click, before the item is known, even for items that never use it.
		final DeviceInfo deviceInfo = new DeviceInfo(this.activity);

		// Handle menu item clicks here
		switch (item.getItemId())
		{

			// Home and quit both close the activity; only the reported event name differs.
			case android.R.id.home:
			{
				logEvent("HOME");
				this.activity.finish();
				return true;
			}

			case R.id.action_quit:
			{
				logEvent("QUIT");
				this.activity.finish();
				return true;
			}

			case R.id.action_version:
			{
				logEvent("VERSION");

				String textInfo = deviceInfo.getDeviceInfo();

				// Look up the synchro string in the remote config, then in its fallback values
				du config = remoteConfig.f;
				String synchro = du.a(config.d, "StringSynchro", "String");
				if (synchro == null)
				{
					synchro = du.a(config.e, "StringSynchro", "String");
					if (synchro == null)
					{
						// When neither source holds the key, the dialog shows an empty Synchro
						// value.
						synchro = "";
					}
				}
				textInfo += "\nSynchro : " + synchro;

				String titleInfo = this.activity.getResources().getString(R.string.menu_version);
				final android.support.v7.app.b.a dialogInfo = new android.support.v7.app.b.a(this.activity);
				dialogInfo.a();
				dialogInfo.a(titleInfo);
				dialogInfo.b(textInfo);
				dialogInfo.b();
				// The OK listener's body is empty, so the button adds no action of its own.
				dialogInfo.a("OK", new DialogInterface.OnClickListener()
					{
						@Override public final void onClick(DialogInterface dialog, int which) {}
					});
				dialogInfo.d();
				return true;
			}

			case R.id.action_info:
			{
				logEvent("EULA");

				// Read the terms and conditions into local buffer
				String eula = "";
				// A read failure leaves eula empty, and the dialog is still shown with the app
				// name and info text.
				try
				{
					InputStream eulaStream = this.activity.getResources().openRawResource(R.raw.eula);
					// The buffer is sized from available() and filled with a single read call.
					byte[] bytes = new byte[eulaStream.available()];
					eulaStream.read(bytes);
					eulaStream.close();
					// Decodes the bytes with the platform default charset.
					eula = new String(bytes);
				}
				catch (IOException e) {e.printStackTrace();}

				// Construct the associated message
				String textInfo = this.activity.getResources().getString(R.string.app_name);
				// App name and info text are joined without a separator, so any spacing must come
				// from the string resources.
				textInfo += this.activity.getResources().getString(R.string.text_info);
				textInfo += "\n\n" + eula + "\n\n";

				String titleInfo = this.activity.getResources().getString(R.string.menu_info);
				final android.support.v7.app.b.a dialogInfo = new android.support.v7.app.b.a(this.activity);
				dialogInfo.a();
				dialogInfo.a(titleInfo);
				dialogInfo.b(textInfo);
				dialogInfo.b();
				dialogInfo.a("OK", new DialogInterface.OnClickListener()
					{
						@Override public final void onClick(DialogInterface dialog, int which) {}
					});
				dialogInfo.d();
				return true;
			}

			case R.id.action_market:
			{
				logEvent("MARKET");

				// Send the user to the app details page in market

				String packageID = this.activity.getApplicationContext().getPackageName();
				// Tries the market prefix first; if no activity handles it, retries with the web
				// URL prefix, and if that also fails it shows a short toast.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.android_market_prefix) + packageID));
				try
				{
					this.activity.startActivity(intent);
				}
				catch(ActivityNotFoundException anfe)
				{
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.getString(R.string.android_market_url_prefix) + packageID));
					try
					{
						this.activity.startActivity(intent);
					}
					catch(ActivityNotFoundException anfe2)
					{
						Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.menu_marketnotfound), Toast.LENGTH_SHORT).show();
					}
				}
				// Returns true in every case, including when only the toast was shown.
				return true;
			}

			default:
				// False marks item IDs that this menu does not handle.
				return false;
		}
	}

}
