package com.autonavi.cvc.lib.util;

/**
 * 后台任务回调: runInBackground 在工作线程执行, onResult 在界面线程接收结果
 */
public interface TaskCallback {
	/**
	 * 后台执行，返回值交给 onResult
	 */
	Object runInBackground();

	/**
	 * 界面线程接收结果
	 */
	void onResult(Object result);

	/**
	 * 执行前处理，填入 holder.result 并返回 true 时不再执行后台任务
	 */
	boolean resolveBeforeExecute(ParseHolder holder);

	/**
	 * 执行时是否显示加载界面
	 */
	boolean showsLoadingView();
}
