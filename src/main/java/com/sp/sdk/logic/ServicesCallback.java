/*
 * Builds the customer-service text from the server's name-to-contact map, one name: value line
 * each.
 */
package com.sp.sdk.logic;

import android.os.Handler;
import android.os.Looper;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.http.OKHttpCallback;
import com.sp.sdk.utils.ToastUtils;

import java.util.Map;

/**
 * The services request's callback: keeps the contacts, then posts the customer dialog.
 */
class ServicesCallback extends OKHttpCallback<Map<String, String>> {
	final MainModel model;
	ServicesCallback(MainModel m){model=m;}

	@Override
	public void onSuccess(String result, Map<String, String> contacts) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> contact : contacts.entrySet()) {
			// For {phone=1, mail=2} this gives phone: 1 and mail: 2 on two lines; trim drops the
			// final newline.
			text.append(contact.getKey()).append(": ").append(contact.getValue()).append('\n');
		}
		model.services = text.toString().trim();
		// onSuccess already runs on the main thread, so this post shows the dialog after the
		// current message finishes.
		new Handler(Looper.getMainLooper()).post(new ShowCustomerDialogTask(this));
	}

	@Override
	public void onFailure(Exception e) {
		ToastUtils.clientToastShort(MasterAPI.getInstance().getActivity(), e.getMessage());
	}

}
