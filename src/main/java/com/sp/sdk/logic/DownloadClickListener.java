/*
 * Click handler that starts the APK download through the task's model and then closes the dialog;
 * when updateSwitch is 0, it first shows a background-download toast.
 */
package com.sp.sdk.logic;

import android.view.View;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.utils.ToastUtils;

class DownloadClickListener implements View.OnClickListener {
	final UpdatePromptTask outer;
	final MainDialog dialog;
	DownloadClickListener(UpdatePromptTask o,MainDialog d){outer=o;dialog=d;}

	@Override
	public void onClick(View v) {
		if (outer.updateSwitch == 0) {
			ToastUtils.clientToastShort(outer.activity, "将在后台下载,请稍后...");
		}
		outer.model.downApk(outer.activity, outer.model.downloadUrl);
		dialog.dismiss();
	}

}
