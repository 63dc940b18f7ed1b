/*
 * Bridges a view's long-click, hover and generic-motion callbacks to a single InputHandleListener.
 * registerInputHandler installs three view listeners, and each one wraps its event in an immutable
 * Input holding the kind, the view and a time. Only the fields that fit the event are set and the
 * rest stay null, so a handler tells events apart by which action is non-null. The constructor
 * ignores its context.
 */
package com.my.city.app.circularlist;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * The Class SPen, which turns a view's pen input into {@link Input}s for a listener.
 */
public class SPen {

	/** The input types. */
	public enum InputType { CLICK, HOVER }

	/** The click actions. */
	public enum ClickAction { CLICK, LONGCLICK }

	/** The input actions. */
	public enum InputAction { MOVE }

	/** The button actions. */
	public enum ButtonAction { UP, DOWN }

	/**
	 * The listener interface for receiving pen input.
	 */
	public interface InputHandleListener {

		/**
		 * Handles one pen input.
		 *
		 * @param input The input
		 */
		void handleEvent(Input input);
	}

	/**
	 * The Class Input, one pen input on a view.
	 */
	public static class Input {

		/** The input type. */
		private final InputType inputType;

		/** The click action, or null. */
		private final ClickAction clickAction;

		/** The input action, or null. */
		private final InputAction inputAction;

		/** The button action, or null. */
		private final ButtonAction buttonAction;

		/** The view. */
		private final View view;

		/** The event time. */
		private final long eventTime;

		/**
		 * Instantiates a new input.
		 *
		 * @param inputType The input type
		 * @param clickAction The click action
		 * @param inputAction The input action
		 * @param buttonAction The button action
		 * @param view The view
		 * @param eventTime The event time
		 */
		Input(InputType inputType, ClickAction clickAction, InputAction inputAction, ButtonAction buttonAction, View view, long eventTime) {
			// Package-private, so only code in this package creates Inputs.
			this.inputType = inputType;
			this.clickAction = clickAction;
			this.inputAction = inputAction;
			this.buttonAction = buttonAction;
			this.view = view;
			this.eventTime = eventTime;
		}

		/**
		 * Gets the input type.
		 *
		 * @return The input type
		 */
		public InputType getInputType() {
			return inputType;
		}

		/**
		 * Gets the click action.
		 *
		 * @return The click action
		 */
		public ClickAction getClickAction() {
			return clickAction;
		}

		/**
		 * Gets the input action.
		 *
		 * @return The input action
		 */
		public InputAction getInputAction() {
			return inputAction;
		}

		/**
		 * Gets the button action.
		 *
		 * @return The button action
		 */
		public ButtonAction getButtonAction() {
			return buttonAction;
		}

		/**
		 * Gets the view.
		 *
		 * @return The view
		 */
		public View getView() {
			return view;
		}

		/**
		 * Gets the event time.
		 *
		 * @return The event time
		 */
		public long getEventTime() {
			return eventTime;
		}
	}

	/**
	 * Instantiates a new pen.
	 *
	 * @param context The context
	 */
	public SPen(Context context) {
	}

	/**
	 * Registers the listener for the pen input on a view: a long click, a hover move, and the pen's
	 * button pressed or released while it hovers. Other events go on to the view.
	 *
	 * @param view The view
	 * @param listener The listener
	 */
	public void registerInputHandler(View view, final InputHandleListener listener) {
		// Replaces any long-click listener the view had; returning true marks the long click
		// handled, so View.performLongClick returns true.
		view.setOnLongClickListener(v -> {
			// A long click brings no MotionEvent, so the time comes from the uptime clock, the
			// same base that MotionEvent times use.
			listener.handleEvent(new Input(InputType.CLICK, ClickAction.LONGCLICK, null, null, v, SystemClock.uptimeMillis()));
			return true;
		});
		view.setOnHoverListener((v, event) -> {
			// Only moves are passed on; hover enter and exit are dropped.
			if (event.getActionMasked() == MotionEvent.ACTION_HOVER_MOVE) {
				listener.handleEvent(new Input(InputType.HOVER, null, InputAction.MOVE, null, v, event.getEventTime()));
			}
			// False lets the view's own hover handling run too, even after a move was passed on.
			return false;
		});
		view.setOnGenericMotionListener((v, event) -> {
			int action = event.getActionMasked();
			// Other generic motions, such as scrolling, are left for the view to handle.
			if (action != MotionEvent.ACTION_BUTTON_PRESS && action != MotionEvent.ACTION_BUTTON_RELEASE) {
				return false;
			}
			// A press maps to DOWN and a release to UP.
			ButtonAction button = action == MotionEvent.ACTION_BUTTON_PRESS ? ButtonAction.DOWN : ButtonAction.UP;
			listener.handleEvent(new Input(InputType.HOVER, null, null, button, v, event.getEventTime()));
			// True consumes the button event once the listener has it.
			return true;
		});
	}
}
