package com.dranebex.nature.ui.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.dranebex.nature.util.ExceptionUtil;

import java.util.ArrayList;

public abstract class BaseSwipeBackableActivity extends SwipeBackActivity
        implements Task.TaskListener, View.OnClickListener {

	/** The Constant UNDEFINE_ERROR. */
	private static final String UNDEFINE_ERROR = "发生未知错误";
	
	/** The plaese waiting. */
	protected String plaeseWaiting = "请稍候...";

	/** 显示的进度 */
	protected boolean progressDialogFlag;

	
	
	/** The m_tasks. */
	private ArrayList<Task<?, ?>> m_tasks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onPreExecute(Task<?, ?> task) {
	}

	/**
	 * Completed tasks leave the list here, so later cancels and status checks see only pending
	 * ones.
	 */
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		if (m_tasks != null) {
			m_tasks.remove(task);
			m_tasks.size();
		}

	}

	@Override
	public void onProgressUpdate(Task<?, ?> task, String... values) {
	}

	/**
	 * 添加任务.
	 *
	 * @param task
	 *            the task
	 */
	public void addTask(Task<?, ?> task) {
		if (m_tasks == null) {
			m_tasks = new ArrayList<Task<?, ?>>();
		}
		m_tasks.add(task);
	}

	/**
	 * 取消任务.
	 *
	 * @param task
	 *            the task
	 */
	public void cancelTask(Task<?, ?> task) {
		task.cancel(true);
	}

	/**
	 * 取消所有任务.
	 */
	public void cancelAllTasks() {
		if (m_tasks != null) {
			for (int i = 0; i < m_tasks.size(); ++i) {
				m_tasks.get(i).cancel(true);
			}
		}
	}

	
	
	public AsyncTask.Status getTaskStatus() {
		AsyncTask.Status state = AsyncTask.Status.FINISHED;
		// One unfinished task makes the whole status RUNNING. With no task pending (none added, or
		// all removed in onPostExecute) it is FINISHED.
		int size = m_tasks == null ? 0 : m_tasks.size();
		for (int i = 0; i < size; ++i) {
			state = m_tasks.get(i).getStatus();
			if (state != AsyncTask.Status.FINISHED) {
				state = AsyncTask.Status.RUNNING;
				break;
			}
		}
		return state;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing cancels every tracked task and forgets them, so no task outlives the visible
		// screen.
		cancelAllTasks();
		if (m_tasks != null) {
			m_tasks.clear();
		}
	}

	/**
	 * Check task result.
	 *
	 * @param result
	 *            the result
	 * @return true, if successful
	 */
	public boolean checkTaskResult(Object[] result) {
		// Tasks report failure by placing an Exception in result[0]. That exception goes to the
		// shared handler. A null or empty result also counts as failure.
		if (result == null || result.length == 0) {
			return false;
		}
		if (result[0] instanceof Exception) {
			Exception e = (Exception) result[0];
			//通用异常处理
	        ExceptionUtil.handle(e);
			return false;
		}
		return true;
	}

	
}
