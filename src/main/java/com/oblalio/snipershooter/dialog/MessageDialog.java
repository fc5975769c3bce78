/*
 * Turns a press on either button of an AlertDialog into a call on one of two
 * DialogButtonListeners; the dialog serves as its own click listener and picks the listener by the
 * button pressed.
 */
package com.oblalio.snipershooter.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Modal text dialog with one button, or two (left and right). A null listener only closes it.
 */
public class MessageDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final DialogButtonListener leftListener;
	private final DialogButtonListener rightListener;

	public MessageDialog(Context context, String message, String button, DialogButtonListener listener) {
		// A null left text adds no negative button, so the single listener is tied to the
		// positive, right-hand button.
		this(context, message, null, button, null, listener);
	}

	public MessageDialog(Context context, String message, String leftText, String rightText,
			DialogButtonListener leftListener, DialogButtonListener rightListener) {
		super(context);
		this.leftListener = leftListener;
		this.rightListener = rightListener;
		setMessage(message);
		if (leftText != null) {
			setButton(BUTTON_NEGATIVE, leftText, this);
		}
		setButton(BUTTON_POSITIVE, rightText, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button other than the positive one counts as the left, negative one.
		DialogButtonListener listener = (which == BUTTON_POSITIVE) ? rightListener : leftListener;
		if (listener != null) {
			listener.onClick();
		}
	}
}
