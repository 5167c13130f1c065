// Stand-in for the push SDK's Task (com.huawei.hmf.tasks): an already finished task of the push SDK.
package com.huawei.hmf.tasks;

public class Task<T> {
	private final Exception exception;

	public Task(Exception exception) {
		this.exception = exception;
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	public Exception getException() {
		return exception;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}
}
