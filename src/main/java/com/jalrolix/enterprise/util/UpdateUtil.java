/*
 * Checks a remote version number against the installed one and, if the server's build is newer,
 * offers a choice between downloading it and returning to the login screen. update1 compares the
 * versions off the UI thread. Its confirm button starts MyUpdteVersion, which streams the package
 * from IP_down to external storage while driving the shared ProgressDialog pd. A successful
 * download hands over to installApk. The context is cast to Activity for the local version lookup,
 * so it must be one.
 */
package com.jalrolix.enterprise.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.jalrolix.business.epingantl.activity.UserLoginActiviy;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.utils.UpdateAPK;
import com.jalrolix.enterprise.upload.IfUpdate;
import com.jalrolix.enterprise.upload.UpGradeUtils;
import com.jalrolix.enterprise.upload.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateUtil {
	
	public Activity activity;
	public Context context;
	public String IP_down;
	public String IP_check;
	public String apkName;
	/**
	 * Set to true only after the whole body has been written and both streams are closed. The
	 * download task returns it as its result, and a caught exception resets it to false.
	 */
	public boolean isFinished = false;// 是否下载完毕
	/**
	 * Created in MyUpdteVersion.onPreExecute and also used from its doInBackground (setMax,
	 * dismiss), so that task must be the one that shows it.
	 */
	public ProgressDialog pd;

	public UpdateUtil(Activity activity, Context context, String IP_down,
			String IP_check,String apkName) {
		super();
		this.activity = activity;
		this.context = context;
		this.IP_down = IP_down;
		this.IP_check = IP_check;
		this.apkName = apkName;
	}
	
	public void upDateVersion(){
		update1();
	}
	
	/**
	 * Each call creates and runs a fresh task. The dialog appears only when IfUpdate.judge() is
	 * true; otherwise nothing is shown.
	 */
	public void update1(){
		new AsyncTask<Void, Void, Boolean>() {
			Version version_net = null;
			float NetworkVersion = 0.0f;
			float CurrentVersion = 0.0f;
			boolean b = false;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				version_net = new Version(IP_check);
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// If fetching the remote version throws, NetworkVersion stays 0.0f and the
				// comparison still runs with that value.
				try {
					// 获取最新的版本
					NetworkVersion = version_net.getVersion();
				} catch (Exception e) {
					e.printStackTrace();
				}
				String version = UpGradeUtils
						.getVersion((Activity) context);
				// 当前版本
				CurrentVersion = Float.parseFloat(version);
				Log.i("aa", "本地版本:" + CurrentVersion);
				IfUpdate compare = new IfUpdate(CurrentVersion, NetworkVersion);
				if (compare.judge()) {
					b = true;
				} else {
					b = false;
				}
				return b;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				if (result) {
					AlertDialog.Builder bulider = new AlertDialog.Builder(context);
					bulider.setTitle("软件更新");
					bulider.setMessage("发现新版本，确定要更新吗？");
					bulider.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The download writes to external storage, so a storage state
									// other than mounted shows a toast and starts no task.
									if (!Environment.getExternalStorageState()
											.equals(Environment.MEDIA_MOUNTED)) {
										Toast.makeText(context,
												"请检查您的SD卡", Toast.LENGTH_SHORT)
												.show();
										return;
									}
									new MyUpdteVersion().execute();
								}
							});
					bulider.setNegativeButton("登录界面",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The negative button skips the update: it opens the login
									// activity and finishes the current one.
									Intent intent = new Intent(activity, UserLoginActiviy.class);
							    	context.startActivity(intent); 
							    	activity.finish();
									dialog.dismiss();
								}
							});
					// Not cancelable, so the dialog stays until one of the two buttons is pressed.
					bulider.setCancelable(false);
					bulider.show();
				}
			}
			
		}.execute();
	}
	
	// 安装apk
	public void installApk() {
		// Looks for apkName in the external storage root. The downloader names its file after the
		// last path segment of IP_down, so the two names must match for the file to be found.
		File apkFile = new File(Environment.getExternalStorageDirectory(), apkName);
		// 安装包须与当前应用同包名、同签名，否则删除不装
		if (!UpdateAPK.getInstance().isSignedAsInstalled(activity, apkFile)) {
			apkFile.delete();
			Toast.makeText(context, "安装包签名与当前应用不一致，已取消安装", Toast.LENGTH_SHORT).show();
			return;
		}
		// Hands the file to the system installer through ACTION_VIEW with the package-archive MIME
		// type, then finishes the activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		activity.finish();
		
	}
	
	/**
	 * Downloads with an HTTP POST to IP_down and publishes the running byte count as progress.
	 * onPostExecute installs on success, or dismisses pd and shows a failure toast.
	 */
	class MyUpdteVersion extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(context);
			pd.setTitle("正在下载，请稍后");
			pd.setIndeterminate(false);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(IP_down);
			try {
				HttpResponse response = httpclient.execute(httppost);
				// Any status other than 200 skips the body and leaves isFinished unchanged.
				if (response.getStatusLine().getStatusCode() == 200) {

					HttpEntity entity = response.getEntity();
					InputStream is = entity.getContent();
					// The content length, cast to int, becomes the progress maximum, so a
					// 5,242,880-byte body gives a maximum of 5,242,880 that count climbs toward.
					int l = (int) entity.getContentLength();
					pd.setMax(l);
					if (is != null) {
						int count = 0;
						// The file is named after the text following the last '/' in IP_down, so
						// "a/b/x.apk" gives "x.apk". An existing file of that name is overwritten.
						File file = new File(Environment
								.getExternalStorageDirectory(),
								IP_down.substring(
										IP_down.lastIndexOf("/") + 1,
										IP_down.length()));
						FileOutputStream fileOutputStream = new FileOutputStream(
								file);
						// 每次读取1M
						byte[] buf = new byte[1024 * 1024];
						int ch = -1;
						// Each read returns at most 1 MiB. If every read fills the buffer, a 2.5
						// MiB body publishes 1,048,576, then 2,097,152, then 2,621,440.
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							// 刷新加载进度
							publishProgress(count);
						}
						fileOutputStream.flush();
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						if (is != null) {
							is.close();
						}
						isFinished = true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				pd.dismiss();
				isFinished = false;

			}
			return isFinished;
		}

		// 刷新进度
		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the UI thread; values[0] is the cumulative byte count passed to
			// publishProgress.
			pd.setProgress(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				installApk();
			} else {
				pd.dismiss();
				Toast.makeText(context, "更新失败!",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	
	/**
	 * Parses the balance returned by queryYe for Config.user's yhbbh, and starts update1 when it
	 * is below 5.
	 */
	private class BalanceCheckTask extends AsyncTask<Void, Void, Float> {

        @Override
        protected Float doInBackground(Void... voids) {
        	String yue = EPinganWebService.getInstance().PrepaymentsDaoIml().queryYe(Config.user.getYhbbh());
        	// 10 is the fallback when the reply does not parse, which keeps it above the
        	// threshold, so "abc" gives 10 and no update check.
        	float a = 10f;
        	try{
        		a = Float.parseFloat(yue);
        	}catch(Exception e){
        	}
        	return a;
        }

        @Override
        protected void onPostExecute(Float integer) {
            super.onPostExecute(integer);
            
            if(integer < 5f){
            }
            Utils.i("integer:" + integer);
            // Only values under 5 start the check: 4.5 does, exactly 5 does not.
            if (integer < 5f) {
            	update1();
            }
        }
    }

}
