/*
 * Holds one dashboard menu as Gson reads it: the field names are the JSON keys themselves, so a
 * renamed field stops being filled, and a key the JSON leaves out stays null.
 */
package com.my.city.app.beans;

/**
 * The Class DashboardMenu, one dashboard menu as JSON gives it.
 */
public class DashboardMenu {

	/** The menu item id. */
	private String menu_item_id;

	/** The menu item name. */
	private String menu_item_name;

	/** The menu item icon, an image URL or path. */
	private String menu_item_icon;

	/**
	 * Gets the menu item id.
	 *
	 * @return The menu item id
	 */
	public String getmenu_item_id() {
		return menu_item_id;
	}

	/**
	 * Gets the menu item name.
	 *
	 * @return The menu item name
	 */
	public String getmenu_item_name() {
		return menu_item_name;
	}

	/**
	 * Gets the menu item icon.
	 *
	 * @return The menu item icon
	 */
	public String getmenu_item_icon() {
		return menu_item_icon;
	}
}
