/*
 * TourThreadPool.exectue calls preExecute on the caller's thread, Task.run calls getObject on a
 * pool thread, then posts update to the main looper.
 */
package com.galnovik.wireless.hongguangshan.module.mainpage.task;

/**
 * 后台任务的三个阶段：preExecute 在提交时，getObject 在线程池中，update 以其结果回到主线程
 */
public abstract class ObjectTaskListener<T> {

	public abstract void preExecute();

	public abstract <T> T getObject();

	public abstract <T> void update(T object);
}
