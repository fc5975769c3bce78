package com.oblalio.snipershooter.dialog;

/**
 * Called when a MessageDialog button is pressed, before the dialog closes.
 */
public interface DialogButtonListener {

	void onClick();
}
