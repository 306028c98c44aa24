/*
 * Eagerly created singleton holding one fixed thread pool with five threads per available
 * processor, for example 20 on four cores; executeTask queues a Runnable on it, and extra tasks
 * wait for a free thread.
 */
package com.telravan.haier.gradewine.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池单例
 */
public class ThreadPoolManger {

	/**
	 * 饿汉
	 */
	private static final ThreadPoolManger manager = new ThreadPoolManger();
	private ExecutorService service;

	/**
	 * 私有构造
	 */
	private ThreadPoolManger() {
		int num = Runtime.getRuntime().availableProcessors();
		this.service = Executors.newFixedThreadPool(num * 5);
	}

	public static ThreadPoolManger getInstance() {

		return manager;
	}

	public void executeTask(Runnable runnable) {
		this.service.execute(runnable);
	}
}
