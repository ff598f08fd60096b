/*
 * Runnable that asks the ServicesCallback's model to show the customer dialog on MasterAPI's
 * current activity.
 */
package com.sp.sdk.logic;

import com.sp.sdk.core.MasterAPI;

class ShowCustomerDialogTask implements Runnable {
	final ServicesCallback outer;
	ShowCustomerDialogTask(ServicesCallback o){outer=o;}

	@Override
	public void run() {
        outer.model.showCustomerDialog(MasterAPI.getInstance().getActivity());
    }

}
