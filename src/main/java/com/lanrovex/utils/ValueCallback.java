/*
 * Passes one value of type T back to a caller.
 */
package com.lanrovex.utils;

public interface ValueCallback<T> {
	void onResult(T value);
}
