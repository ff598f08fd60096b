/*
 * Gets the list of enabled ad kinds; its answers run on the main thread.
 */
package com.sp.sdk.logic;

import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.http.OKHttpCallback;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads the server's list of the ad kinds that are on, and shows the asked kind if it is one.
 */
class AdConfigCallback extends OKHttpCallback<List<Object>> {
	final MainModel model;
	final String kind;
	final RewardVideoCallback callback;
	AdConfigCallback(MainModel m,String k,RewardVideoCallback c){model=m;kind=k;callback=c;}

	@Override
	protected Type type() {
		return new ObjectListTypeToken(this).getType();
	}

	@Override
	public void onSuccess(String result, List<Object> kinds) {
		// Gson reads JSON strings as String elements, so contains matches by text: for
		// ["banner","reward_video"] and kind banner the ad dialog opens, while unified gets error
		// 404.
		if (kinds != null && kinds.contains(kind)) {
			model.showAdDialog(kind, callback);
		} else {
			callback.onError(404, "广告未开启: " + kind);
		}
	}

	@Override
	public void onFailure(Exception e) {
		callback.onError(404, e.getMessage());
	}

}
