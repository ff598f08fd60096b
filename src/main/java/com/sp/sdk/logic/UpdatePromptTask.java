/*
 * Shows the update dialog with 更新 and 取消 buttons, each handed this task and the dialog.
 */
package com.sp.sdk.logic;

import android.app.Activity;

import com.sp.sdk.activity.MainDialog;

/**
 * The update prompt, run on the UI thread when the server has a newer version.
 */
class UpdatePromptTask implements Runnable {
	final MainModel model;
	final Activity activity;
	/**
	 * The update_switch value init read from the server config.
	 */
	final int updateSwitch;
	UpdatePromptTask(MainModel m,Activity a,int s){model=m;activity=a;updateSwitch=s;}

	@Override
	public void run() {
		MainDialog dialog = new MainDialog(activity, "版本更新", "发现新版本，是否更新？");
		dialog.withButton("更新", new DownloadClickListener(this, dialog))
				.withButton("取消", new DismissDialogListener(this, dialog)).show();
	}

}
