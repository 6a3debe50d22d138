/*
 * Lists insurance products of one type, given as the string extra "id", and lets the user open or
 * share each one. Loading runs through MyAsyncTask, which gets an anonymous object plus the names
 * of its work and callback methods. obj reads the local database first and falls back to the web
 * service. objFresh, started from the refresh confirmation dialog, always goes to the web. Both
 * replace the cached rows for this type before the list is rebound. Sharing needs xzbh and xzmc
 * set from the tapped row before showShare builds the link, text and image.
 */
package com.jalrolix.business.epingantl.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalrolix.business.epingantl.adpter.ProductsAdapter;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.helper.AppManage;
import com.jalrolix.business.epingantl.helper.Config;
import com.jalrolix.business.epingantl.service.EPinganDBService;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.view.BaseActivity;
import com.jalrolix.enterprise.util.ShortUrlUtil;
import com.jalrolix.enterprise.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

public class BxcpActivity extends BaseActivity implements View.OnClickListener{

	private Context context;
	private ListView listV;
	private EPinganWebService ePinganWebService;
	private EPinganDBService dbService;
	private List<Product> list;
	private Button button,btnFresh;
	private int id;// 保险类型编号
	/**
	 * Static handle to the most recently created instance, set in onCreate and not cleared in this
	 * class.
	 */
	public static BxcpActivity ac = null;
	private TextView myTitle;
	private AppManage appManage;
	//用于判断是否属于本Activity
	public boolean status = false;
	private ProductsAdapter adapter;

