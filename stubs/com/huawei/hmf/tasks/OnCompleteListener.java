// Stand-in for the push SDK's OnCompleteListener (com.huawei.hmf.tasks): receiver of a finished task.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
	void onComplete(Task<T> task);
}
