/*
 * Starts DashboardActivity under Robolectric through create, start and resume, and checks the list
 * it builds from the real dashboard_menus.json: three rows in order, each with a loaded icon and
 * an id one more than its position, plus the display size copied into Global.
 */
package com.my.city.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.my.city.app.circularlist.Global;
import com.my.city.app.circularlist.PackageAdapterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts DashboardActivity as Android would; this is the start command's test.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

	/**
	 * The activity lists every menu of the asset with its name, icon and id, and sets the display's size.
	 */
	@Test
	public void listsTheMenus() throws InterruptedException {
		DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		// android.R.id.content is the frame that setContentView fills, so its first child is the
		// ListView made in onCreate.
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ListAdapter adapter = list.getAdapter();
		String[] names = {"News", "Events", "Services"};
		assertEquals(names.length, adapter.getCount());
		for (int i = 0; i < names.length; i++) {
			View item = adapter.getView(i, null, list);
			assertEquals(names[i], ((TextView) item.findViewById(R.id.label_app_name)).getText().toString());
			// Icons arrive asynchronously, so the row is polled with the helper from
			// PackageAdapterTest.
			assertNotNull(PackageAdapterTest.awaitIcon(item));
			assertEquals(i + 1, adapter.getItemId(i));
		}
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, Global.dw);
		assertEquals(metrics.heightPixels, Global.dh);
	}
}
