/*
 * Runs a MethodObject off the main thread through MyAsyncTask, then a callback MethodObject on the
 * main thread, behind a ProgressDialog that onCreateDialog builds for DIALOG1_KEY. The background
 * result is kept in p_result so the callback can read it. Both task steps dismiss mDialog, so the
 * dialog has to be created before a task finishes. keylistener consumes the first Back press on
 * any dialog it is attached to.
 */
package com.jalrolix.business.epingantl.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;

import com.jalrolix.business.epingantl.dao.dao.BaseActivityDao;
import com.jalrolix.business.epingantl.helper.MethodObject;

public class BaseActivity extends Activity implements BaseActivityDao {

		protected ProgressDialog mDialog;
		protected final int DIALOG1_KEY = 0;
		//保存后台处理结果
		protected Object p_result = null;
		protected String waitMsg = "数据交互中，请稍候...";
		
		public void onCreate(Bundle savedInstanceState,PersistableBundle persistentState) {
			super.onCreate(savedInstanceState, persistentState);
		}
	
		/**
		 * onCreateDialog reads waitMsg only when it builds the dialog. Activity caches dialogs
		 * shown with showDialog, so a later change does not reach a dialog that is already built.
		 */
		protected void setWaitMsg(String _waitMsg) {
			waitMsg = _waitMsg;
		}
	
	    @Override
	    protected Dialog onCreateDialog(int id) {
		        switch (id) {
		        case DIALOG1_KEY:
		            //实例化   
		            mDialog = new ProgressDialog(this);   
		            //设置ProgressDialog 显示的内容   
		            mDialog.setMessage(waitMsg);   
		            //采用不明确的进度，显示动画用的。   
		            mDialog.setIndeterminate(true);  
		            mDialog.setCancelable(false); 
		            //如果设置true，触发cancle事件
		            mDialog.setCancelable(true); 
		            return mDialog; 
		        }
		        return null;
		    }
	    
	    //用于后台处理数据类：第一参数为需要调用的类名，第二参数为调用类的参数
	    //第三、四参数为后台处理完成需要进行处理的类名和参数
    public class MyAsyncTask extends AsyncTask<String, Object, Object> {		
		private MethodObject _callMe;
	    private String _callParam = "";
	    private String _callbackParam = "";
	    private MethodObject _callbackMe;

	    public MyAsyncTask(MethodObject callMe, String callParam) {
	        this._callMe = callMe;
	        this._callParam = callParam;
	    }
	    public MyAsyncTask(MethodObject callMe, String callParam, MethodObject callbackMe, String callbackParam) {
	        this._callMe = callMe;
	        this._callParam = callParam;
	        this._callbackMe = callbackMe;
	        this._callbackParam = callbackParam;
	    }
	    //按方法名调用，所调用的方法无参数
	    public MyAsyncTask(Object methodObject,String callMethodName, String callBackMethodName) {
	        // Both the call and the callback are no-argument methods looked up by name on the same
	        // object, and their string parameters stay empty.
	        this._callMe = MethodObject.function(methodObject, callMethodName);
	        this._callbackMe = MethodObject.function(methodObject, callBackMethodName);
	    }

		/**
		 * Runs on the worker thread. An exception from the call is printed and null is returned,
		 * so onPostExecute still runs with a null result.
		 */
		protected Object doInBackground(String... arg0) {
			Object obj = null;
			try{
				// The arguments passed to execute are ignored; only _callParam reaches the call.
				obj = this._callMe.invoke(this._callParam);
			}catch(Exception   e){
				e.printStackTrace();
				mDialog.dismiss();
			}
			return obj;
		}
		
		/**
		 * Runs on the main thread. p_result is set before the callback so that the callback reads
		 * this task's result.
		 */
		protected void onPostExecute(Object result) {
			try{
				mDialog.dismiss();
				//将后台处理结果进行保存，供callback方法使用
				p_result =  result;
				this._callbackMe.invoke(this._callbackParam);
				
			}catch(Exception   e){
				e.printStackTrace();
				mDialog.dismiss();
			}
		}
	}
	    
	    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener(){   
	        @Override   
	        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {   
	          // Only the first Back event (repeat count 0) is consumed. Repeats and other keys go
	          // on to the dialog's default handling.
	          if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {   
	                   return true;   
	            }   
	          return false;   
	        }   
	    };
	    
	    @Override
	    public void finish() {
	        super.finish();
	    }

}
