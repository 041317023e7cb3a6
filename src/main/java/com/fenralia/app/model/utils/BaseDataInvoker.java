package com.fenralia.app.model.utils;

import com.fenralia.app.model.BaseDataReciverHandler;

/**
 * Base of the request makers: holds the handler that receives their replies.
 */
public class BaseDataInvoker {
	protected BaseDataReciverHandler dataReciver;

	/**
	 * Stops delivery: replies still in flight reach no callback.
	 */
	public void destory() {
		// With no handler set this does nothing, so it can be called before any request.
		if (dataReciver != null) {
			dataReciver.destory();
		}
	}
}
