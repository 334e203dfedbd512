package com.lanrovex.utils;

/** Receives a dialog's answer, such as "yes", "no" or "rate". */
public interface ResultCallback<T> {
	void onResult(T result, String... params);
}
