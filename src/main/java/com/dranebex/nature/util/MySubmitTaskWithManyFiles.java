package com.dranebex.nature.util;

import android.os.AsyncTask;

import com.dranebex.nature.util.myinterface.SubmitListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 以multipart/form-data上传多个文件，每个参数为{字段名, 文件路径}，应答交给SubmitListener.onPost
 */
public class MySubmitTaskWithManyFiles extends AsyncTask<Void, Void, String> {

	private static final String BOUNDARY = "----HFBAppFormBoundary";
	private String url;
	private List<String[]> params;
	private SubmitListener listener;

	public MySubmitTaskWithManyFiles(String url, List<String[]> params, SubmitListener listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onPre();
	}

	@Override
	protected String doInBackground(Void... v) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (String[] param : params) {
				File file = new File(param[1]);
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param[0]
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				copy(in, out);
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			return body.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e("MySubmitTaskWithManyFiles", "上传失败" + e);
			return "";
		}
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onPost(result);
	}
}
