package com.fenralia.app.model.interfaces;

/**
 * Result of a data request, delivered on the main thread.
 */
public interface DataInvokeCallBack<T> {
	void success(T data);

	void fault(Object error);
}
