package com.renvenix.golo3.tools;

/**
 * 后台任务：doWork 在工作线程执行，结果在主线程交给 onSucess / onError
 */
public interface ITaskWorker {
	Object doWork(Object[] params);

	void onSucess(Object result);

	void onError(Exception e);
}
