package com.sp.sdk.logic;

import android.view.View;

import com.sp.sdk.activity.MainDialog;
import com.sp.sdk.utils.ToastUtils;

class DownloadClickListener implements View.OnClickListener {
	final MainModel$35 outer;
	final MainDialog dialog;
	DownloadClickListener(MainModel$35 o,MainDialog d){outer=o;dialog=d;}

	@Override
	public void onClick(View v) {
		// Only an update_switch of 0 shows the background-download toast. The download starts for
		// any value.
		if (outer.val$update_switch == 0) {
			ToastUtils.clientToastShort(outer.val$mActivity, "将在后台下载,请稍后...");
		}
		// Reads downloadUrl at click time, not when the listener was created.
		outer.this$0.downApk(outer.val$mActivity, outer.this$0.downloadUrl);
		dialog.dismiss();
	}

}
