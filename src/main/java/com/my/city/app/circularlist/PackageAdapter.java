package com.my.city.app.circularlist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.my.city.app.Print;
import com.my.city.app.R;
import com.my.city.app.beans.DashboardMenu;
import com.my.city.app.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The Class PackageAdapter.
 */
public class PackageAdapter extends BaseAdapter implements SPen.InputHandleListener, View.OnClickListener {

	/** The menuIcon_size. */
	private int menuIcon_size = 50;
	
	/** The item height. */
	private int itemHeight = 72;

	/** The image loader. */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/** The options. */
	private DisplayImageOptions options;
	
	/** The has holder. */
	boolean hasHolder = false;
	List<DashboardMenu> dashboardMenus;
	/**
	 * Sets the height of item views.
	 *
	 * @param itemHeight The height of item views in pixels
	 */
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	/**
	 * Instantiates a new package adapter.
	 *
	 * @param context The context
	 * @param dashboardMenus the dashboard menus
	 */
	public PackageAdapter(Context context, List<DashboardMenu> dashboardMenus) {
		mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSpen = new SPen(context);	
		// The shared ImageLoader instance is initialized with the default configuration on each
		// construction.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.dashboardMenus = dashboardMenus;
		// DEGTORAD is static and shared, so each construction sets it for every circular view.
		// Both width and height must reach the thresholds to select the first value.
		if (!Constants.deviceMaxFontsSet) {
			if(Global.dw>=1080 && Global.dh >=1920) {
				CircularViewModifier.DEGTORAD = 0.017453294f;
			}else {
				CircularViewModifier.DEGTORAD = 0.02443461f;
			}
		}
	}

	/**
	 * The Class ViewHolder.
	 */
	private class ViewHolder {
		
		/** The app name. */
		TextView mAppName;
		
		/** The icon. */
		ImageView mIcon;
		
		/** The rl_main. */
		ConstraintLayout rl_main;

		/** The fl_main. */
		FrameLayout fl_main;
	}

	/** The m context. */
	private final Context mContext;
	
	/** The m inflater. */
	private final LayoutInflater mInflater;

	/**
	 * Gets the item count.
	 * @return The number of items in the adapter {@link Adapter}
	 */
	@Override
	public int getCount() {
		// An empty list gives a count of 0. Otherwise there is exactly one item per menu.
		if(dashboardMenus.size() > 0)
			return dashboardMenus.size();
		return 0;
	}

	/**
	 * Get item from {@link Adapter}
	 *
	 * @param position The position
	 * @return An object representing the item at the given
	 *         position
	 */
	@Override
	public Object getItem(int position) {
		// Positions wrap around the list. For example, with 5 menus, position 7 maps to index 2.
		// An empty list gives null.
		if(dashboardMenus.size() > 0)
			return dashboardMenus.get(position%dashboardMenus.size());
		return null;
	}

	/**
	 * Gets the item id.
	 *
	 * @param position The position
	 * @return The id associated with the item located
	 *         at the given position {@link Adapter}
	 */
	@Override
	public long getItemId(int position) {
		DashboardMenu item = (DashboardMenu) getItem(position);
		if (item.getmenu_item_id() == null) return 0;
		return Long.parseLong(item.getmenu_item_id());
	}