	/**
	 * Clearing status here means status is true only between onCreate and finish.
	 */
	@Override
	public void finish() {
		status = false;
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bx_products);
		context = this;
		status = true;
		ac = this;
		//创建实例
		ePinganWebService = EPinganWebService.getInstance();
		dbService = EPinganDBService.getInstance();
		appManage = AppManage.getInstance();
		//获取传过来的Id
		id = Integer.parseInt(getIntent().getStringExtra("id").trim());
		System.out.println("passId" + id);
		initFrame();
		init();
		// Copies nine bundled drawables to JPEG files whose paths go into the static fields that
		// showShare picks from; this runs on the main thread after the product load has already
		// been started.
		TEST_IMAGE = initImagePath(FILE_NAME, R.drawable.beibei);
		TEST_IMAGE1 = initImagePath(FILE_NAME1, R.drawable.child);
		TEST_IMAGE2 = initImagePath(FILE_NAME2, R.drawable.hangkongyiwai);
		TEST_IMAGE3 = initImagePath(FILE_NAME3, R.drawable.jiaotong);
		TEST_IMAGE4 = initImagePath(FILE_NAME4, R.drawable.jiazheng);
		TEST_IMAGE5 = initImagePath(FILE_NAME5, R.drawable.jingnei);
		TEST_IMAGE6 = initImagePath(FILE_NAME6, R.drawable.jingwai);
		TEST_IMAGE7 = initImagePath(FILE_NAME7, R.drawable.lexiang);
		TEST_IMAGE8 = initImagePath(FILE_NAME8, R.drawable.laonian);
	}

	public void initFrame() {

		//初始化界面
		btnFresh = (Button) findViewById(R.id.btn_fresh);	
		btnFresh.setOnClickListener(this);
		myTitle = (TextView)findViewById(R.id.myTitle_org);
		listV = (ListView) findViewById(R.id.listV);
		listV.setDividerHeight(0);
		button = (Button) findViewById(R.id.btn_back);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The wait dialog is shown first, then the cache-first load through obj is started.
		setWaitMsg("信息获取中......");
		showDialog(DIALOG1_KEY);
		new MyAsyncTask(obj, "callMethodName_getProductList",
				"callBackMethodName_getProductList").execute();

		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The chosen product is stored in Config.product, which ClauseActivity reads to
				// build its page URL. It is also sent with Config.user in the Bundle under
				// "detailed" and "user". arg2 is the row position, which matches list because each
				// adapter is built over the current list.
				Config.product =list.get(arg2);
				Intent intent = new Intent(context,
						BillsDetailsInfoActivity.class);
				Bundle mBundle = new Bundle();
				Product product = list.get(arg2);
				mBundle.putSerializable("detailed", product);
				mBundle.putSerializable("user", Config.user);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		});
	}//end of initFrame

	public void init() {
		myTitle.setText("保险产品");
	}
	
	/**
	 * 异步获取数据
	 */
	private Object obj = new Object() {
		/**
		 * 异步获取产品列表
		 * 
		 * @param param
		 * @return 返回true或false
		 */
		public boolean callMethodName_getProductList(String param) {
			// Rows for id are read from the local database first. Only when none exist is the web
			// queried with the user's zzjgbh and id, and the result is written back by deleting
			// the type's rows and adding the new list. Example: the first open of type 3 finds 0
			// rows, fetches from the web and stores them; the next open is served locally. A null
			// list or any thrown error lands in the catch and returns false.
			try {
		// 本地读取
				appManage.openDataBase(context);
				list = dbService
						.productDbDaoIml().getProductByBxlxbh(id,
								appManage.getDbManager());
				appManage.closeDataBase();
					if ((list.size()) > 0) {
						} else {
							// 本地无数据时从网络获取并缓存
							list = ePinganWebService
								.productDaoIml()
								.getProductByProductType(Config.user.getZzjgbh(), id);
							appManage.openDataBase(context);
						 dbService.productDbDaoIml()
								.delProductById(id, appManage.getDbManager());						
						 dbService.productDbDaoIml()
								.addProduct(list, appManage.getDbManager());	
						 appManage.closeDataBase();
				    }
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		public void callBackMethodName_getProductList(String param) {
			// p_result is an inherited field cast to Boolean. On true a new adapter is built over
			// list with a share listener. On false a toast is shown and the list view keeps
			// whatever adapter it had.
			boolean result = (Boolean) p_result;
			if (result) {
				//load products

				adapter = new ProductsAdapter(context, list); 
				
				adapter.setOnShareClickedListener(new ProductsAdapter.OnShareClickedListener() {
					
					@Override 
					public void onShareClicked(int position) {
						// The two fields are set before showShare because it reads them to build
						// the link and to choose the text and image.
						Product product = list.get(position);
						xzbh = StringUtil.removeNull(product.getXzbh());
						xzmc = StringUtil.removeNull(product.getXzmc());
						showShare();	
					   }
				   });
				
				listV.setAdapter(adapter);
			}else{
						Toast.makeText(BxcpActivity.this, "数据获取失败！", Toast.LENGTH_SHORT).show();
			}//end of else
	}// end of callBack
};
	
	/**
	 * 异步获取数据
	 */
	private Object objFresh = new Object() {
		/**
		 * 异步从网络重新获取产品列表
		 * 
		 * @param param
		 * @return 返回true或false
		 */
		public boolean callMethodName_getProductClassifiedList(String param) {
			// The refresh path skips the local read and always asks the web service, then deletes
			// the cached rows for id and stores the new list, so the next cached load sees the
			// fresh data. Any thrown error returns false.
			try {
					list = ePinganWebService
								.productDaoIml()
								.getProductByProductType(Config.user.getZzjgbh(), id);
						appManage.openDataBase(context);
					 dbService.productDbDaoIml()
							.delProductById(id, appManage.getDbManager());						
					 dbService.productDbDaoIml()
							.addProduct(list, appManage.getDbManager());	
					 appManage.closeDataBase();
				 	}//end of try
			catch (Exception e) {
						e.printStackTrace();
						return false;
				}
			return true;
		 }

		public void callBackMethodName_getProductClassifiedList(String param) {
			boolean result = (Boolean) p_result;
			if(result){
			
				adapter = new ProductsAdapter(context, list);
				listV.setAdapter(adapter);
			}else{
				Toast.makeText(context, "数据获取失败！", Toast.LENGTH_SHORT).show();
			}//end of else
            }// end of callBack
       };
	
	
	
	
	
	
	
	/***以下为分享功能**/
	
	public static String TEST_IMAGE; 
	/**
	 * Each FILE_NAME constant is paired in onCreate with the TEST_IMAGE field of the same suffix.
	 * Because those fields are static, they hold the paths from the latest instance.
	 */
	private static final String FILE_NAME = "/child.jpg";
	public static String TEST_IMAGE1; 
	private static final String FILE_NAME1 = "/beibei.jpg";
	public static String TEST_IMAGE2; 
	private static final String FILE_NAME2 = "/hangkongyiwai.jpg";
	public static String TEST_IMAGE3; 
	private static final String FILE_NAME3 = "/jiazheng.jpg";
	public static String TEST_IMAGE4; 
	private static final String FILE_NAME4 = "/jiaotong.jpg";
	public static String TEST_IMAGE5; 
	private static final String FILE_NAME5 = "/jingnei.jpg";
	public static String TEST_IMAGE6; 
	private static final String FILE_NAME6 = "/jingwai.jpg";
	public static String TEST_IMAGE7; 
	private static final String FILE_NAME7 = "/laonian.jpg";
	public static String TEST_IMAGE8; 
	private static final String FILE_NAME8 = "/lexiang.jpg";
	
	/**
	 * Filled from the tapped product's getXzbh and getXzmc by the share listener just before
	 * showShare runs.
	 */
	private String xzbh;
	private String xzmc;
  /**
   * Returns a full path built from the external storage root when it is mounted, otherwise from
   * the app's files directory. fileName starts with "/", so "/child.jpg" becomes "<root>/child.jpg".
   * The path is returned even if writing the file failed.
   */
  private String initImagePath(String fileName,int drawableId) {
            // IMAGE stays null if anything throws before it is assigned, and the catch below
            // swallows every Throwable, so callers can receive null.
            String IMAGE = null;
            try {
		            	        	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
		            	        		IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + fileName;
		                	        } else {
		                	            IMAGE = getApplication().getFilesDir().getAbsolutePath() + fileName;
		                	        }
		
		                	        File file = new File(IMAGE);
		                	        // An existing file at the path is reused as it is. Only a
		                	        // newly created file is filled with the drawable encoded as
		                	        // JPEG at quality 100, so a file already present at that path
		                	        // keeps its old content.
		                	        if (!file.exists()) {
		                	        	file.createNewFile();
		                	        	Bitmap pic = BitmapFactory.decodeResource(getResources(), drawableId);
		
		
		                            FileOutputStream fos = new FileOutputStream(file);
		                            pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		                            fos.flush();
		                            fos.close();
		                	        }
            } catch (Throwable t) {
            	        t.printStackTrace();
            }
	
            return IMAGE;
 }//end of initImaginaPath
	/**
	 * Reads one byte at a time until read returns -1 and returns everything read; the input stream
	 * is left open for the caller.
	 */
	private byte[] InputStreamToByte(InputStream is) throws IOException {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
            	        bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
		return imgdata;
	}
	private void showShare() {
		// The four user fields and the two fixed values pass through removeAnyTypeStr before going
		// into the query string, while xzbh is appended as the share listener set it.
		String zzjgbh = StringUtil.removeAnyTypeStr(Config.user.getZzjgbh());
		String khjlxm = StringUtil.removeAnyTypeStr(Config.user.getYhmc());
		String khjlsjhm = StringUtil.removeAnyTypeStr(Config.user.getSjhm());
		String khjlbh = StringUtil.removeAnyTypeStr(Config.user.getYhbbh());
		String fxcj = StringUtil.removeAnyTypeStr("1");
		String fxbh = StringUtil.removeAnyTypeStr("");
		String Url = "http://www.share-portal.example:8080/WS_WAP_PAYWAP-JAVA-UTF-8/policyInfo.jsp?xzbh="
				+ xzbh
				+ "&zzjgbh="
				+ zzjgbh
				+ "&khjlxm="
				+ khjlxm
				+ "&khjlsjhm="
				+ khjlsjhm
				+ "&khjlbh="
				+ khjlbh
				+ "&fxcj=" + fxcj + "&fxbh=" + fxbh;

		// nextInt(4) picks an index from 0 to 3, so the returned array must hold at least four
		// entries or the lookup throws.
		String[] aResult = ShortUrlUtil.shortUrl(Url);

		Random r = new Random();
		int j = r.nextInt(4);
		String s = aResult[j];

		// ShareSDK is initialized with this activity before the OnekeyShare dialog is built; the
		// full Url serves as title link, content link and site link.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(xzmc);
		oks.setTitleUrl(Url);
		
		// Keywords are tested in this order and the first match wins, so a name containing both
		// "航" and "境外" gets the first branch's text and TEST_IMAGE2. A name matching none uses
		// itself as text and ProductsClassifiedActivity's static image path. xzmc must be non-null
		// here or contains throws.
		if(xzmc.contains("航")){			
			oks.setText("飞常平安，一路随行");
			oks.setImagePath(TEST_IMAGE2);
		}else if(xzmc.contains("境内")){
			oks.setText("平安出行，放心到家");
			oks.setImagePath(TEST_IMAGE5);
		}else if(xzmc.contains("境外")){
			oks.setText("平安出行，放心到家");
			oks.setImagePath(TEST_IMAGE6);
		}else if(xzmc.contains("交通意外")){
			oks.setText("平安出行，一路有爱");
			oks.setImagePath(TEST_IMAGE3);
		}else if(xzmc.contains("少儿")){
			oks.setText("关爱孩子，智慧首选");
			oks.setImagePath(TEST_IMAGE1);
		}else if(xzmc.contains("贝贝")){			
			oks.setText("开心宝贝，欢乐成长");
			oks.setImagePath(TEST_IMAGE);
		}else if(xzmc.contains("家政")){
			oks.setText("有爱e家，关心体贴");
			oks.setImagePath(TEST_IMAGE4);
		}else if(xzmc.contains("老人")){
			oks.setText("关爱长辈，孝心满满");
			oks.setImagePath(TEST_IMAGE8);
		}else if(xzmc.contains("乐享")){
			oks.setText("更多保障，体贴安心");
			oks.setImagePath(TEST_IMAGE7);
		}else{
			oks.setText(xzmc);
			oks.setImagePath(ProductsClassifiedActivity.TEST_IMAGE);
		}//end of else
		oks.setUrl(Url);
		// comment是对这条分享的评论
		oks.setComment("E家平安");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(Url);
		// 启动分享GUI
		oks.show(this);
	}
	
	/**缓存重新获取数据**/
	@Override
	public void onClick(View v) {
		// btnFresh is the only view registered with this listener, so any click here asks for
		// confirmation. Only the positive button starts the web refresh through objFresh; the
		// neutral button just closes the dialog.
		new AlertDialog.Builder(context).setTitle("提示！").setMessage("您将重新获取网络数据，是否继续此操作？")
				.setPositiveButton(R.string.ok_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
					    setWaitMsg("数据获取中......");
					    showDialog(DIALOG1_KEY);
							    new MyAsyncTask(objFresh, "callMethodName_getProductClassifiedList",
									"callBackMethodName_getProductClassifiedList").execute();
					}
				}).setNeutralButton(R.string.cancel_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
							}
				}).show();
		
	}


}
