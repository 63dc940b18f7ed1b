/*
 * Builds the app's opening screen: onCreate copies the display size into Global, parses the
 * bundled dashboard_menus.json with Gson into DashboardMenu beans, and shows them in a ListView
 * made in code and bound through PackageAdapter.
 */
package com.my.city.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.google.gson.Gson;
import com.my.city.app.beans.DashboardMenu;
import com.my.city.app.circularlist.Global;
import com.my.city.app.circularlist.PackageAdapter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Class DashboardActivity, the start: it shows the dashboard menus through {@link PackageAdapter}.
 */
public class DashboardActivity extends Activity {

	/**
	 * Sets the display's size, reads the menus from the asset dashboard_menus.json and lists them.
	 *
	 * @param savedInstanceState The saved instance state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// These are written before the adapter is built, because constructing PackageAdapter sets
		// CircularViewModifier.DEGTORAD from Global.dw and Global.dh.
		Global.dw = metrics.widthPixels;
		Global.dh = metrics.heightPixels;
		// Starts empty so a failed read still yields a list with no rows.
		List<DashboardMenu> menus = new ArrayList<>();
		try (Reader reader = new InputStreamReader(getAssets().open("dashboard_menus.json"), "UTF-8")) {
			menus = Arrays.asList(new Gson().fromJson(reader, DashboardMenu[].class));
		} catch (IOException e) {
			Print.log(e);
		}
		ListView list = new ListView(this);
		list.setAdapter(new PackageAdapter(this, menus));
		setContentView(list);
	}
}