	/**
	 * Get the view 
	 * @param position The position
	 * @param convertView The convert view
	 * @param parent The parent
	 * @return The view
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The view is inflated without a parent, so the layout params from the XML root are
			// replaced below.
			convertView = mInflater.inflate(R.layout.circle_list_item, null);
			// This is registered only for newly inflated views. Recycled views keep their
			// registration with this adapter.
			mSpen.registerInputHandler(convertView, this);
			holder = new ViewHolder();
			holder.mIcon = convertView.findViewById(R.id.icon);
			holder.mAppName = convertView.findViewById(R.id.label_app_name);
			holder.mAppName.setTextColor(Constants.font_color);
			holder.rl_main =  convertView.findViewById(R.id.rl_main);
			holder.fl_main =  convertView.findViewById(R.id.fl_main);
			convertView.setTag(holder);
			// Height comes from itemHeight at inflation time only. Calling setItemHeight later
			// does not resize views that already exist.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, // this is layout_width
					itemHeight // this is layout_height
			);
			if (!Constants.deviceMaxFontsSet) {
				// In this branch the margins are raw pixels and the label is fixed at 80dp wide.
				// The other branch scales every margin from dp.
				params.setMargins(0, 20, 0, 20);
				ViewGroup.LayoutParams labelParams = holder.mAppName.getLayoutParams();
				labelParams.width = dpToPx(80, mContext);
				holder.mAppName.setLayoutParams(labelParams);
			}else{
				params.setMargins(dpToPx(20, mContext), dpToPx(20, mContext), dpToPx(30, mContext), dpToPx(20, mContext));
			}
			holder.rl_main.setLayoutParams(params);
			holder.rl_main.requestLayout();
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Each bind stores the parent and position on the recycled view, because one view may show
		// a different position on every bind.
		convertView.setTag(R.id.key_parent, parent);
		convertView.setTag(R.id.key_position, position);
		// The label and icon are the click targets and are passed to onClick, so they carry the
		// position too.
		holder.mAppName.setTag(R.id.key_position, position);
		holder.mIcon.setTag(R.id.key_position, position);
		holder.mAppName.setOnClickListener(this);
		holder.mIcon.setOnClickListener(this);

		if (Constants.urlPlaceholder != null) {
			// The placeholder options are built only once, on the first bind that sees a non-null
			// placeholder. A placeholder set later than that does not rebuild them.
			if (!hasHolder) {
				hasHolder = true;
				options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.showImageOnLoading(new BitmapDrawable(mContext.getResources(), Constants.urlPlaceholder))
						.showImageForEmptyUri(new BitmapDrawable(mContext.getResources(), Constants.urlPlaceholder))
						.showImageOnFail(new BitmapDrawable(mContext.getResources(), Constants.urlPlaceholder))
						.build();
			}
		}else{
			if(options == null){
				options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.showImageForEmptyUri(new BitmapDrawable(Constants.urlPlaceholder))
						.showImageOnFail(new BitmapDrawable(Constants.urlPlaceholder))
						.showImageOnLoading(new BitmapDrawable(Constants.urlPlaceholder))
						.build();
			}
		}
		// This indexes the list directly, unlike getItem, so the position must already be within
		// the list size.
		if (dashboardMenus.get(position) != null) {
			if (dashboardMenus.get(position).getmenu_item_icon() != null ) {
				holder.mIcon.setVisibility(View.VISIBLE);
				Glide.with(mContext).load(dashboardMenus.get(position).getmenu_item_icon())
						.listener(new RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
								if (Constants.urlPlaceholder != null) {
									holder.mIcon.setImageBitmap(Constants.urlPlaceholder);
								}
								// Returning true tells Glide the failure was handled, so the
								// target's own failure handling is skipped. This only applies for
								// the first resource.
								return isFirstResource;
							}

							@Override
							public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
								// Returning false lets Glide place the loaded drawable into the
								// ImageView.
								return false;
							}
						}).into(holder.mIcon);
			}else{
				// INVISIBLE rather than GONE keeps the slot's space, so items stay the same size
				// in the circle.
				holder.mIcon.setVisibility(View.INVISIBLE);
			}
			if (dashboardMenus.get(position).getmenu_item_name() != null && dashboardMenus.get(position).getmenu_item_name().length() > 0) {
				holder.mAppName.setText(dashboardMenus.get(position).getmenu_item_name());
				holder.mAppName.setVisibility(View.VISIBLE);
			}else{
				holder.mAppName.setVisibility(View.INVISIBLE);
			}
		} else {
			// A null entry clears the icon and label so a recycled view shows nothing from its
			// previous position.
			holder.mIcon.setImageDrawable(null);
			holder.mAppName.setText(null);
			holder.mIcon.setVisibility(View.INVISIBLE);
			holder.mAppName.setVisibility(View.INVISIBLE);
		}
		// This is applied on every bind, so a recycled view is always capped at two lines.
		holder.mAppName.setMaxLines(2);
		return convertView;
	}

	/**
	 * The listener interface for receiving onCircleItemClick events.
	 * The class that is interested in processing a onCircleItemClick
	 * event implements this interface, and the object created
	 * with that class is registered with a component using the
	 * component's setOnCircleItemClickListener method. When
	 * the onCircleItemClick event occurs, that object's appropriate
	 * method is invoked.
	 */
	public interface OnCircleItemClickListener {

