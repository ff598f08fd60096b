package com.sp.sdk.logic;

import com.sp.sdk.core.MasterAPI;

/**
 * Reads the activity from MasterAPI when run, not when the task is created.
 */
class ShowCustomerDialogTask implements Runnable {
	final MainModel$10 outer;
	ShowCustomerDialogTask(MainModel$10 o){outer=o;}

	@Override
	public void run() {
        outer.this$0.showCustomerDialog(MasterAPI.getInstance().getActivity());
    }

}
