package com.dranebex.nature.ui.view;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

/**
 * Tasks are tracked only to cancel them on pause. onPostExecute does not remove them, so finished
 * tasks stay listed until then.
 */
public abstract class BaseFragment extends Fragment implements Task.TaskListener,
        View.OnClickListener {

	/** The Constant UNDEFINE_ERROR. */
	private static final String UNDEFINE_ERROR = "发生未知错误";
	
	/** The plaese waiting. */
	protected String plaeseWaiting = "请稍候...";

	/** 显示的进度 */
	protected boolean progressDialogFlag;

	
	
	/** The m_tasks. */
	private ArrayList<Task<?, ?>> m_tasks;

	/**
	 * Task start call back
	 *
	 */
	@Override
	public void onPreExecute(Task<?, ?> task) {}

	/**
	 * Task Complete call back
	 */
	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {}

	/**
	 * Task progress call back
	 */
	@Override
	public void onProgressUpdate(Task<?, ?> task, String... values) {}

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

	
	/**
	 * 获取任务状态
	 * @return
	 */
	public AsyncTask.Status getTaskStatus() {
		// addTask must have been called first, or m_tasks is null. The result is FINISHED only if
		// every task has finished. An empty list stays RUNNING.
		AsyncTask.Status state = AsyncTask.Status.RUNNING;
		int size = m_tasks.size();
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
		// fragment.
		cancelAllTasks();
		if (m_tasks != null) {
			m_tasks.clear();
		}
	}
}