		/**
		 * On click.
		 *
		 * @param view The view
		 * @param adapter The adapter
		 */
		void onClick(View view, BaseAdapter adapter);
	}

	/**
	 * Sets the on circle item click listener.
	 *
	 * @param l The new on circle item click listener
	 */
	public void setOnCircleItemClickListener(OnCircleItemClickListener l) {
		mOnCircleItemClickListener = l;
	}

	/**
	 * The listener interface for receiving onCircleItemLongClick events.
	 * The class that is interested in processing a onCircleItemLongClick
	 * event implements this interface, and the object created
	 * with that class is registered with a component using the
	 * component's setOnCircleItemLongClickListener method. When
	 * the onCircleItemLongClick event occurs, that object's appropriate
	 * method is invoked.
	 */
	public interface OnCircleItemLongClickListener {

		/**
		 * On long click.
		 *
		 * @param view The view
		 * @param adapter The adapter
		 * @return true, if successful
		 */
		boolean onLongClick(View view, BaseAdapter adapter);
	}

	/**
	 * Sets the on circle item long click listener.
	 *
	 * @param l The new on circle item long click listener
	 */
	public void setOnCircleItemLongClickListener(OnCircleItemLongClickListener l) {
		mOnCircleItemLongClickListener = l;
	}

	/**
	 * The listener interface for receiving onCircleItemHover events.
	 * The class that is interested in processing a onCircleItemHover
	 * event implements this interface, and the object created
	 * with that class is registered with a component using the
	 * component's setOnCircleItemHoverListener method. When
	 * the onCircleItemHover event occurs, that object's appropriate
	 * method is invoked.
	 */
	public interface OnCircleItemHoverListener {

		/**
		 * On hover.
		 *
		 * @param view The view
		 * @param adapter The adapter
		 * @param time The time
		 * @return true, if successful
		 */
		boolean onHover(View view, BaseAdapter adapter, long time);
	}

	/**
	 * Sets the on circle item hover listener.
	 *
	 * @param l The new on circle item hover listener
	 */
	public void setOnCircleItemHoverListener(OnCircleItemHoverListener l) {
		mOnCircleItemHoverListener = l;
	}

	/**
	 * The listener interface for receiving onCircleItemHoverButton events.
	 * The class that is interested in processing a onCircleItemHoverButton
	 * event implements this interface, and the object created
	 * with that class is registered with a component using the
	 * component's setOnCircleItemHoverButtonUpListener or
	 * setOnCircleItemHoverButtonDownListener method. When
	 * the onCircleItemHoverButton event occurs, that object's appropriate
	 * method is invoked.
	 */
	public interface OnCircleItemHoverButtonListener {

		/**
		 * On hover button up.
		 *
		 * @param view The view
		 * @param adapter The adapter
		 * @param time The time
		 * @return true, if successful
		 */
		boolean onHoverButtonUp(View view, BaseAdapter adapter, long time);

		/**
		 * On hover button down.
		 *
		 * @param view The view
		 * @param adapter The adapter
		 * @param time The time
		 * @return true, if successful
		 */
		boolean onHoverButtonDown(View view, BaseAdapter adapter, long time);
	}

