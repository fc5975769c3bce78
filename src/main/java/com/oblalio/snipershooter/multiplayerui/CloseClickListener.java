package com.oblalio.snipershooter.multiplayerui;

import android.view.View;

/**
 * Close button handler. It calls dismiss() on the owning RankingDialog.
 */
class CloseClickListener implements View.OnClickListener {

	final RankingDialog dialog;

	CloseClickListener(RankingDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
