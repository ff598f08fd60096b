/*
 * Click handler that dismisses the dialog it was built with and does nothing else.
 */
package com.sp.sdk.logic;

import android.view.View;

import com.sp.sdk.activity.MainDialog;

class DismissDialogListener implements View.OnClickListener {
	final UpdatePromptTask outer;
	final MainDialog dialog;
	DismissDialogListener(UpdatePromptTask o,MainDialog d){outer=o;this.dialog=d;}


	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
