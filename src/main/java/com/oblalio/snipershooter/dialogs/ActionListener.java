package com.oblalio.snipershooter.dialogs;

/**
 * An action a dialog hands back to the screen that opened it.
 */
public interface ActionListener {

	void onAction();
}
