package com.sp.sdk.logic;

import android.app.Activity;

import com.sp.sdk.activity.MainDialog;

/**
 * The update prompt, run on the UI thread when the server has a newer version.
 */
class MainModel$35 implements Runnable {
	final MainModel this$0;
	final Activity val$mActivity;
	final int val$update_switch;
	MainModel$35(MainModel m,Activity a,int s){this$0=m;val$mActivity=a;val$update_switch=s;}

	@Override
	public void run() {
		MainDialog dialog = new MainDialog(val$mActivity, "版本更新", "发现新版本，是否更新？");
		dialog.withButton("更新", new DownloadClickListener(this, dialog))
				.withButton("取消", new DismissDialogListener(this, dialog)).show();
	}

}