	/**
	 * Sets the on circle item hover button up listener.
	 *
	 * @param l The new on circle item hover button up listener
	 */
	public void setOnCircleItemHoverButtonUpListener(OnCircleItemHoverButtonListener l) {
		// Up and down share one field, so whichever of the two setters is called last is used for
		// both events.
		mOnCircleItemHoverButtonListener = l;
	}

	/**
	 * Sets the on circle item hover button down listener.
	 *
	 * @param l The new on circle item hover button down listener
	 */
	public void setOnCircleItemHoverButtonDownListener(OnCircleItemHoverButtonListener l) {
		// This replaces any listener set through setOnCircleItemHoverButtonUpListener.
		mOnCircleItemHoverButtonListener = l;
	}

	/** The m on circle item click listener. */
	private OnCircleItemClickListener mOnCircleItemClickListener;
	
	/** The m on circle item long click listener. */
	private OnCircleItemLongClickListener mOnCircleItemLongClickListener;
	
	/** The m on circle item hover listener. */
	private OnCircleItemHoverListener mOnCircleItemHoverListener;
	
	/** The m on circle item hover button listener. */
	private OnCircleItemHoverButtonListener mOnCircleItemHoverButtonListener;

	/** The m spen. */
	private final SPen mSpen;

	/**
	 * On click.
	 *
	 * @param v The view
	 */
	@Override
	public void onClick(View v) {
		// Exceptions thrown by the listener are logged and swallowed, so a failing listener does
		// not escape the click dispatch.
		try {
            if (mOnCircleItemClickListener != null) {
                mOnCircleItemClickListener.onClick(v, this);
            }
        }catch (Exception e) {
            Print.log(e);
        }
	}

	/**
	 * Dp to px.
	 *
	 * @param dp The dp
	 * @param context The context
	 * @return The int
	 */
	public int dpToPx(int dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// The result is truncated toward zero. For example, 20dp at density 2.75 gives 55px, and
		// 80dp at density 2.625 gives 210px.
		return (int)(dp * density);
	}

	/**
	 * Dispatches pen input to the registered listeners.
	 *
	 * @param input The pen input
	 */
	@Override
	public void handleEvent(SPen.Input input) {
		SPen.InputType type = input.getInputType();
		switch (type) {
		case CLICK:
			// Plain clicks are handled here only so they are not treated as long clicks.
			if (SPen.ClickAction.CLICK.equals(input.getClickAction())) {
				// plain clicks are delivered through onClick
			}
			else if (SPen.ClickAction.LONGCLICK.equals(input.getClickAction())) {
				if (mOnCircleItemLongClickListener != null) {
					mOnCircleItemLongClickListener.onLongClick(input.getView(), PackageAdapter.this);
				}
			}
			break;
		case HOVER:
			// A hover move is checked first, so button up and down are only reported for hover
			// input that is not a move.
			if (SPen.InputAction.MOVE.equals(input.getInputAction())) {
				if (mOnCircleItemHoverListener != null) {
					mOnCircleItemHoverListener.onHover(input.getView(), PackageAdapter.this, input.getEventTime());
				}
			}
			else if (SPen.ButtonAction.UP.equals(input.getButtonAction())) {
				if (mOnCircleItemHoverButtonListener != null) {
					mOnCircleItemHoverButtonListener.onHoverButtonUp(input.getView(), PackageAdapter.this, input.getEventTime());
				}
			}
			else if (SPen.ButtonAction.DOWN.equals(input.getButtonAction())) {
				if (mOnCircleItemHoverButtonListener != null) {
					mOnCircleItemHoverButtonListener.onHoverButtonDown(input.getView(), PackageAdapter.this, input.getEventTime());
				}
			}
			break;
		// Other input types are ignored.
		default:
			break;
		}
	}
}
