/*
 * Runnable that passes its owning callback's lastResult to that callback's LoginCallback.
 */
package com.sp.sdk.logic;

class LoginResultNotifier implements Runnable {
	final LoginHttpCallback outer;

	LoginResultNotifier(LoginHttpCallback o){outer=o;}

	@Override
	public void run() {
        outer.callback.onResult(outer.lastResult);
    }

}
