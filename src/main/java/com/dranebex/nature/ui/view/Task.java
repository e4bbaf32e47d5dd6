package com.dranebex.nature.ui.view;

import android.os.AsyncTask;

/**
 * 后台任务，进度和结果交给TaskListener
 */
public abstract class Task<P, R> extends AsyncTask<P, String, Object[]> {

	public interface TaskListener {
		void onPreExecute(Task<?, ?> task);

		void onPostExecute(Task<?, ?> task, Object[] result);

		void onProgressUpdate(Task<?, ?> task, String... values);
	}
}
