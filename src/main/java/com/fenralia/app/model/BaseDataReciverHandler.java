package com.fenralia.app.model;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;

/**
 * Hands the outcome of a request to its callback; after destory() nothing is delivered any more.
 */
public class BaseDataReciverHandler<T> {
	/**
	 * Every delivery checks for null, so after destory() results are dropped quietly.
	 */
	protected DataInvokeCallBack<T> callBack;

	public BaseDataReciverHandler(DataInvokeCallBack<T> callBack) {
		this.callBack = callBack;
	}

	public void Suceess(T data) {
		if (callBack != null) {
			callBack.success(data);
		}
	}

	public void Failure(Object error) {
		if (callBack != null) {
			callBack.fault(error);
		}
	}

	/**
	 * A reply that is not a success (not JSON, or "state" false); the raw text goes to fault.
	 */
	public void otherData(String orginData) {
		if (callBack != null) {
			callBack.fault(orginData);
		}
	}

	/**
	 * Drops the callback, so a late reply no longer reaches it and the callback can be freed.
	 */
	public void destory() {
		callBack = null;
	}
}
