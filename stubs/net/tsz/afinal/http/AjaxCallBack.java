/*
 * Stand-in for the afinal HTTP library's callback (no registry serves the library): what a
 * request reports, called on the main thread by FinalHttp.
 */
package net.tsz.afinal.http;

/**
 * Unlike afinal's generic AjaxCallBack, this one takes Object and has no progress setting.
 */
public abstract class AjaxCallBack {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(Object t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
