/*
 * Exercises PackageAdapter in a real ListView of a Robolectric Activity, with menus parsed by Gson
 * as DashboardActivity parses them. The tests cover wrapping positions and ids, row binding and
 * layout, icon loading and its placeholder, click and pen listeners, and the DEGTORAD side effect
 * of construction. Pen input is simulated by dispatching stylus MotionEvents to a row, so the
 * row's own view listeners fire.
 */
package com.my.city.app.circularlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.my.city.app.R;
import com.my.city.app.beans.DashboardMenu;
import com.my.city.app.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tests PackageAdapter in a ListView of an Activity, on an xxhdpi display (3 pixels a dp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PackageAdapterTest {

	/** A menu whose icon is an asset, one without icon or name, and none. */
	private static final String MENUS = "[{'menu_item_id': '7', 'menu_item_name': 'News', 'menu_item_icon': 'file:///android_asset/news.png'},"
			+ " {'menu_item_name': ''}, null]";

	/** The list that shows the adapter. */
	private ListView list;

	/**
	 * Resets the shared settings and starts an Activity with a list.
	 */
	@Before
	public void setUp() {
		// These are static, and itemViews and failedIconShowsPlaceholder change them, so every
		// test starts without the largest fonts and without a placeholder.
		Constants.deviceMaxFontsSet = false;
		Constants.urlPlaceholder = null;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new ListView(activity);
		activity.setContentView(list);
	}

	/**
	 * Makes an adapter of the menus and shows it in the list.
	 *
	 * @param json The menus as JSON
	 * @return The adapter
	 */
	private PackageAdapter adapter(String json) {
		// Gson reads the single-quoted JSON leniently, and a null array entry becomes a null menu,
		// so MENUS yields three entries, the last one null.
		List<DashboardMenu> menus = Arrays.asList(new Gson().fromJson(json, DashboardMenu[].class));
		PackageAdapter adapter = new PackageAdapter(list.getContext(), menus);
		list.setAdapter(adapter);
		return adapter;
	}

	/**
	 * Idles the main looper until Glide has put a drawable into the icon, for 5 seconds at most.
	 *
	 * @param item An item view
	 * @return The icon's drawable
	 */
	public static Object awaitIcon(View item) throws InterruptedException {
		ImageView icon = item.findViewById(R.id.icon);
		// Each pass sleeps so the background load can finish, then idles the main looper to run
		// the callback that sets the drawable; after the last pass the result may still be null.
		for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return icon.getDrawable();
	}

	/**
	 * The count is the menu count, positions wrap around, and an item's id is its menu_item_id or 0.
	 */
	@Test
	public void items() {
		PackageAdapter adapter = adapter(MENUS);
		assertEquals(3, adapter.getCount());
		// Position 4 wraps to 4 mod 3 = 1, the second menu, and the same object comes back.
		assertSame(adapter.getItem(1), adapter.getItem(4));
		// Position 3 wraps to 0, the first menu, whose menu_item_id '7' gives 7.
		assertEquals(7, adapter.getItemId(3));
		// The second menu has no menu_item_id, so its id is 0.
		assertEquals(0, adapter.getItemId(1));
		PackageAdapter empty = new PackageAdapter(list.getContext(), Collections.emptyList());
		assertEquals(0, empty.getCount());
		assertNull(empty.getItem(0));
	}

	/**
	 * An item shows its menu's name and icon, hides what the menu lacks, and takes its height and
	 * margins from the adapter: raw pixels and an 80dp label, or margins in dp with the largest fonts.
	 */
	@Test
	public void itemViews() throws InterruptedException {
		PackageAdapter adapter = adapter(MENUS);
		adapter.setItemHeight(99);
		View item = adapter.getView(0, null, list);
		TextView label = item.findViewById(R.id.label_app_name);
		assertEquals("News", label.getText().toString());
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals(View.VISIBLE, item.findViewById(R.id.icon).getVisibility());
		assertNotNull(awaitIcon(item));
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.findViewById(R.id.rl_main).getLayoutParams();
		// Expected: height 99, no side margins, 20-pixel top and bottom margins, and a label 80 ×
		// 3 = 240 pixels wide.
		assertEquals(Arrays.asList(99, 0, 20, 0, 20, 240), Arrays.asList(params.height, params.leftMargin, params.topMargin,
				params.rightMargin, params.bottomMargin, label.getLayoutParams().width));

		// Positions 1 and 2 pass the row back as the view to reuse, first for the menu with an
		// empty name and no icon, then for the null menu; INVISIBLE keeps the row's space.
		for (int position = 1; position < 3; position++) {
			item = adapter.getView(position, item, list);
			assertEquals(View.INVISIBLE, item.findViewById(R.id.icon).getVisibility());
			assertEquals(View.INVISIBLE, item.findViewById(R.id.label_app_name).getVisibility());
		}
		// label still points to the first row's TextView, so these hold only if the view was
		// reused and its old icon and text were cleared.
		assertNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());
		assertEquals("", label.getText().toString());

		Constants.deviceMaxFontsSet = true;
		// With the largest fonts the margins are in dp at 3 pixels a dp: 60 pixels is 20dp, and
		// the wider right margin of 90 is 30dp.
		params = (ViewGroup.MarginLayoutParams) adapter.getView(0, null, list).findViewById(R.id.rl_main).getLayoutParams();
		assertEquals(Arrays.asList(60, 60, 90, 60), Arrays.asList(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
	}

	/**
	 * An icon that fails to load shows the placeholder.
	 */
	@Test
	public void failedIconShowsPlaceholder() throws InterruptedException {
		Constants.urlPlaceholder = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		View item = adapter("[{'menu_item_icon': 'file:///android_asset/missing.png'}]").getView(0, null, list);
		assertSame(Constants.urlPlaceholder, ((BitmapDrawable) awaitIcon(item)).getBitmap());
	}

	/**
	 * A click on an item's label or icon reaches the listener with the clicked view, which carries
	 * its position; a listener that throws is logged.
	 */
	@Test
	public void clicks() {
		PackageAdapter adapter = adapter(MENUS);
		List<View> clicked = new ArrayList<>();
		adapter.setOnCircleItemClickListener((view, from) -> clicked.add(view));
		// Position 1 is the menu without an icon; its hidden views still take clicks, since
		// performClick ignores visibility.
		View item = adapter.getView(1, null, list);
		View label = item.findViewById(R.id.label_app_name);
		label.performClick();
		item.findViewById(R.id.icon).performClick();
		assertEquals(Arrays.asList(label, item.findViewById(R.id.icon)), clicked);
		// The label carries its position under R.id.key_position, which is how a listener learns
		// the row from the clicked view.
		assertEquals(1, label.getTag(R.id.key_position));

		adapter.setOnCircleItemClickListener((view, from) -> {
			throw new IllegalStateException("listener");
		});
		// The exception must not escape performClick; it is expected in the log under the tag that
		// Print.log writes with.
		label.performClick();
		assertEquals("listener", ShadowLog.getLogsForTag("Print").get(0).throwable.getMessage());
	}

	/**
	 * Dispatches a stylus event to an item view as Android would.
	 *
	 * @param item An item view
	 * @param action The event's action
	 * @param time The event's time
	 */
	private static void pen(View item, int action, long time) {
		// Down time, x, y and meta state are 0; only the action and the event time reach the
		// listeners.
		MotionEvent event = MotionEvent.obtain(0, time, action, 0, 0, 0);
		// A stylus source puts the event in the pointer class, so Android routes hover actions to
		// the hover listener and button actions to the generic motion listener.
		event.setSource(InputDevice.SOURCE_STYLUS);
		item.dispatchGenericMotionEvent(event);
	}

	/**
	 * A pen long click on an item reaches the long click listener with the view and the adapter.
	 */
	@Test
	public void penLongClick() {
		PackageAdapter adapter = adapter(MENUS);
		List<Object> got = new ArrayList<>();
		adapter.setOnCircleItemLongClickListener((view, from) -> got.addAll(Arrays.asList(view, from)));
		View item = adapter.getView(0, null, list);
		assertTrue(item.performLongClick());
		assertEquals(Arrays.asList(item, adapter), got);
	}

	/**
	 * Each hover move over an item reaches the hover listener with the view, the adapter and the event's time.
	 */
	@Test
	public void penHover() {
		PackageAdapter adapter = adapter(MENUS);
		List<Object> got = new ArrayList<>();
		adapter.setOnCircleItemHoverListener((view, from, time) -> got.addAll(Arrays.asList(view, from, time)));
		View item = adapter.getView(0, null, list);
		pen(item, MotionEvent.ACTION_HOVER_MOVE, 42);
		pen(item, MotionEvent.ACTION_HOVER_MOVE, 43);
		assertEquals(Arrays.asList(item, adapter, 42L, item, adapter, 43L), got);
	}

	/**
	 * Makes a hover button listener that records its calls.
	 *
	 * @param name The listener's name in the record
	 * @param got The record
	 * @return The listener
	 */
	private static PackageAdapter.OnCircleItemHoverButtonListener buttons(String name, List<Object> got) {
		return new PackageAdapter.OnCircleItemHoverButtonListener() {
			@Override
			public boolean onHoverButtonUp(View view, BaseAdapter adapter, long time) {
				return got.add(Arrays.asList(name + " up", view, adapter, time));
			}

			@Override
			public boolean onHoverButtonDown(View view, BaseAdapter adapter, long time) {
				return got.add(Arrays.asList(name + " down", view, adapter, time));
			}
		};
	}

	/**
	 * The pen's button pressed and released over an item reaches the hover button listener that
	 * was set last, through either setter.
	 */
	@Test
	public void penButton() {
		PackageAdapter adapter = adapter(MENUS);
		List<Object> got = new ArrayList<>();
		adapter.setOnCircleItemHoverButtonUpListener(buttons("first", got));
		// The listener set by either call replaces the other, so only "last" may appear below.
		adapter.setOnCircleItemHoverButtonDownListener(buttons("last", got));
		View item = adapter.getView(0, null, list);
		pen(item, MotionEvent.ACTION_BUTTON_PRESS, 5);
		pen(item, MotionEvent.ACTION_BUTTON_RELEASE, 6);
		assertEquals(Arrays.asList(Arrays.asList("last down", item, adapter, 5L), Arrays.asList("last up", item, adapter, 6L)), got);
	}

	/**
	 * Construction sets DEGTORAD by the display's size, unless the largest fonts are set.
	 */
	@Test
	public void degToRad() {
		// Global is static and setUp leaves it alone, so this test sets the size it needs.
		Global.dw = 1080;
		Global.dh = 1920;
		// An empty menu list is enough, as only construction matters and each construction
		// overwrites the static DEGTORAD.
		adapter("[]");
		assertEquals(0.017453294f, CircularViewModifier.DEGTORAD, 0);
		// One pixel less in height, with the same width, changes the factor; the delta of 0
		// demands exact floats.
		Global.dh = 1919;
		adapter("[]");
		assertEquals(0.02443461f, CircularViewModifier.DEGTORAD, 0);
		Constants.deviceMaxFontsSet = true;
		Global.dh = 1920;
		// With the largest fonts, a height of 1920 is expected to keep the factor of the 1919
		// case.
		adapter("[]");
		assertEquals(0.02443461f, CircularViewModifier.DEGTORAD, 0);
	}
}
