/*
 * Settings menu whose buttons open the password, bank account, recharge and about screens, show a
 * help toast, or ask to exit. The update button runs WSAsyncTask, which compares the version read
 * from a remote manifest with the installed one. It reports 0 for failure, 1 when an update is
 * judged needed and 2 when none is. Accepting the update calls downFile, which saves the package
 * to external storage on a worker thread. openFile then hands back to the main thread through
 * mHandler to close the spinner and call update, which installs only a file signed like the
 * installed app.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.helper.Helper;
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SettingActivity extends Activity implements View.OnClickListener{

	/**
	 * Latest created instance, set in onCreate; together with status it lets other code see
	 * whether this screen is still open.
	 */
	public static SettingActivity ac = null ;
	public boolean status = false;
	@Override
	public void finish() {
		// Clears status before closing, so ac.status reads false once finish starts.
		status = false;
		super.finish();
	}
	private Button txt1,txt2,txt3,txt4,txt5,txt6,btnRecharge;
	private Context context;
	private Intent intent;
	private ProgressDialog mDialog;
	/**
	 * Float versions filled in doInBackground on the background thread and compared by IfUpdate.
	 */
	private float NetworkVersion = 0 ;
	private float CurrentVersion = 0 ;
	/**
	 * Spinner shown while downFile runs and cancelled in openFile.
	 */
	ProgressDialog mBar ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		this.context = this;
		ac = this ;
		status = true;
		mBar = new ProgressDialog(context);
		mBar.setMessage("正在下载，请稍候...");
		mBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		findView();
	}

	private void findView() {
		txt1 = (Button) findViewById(R.id.txt1); //密码修改
		txt1.setText("修改密码");
		txt1.setOnClickListener(this);
		
		txt2 = (Button) findViewById(R.id.txt2); //系统更新
		txt2.setText("系统更新");
		txt2.setOnClickListener(this);
		
		txt3 = (Button) findViewById(R.id.txt3);  //关于系统
		txt3.setText("关于系统");
		txt3.setOnClickListener(this);
		
		txt4 = (Button) findViewById(R.id.txt4); //使用帮助
		txt4.setText("使用帮助");
		txt4.setOnClickListener(this);
		
		txt5 = (Button) findViewById(R.id.txt5); //退出系统
		txt5.setText("退出系统");
		txt5.setOnClickListener(this);
		
		txt6 = (Button) findViewById(R.id.txt6); //银行账户
		txt6.setText("银行帐号");
		txt6.setOnClickListener(this);
		
		btnRecharge = (Button) findViewById(R.id.setting_txt_recharge); //账户充值
		btnRecharge.setText("账户充值");
		btnRecharge.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt1:
			intent = new Intent(context,PassWordChangeActivity.class);
			startActivity(intent);
			break;
		case R.id.txt6:
			intent = new Intent(context,BankAccountChangeActivity.class);
			startActivity(intent);
		break;
		case R.id.setting_txt_recharge:    //账户充值
			intent = new Intent(context,RechargeActivity.class);
			startActivity(intent);
			break;
		case R.id.txt2:  //版本更新
			
			// A new task is made on each tap, since an AsyncTask instance can execute only once.
			WSAsyncTask wsTask = new WSAsyncTask();
			wsTask.execute();
			
			break;
		case R.id.txt3:  //关于系统
			intent = new Intent(context,AboutSystemActivity.class);
			startActivity(intent);
			break;
		case R.id.txt4://使用帮助
			Toast.makeText(context, "暂无帮助", Toast.LENGTH_SHORT).show();
			break;
		case R.id.txt5:    //退出系统
			doExit();
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * 监听手机的返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			System.out.println("-onKeyDown=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
			doExit();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	
	/**
	 * 退出操作
	 */
    private void doExit() {
		 new AlertDialog.Builder(context)
		  .setTitle(R.string.quit_name)
		  .setMessage(R.string.quit_confirm_name)
		  .setPositiveButton(R.string.ok_name,
		    new DialogInterface.OnClickListener() {
		     @Override
		     public void onClick(DialogInterface dialoginterface,int which) {
		      
			   // The neutral cancel button has an empty listener, so declining only dismisses the
			   // dialog and the screen stays open.
			   Helper.finish();
		     }
		  }).setNeutralButton(R.string.cancel_name,
		    new DialogInterface.OnClickListener() {
		     @Override
		     public void onClick(DialogInterface dialogInterface,int which) {

		     }
		  }).show();

	}

	
/*****************************************************************************************************************/
	/*********************************************异步任务   版本更新********************************************/
	/*****************************************************************************************************************/
    
	class WSAsyncTask extends AsyncTask<String, Object, Integer> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// 此方法在主线程,在doInBackground执行完毕后执行
			if (mDialog != null)
				mDialog.dismiss();
			System.out.println("result"+result);
			// 1 means tp.judge() accepted the remote version, 2 means it did not, and 0 covers any
			// failure while reading either version.
			if (result == 1) {
				
		     Dialog dialog = new AlertDialog.Builder(context)
		     .setTitle("软件更新")
		     .setMessage("发现新版本，确定要更新吗？")
		     .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		       @Override
		       public void onClick(DialogInterface dialog, int which) {
		    	   
		    	   // The download writes to external storage, so it is offered only when storage
		    	   // is mounted.
		    	   if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ 
						showDialog(1);//打开进度条
						downFile("http://update.example:8080/updates/E-PingAntl.apk");  //启动子线程
						
					} else {
						Toast.makeText(context, "无存储卡，不可下载", Toast.LENGTH_SHORT).show();
					}
		       }
		     }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
		       @Override
		       public void onClick(DialogInterface dialog,int whichButton) {
		    	   
		       }
		     }).create();
		     dialog.show();
			}else if(result == 2){
				Toast.makeText(context, "已是最新版本，无需更新", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(context, "检查更新失败，请稍后尝试！", Toast.LENGTH_SHORT).show();
				
			}
			
		}
		
		@Override
		protected void onPreExecute() {// 此方法在主线程,在doInBackground执行之前执行
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected Integer doInBackground(String... params) {//在后台线程执行,参数类型由AsyncTask<Params, Progress, Result>泛型中的Params类型决定
			
			try {
			String addrString = "http://update.example:8080/updates/AndroidManifest.xml";
			Version version_net = new Version(addrString);//获取网络的版本号
			

					try {
						// A failure fetching or parsing the remote version returns 0 at once,
						// before the local version is read.
						NetworkVersion = version_net.getVersion();
						System.out.println("新的版本号" + NetworkVersion);
					} catch (Exception e) {
						e.printStackTrace();
						return 0;
					}
					
					String prev = UpGradeUtils.getVersion(SettingActivity.this);
					// The installed version string must parse as a float. If it does not, the
					// outer catch returns 0 and the user sees the failure toast.
					CurrentVersion = Float.parseFloat(prev);
					System.out.println("旧的版本号"+prev
							+":"+UpGradeUtils.getAppVersionName(context));
					IfUpdate tp = new IfUpdate(CurrentVersion, NetworkVersion);
					if (tp.judge()) {
						return 1;
					} else {
						return 2;
					}
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	}
	
	
	
	
	/**
	 * Created at field initialization on the main thread, so Runnables posted to it run there.
	 */
	Handler mHandler = new Handler();
	
	
	
	  
    void downFile(final String url) {
        mBar.show();
        new Thread(){
            public void run(){
                // Network I/O runs on this worker thread rather than the main thread, which
                // Android keeps from network access.
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream =null;
                    if(is != null){
                        File file = new File(
                                Environment.getExternalStorageDirectory(),
                                url.substring(url.lastIndexOf("/") + 1 ,url.length()));
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        // Copies in 1024-byte chunks. read returns -1 at end of stream, and only
                        // ch bytes are written each pass, so a short last read is written exactly.
                        while( (ch = is.read(buf))!= -1){
                            fileOutputStream.write(buf,0,ch);
                        }
                    }
                    fileOutputStream.flush();
                    if(fileOutputStream != null){
                        fileOutputStream.close();
                    }
                    // openFile runs only after the whole body has been written and the stream
                    // closed.
                    openFile();              

                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }
  
    void openFile(){
        // Posting moves the spinner and installer work off the download thread onto mHandler's
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBar.cancel();
                update();
            }
        });
    }
  
    
    void update(){
        File apkFile = new File(Environment.getExternalStorageDirectory(), "E-PingAntl.apk");
        // 安装包须与当前应用同包名、同签名，否则删除不装
        if (!UpdateAPK.getInstance().isSignedAsInstalled(this, apkFile)) {
            // A mismatched file is deleted before returning, so it is not left on storage.
            apkFile.delete();
            Toast.makeText(context, "安装包签名与当前应用不一致，已取消安装", Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_VIEW with the package-archive MIME type hands the file to the system package
        // installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(
                Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
        startActivity(intent);
    }
    
	
}
