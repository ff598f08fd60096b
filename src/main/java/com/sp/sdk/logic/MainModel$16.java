package com.sp.sdk.logic;

import com.sp.sdk.core.callback.RewardVideoCallback;
import com.sp.sdk.http.OKHttpCallback;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads the server's list of the ad kinds that are on, and shows the asked kind if it is one.
 */
class MainModel$16 extends OKHttpCallback<List<Object>> {
	final MainModel this$0;
	final String val$kind;
	final RewardVideoCallback val$callback;
	MainModel$16(MainModel m,String k,RewardVideoCallback c){this$0=m;val$kind=k;val$callback=c;}

	@Override
	protected Type type() {
		return new ObjectListTypeToken(this).getType();
	}

	@Override
	public void onSuccess(String result, List<Object> kinds) {
		if (kinds != null && kinds.contains(val$kind)) {
			this$0.showAdDialog(val$kind, val$callback);
		} else {
			val$callback.onError(404, "广告未开启: " + val$kind);
		}
	}

	@Override
	public void onFailure(Exception e) {
		val$callback.onError(404, e.getMessage());
	}

}
