/*
 * Lets the user build a batch of up to 10 bills for one product and shows them in a ListView
 * through ManyBillsAdapter. On create it reads the product from the launching Intent and reloads
 * any list saved earlier under that product's name. The Add button and each row's edit button open
 * BillsDetailsInfoActivity, and onActivityResult appends or replaces the bill that comes back.
 * Leaving through the left top-bar button or the Back key writes the whole list back to the same
 * file and finishes.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.jalrolix.business.epingantl.adapter.ManyBillsAdapter;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.ManyBillsBean;
import com.jalrolix.business.epingantl.bean.Policy;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.view.TopBar;
import com.jalrolix.enterprise.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.List;

public class ManyTimesBillsActivity extends BaseActivity implements
		View.OnClickListener, ManyBillsAdapter.OnDelete {

	private ListView listView;
	private ManyBillsAdapter adapter;
	/**
	 * The launching Intent, also handed to the adapter; both retarget this one object with
	 * setClass and add extras before each launch, so its original extras such as detailed go along
	 * to the details screen.
	 */
	private Intent intent;
	/**
	 * Obtained from the adapter; each add, replace or remove below is followed by
	 * notifyDataSetChanged so the rows redraw.
	 */
	private List<ManyBillsBean> list;
	private Button next;
	public static final String MANYBILLS = "ManyTimesBillsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_many_times_bills);
		initTopBar();
		intent = getIntent();
		// Must be set before duqu runs at the end of onCreate, because the save file name is built
		// from it.
		detailed = (ProductDetailed) intent.getSerializableExtra("detailed");
		listView = (ListView) findViewById(R.id.listview);
		adapter = new ManyBillsAdapter(this,this, intent);
		list = adapter.getList();
		listView.setAdapter(adapter);
		adapter.setOnDelete(this);
		next = (Button) findViewById(R.id.hb);
		
		next.setOnClickListener(this);
		duqu();
	}
	private ProductDetailed detailed;
	
	// Restores the saved list of bills for this product from local storage
	private void duqu(){
		// One file per product name: for a name N the path is Utils.getPath() + "/N.txt", the same
		// path baocun writes.
		String filepath = Utils.getPath()+"/"+detailed.getXzmc()+".txt";
		File file = new File(filepath);
		if(file.exists()){
			try {
				// Each class named in the stream must pass isStoredBillType before it is resolved;
				// a refused name throws InvalidClassException, which the catch below prints, and
				// the list stays as it was.
				ObjectInputStream object = new ObjectInputStream(new FileInputStream(file)) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						if (!isStoredBillType(desc.getName())) {
							throw new InvalidClassException(desc.getName(), "unexpected type");
						}
						return super.resolveClass(desc);
					}
				};
				List<ManyBillsBean> li = (List<ManyBillsBean>) object.readObject();
				// Loaded bills are appended after whatever the list already holds; a null or empty
				// list adds nothing and skips the redraw.
				if(li!=null&&li.size()>0){
					for(ManyBillsBean many:li){
						list.add(many);
					}
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	// Types that may appear in the saved list of bills
	private static boolean isStoredBillType(String name) {
		// Strips array dimensions, then the L...; wrapper:
		// "[Lcom.jalrolix.business.epingantl.bean.Policy;" becomes the plain class name and passes
		// the bean-package test, while "[I" becomes "I", a one-letter primitive code that passes
		// at once.
		while (name.startsWith("[")) {
			name = name.substring(1);
		}
		if (name.startsWith("L") && name.endsWith(";")) {
			name = name.substring(1, name.length() - 1);
		} else if (name.length() == 1) {
			return true;
		}
		if (name.startsWith("com.jalrolix.business.epingantl.bean.")) {
			return true;
		}
		String[] packages = {"java.lang.", "java.util.", "java.math."};
		for (String p : packages) {
			// Only classes directly in these packages pass: java.util.ArrayList is accepted, but
			// java.util.concurrent.ConcurrentHashMap is refused because another dot follows the
			// prefix.
			if (name.startsWith(p) && name.indexOf('.', p.length()) < 0) {
				return true;
			}
		}
		return false;
	}

	private void initTopBar() {
		TopBar topbar = (TopBar) findViewById(R.id.topbar);
		topbar.setTitleText("批量投保");
		topbar.setLeftText("返回");
		topbar.setLeftDrawableLeft(getResources()
				.getDrawable(R.mipmap.ic_back));
		topbar.setRightText("添加");
		topbar.setRightOnCliskListener(this);
		topbar.setLeftOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			// Adding is refused once the list holds 10 bills.
			if(list.size()>=10){
				Utils.toast(context, "每次投保最多不能超过10条");
				return;
			}
			intent.setClass(context, BillsDetailsInfoActivity.class);
			intent.putExtra(MANYBILLS, MANYBILLS);
			intent.putExtra("ManyBillsBean", new ManyBillsBean());
			intent.putExtra("dosomething", "addPolicy");
			// Request code 12 pairs with the first branch of onActivityResult; the adapter's edit
			// button uses request code 1.
			startActivityForResult(intent, 12);
			break;
		case R.id.left:
			baocun();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Policy and ProductDetailed extras are attached to the returned bean before it is
		// appended.
		if (requestCode == 12 && resultCode == 12&&data!=null) {
			ManyBillsBean manyBillsBean = (ManyBillsBean) data
					.getSerializableExtra("ManyBillsBean");
			Policy policy = (Policy) data.getSerializableExtra("policy");
			// This local shadows the detailed field, so the product used for the save file name
			// stays the one read in onCreate.
			ProductDetailed detailed = (ProductDetailed) data
					.getSerializableExtra("detailed");
			manyBillsBean.setPolicy(policy);
			manyBillsBean.setProductDetailed(detailed);
			list.add(manyBillsBean);
			adapter.notifyDataSetChanged();
		}
		if (requestCode == 1 && resultCode == 12 ) {
			// The row position the adapter sent; a missing extra gives -1 and the result is
			// ignored.
			int position=data.getIntExtra("position", -1);
			if(position>=0){
				ManyBillsBean manyBillsBean = (ManyBillsBean) data
						.getSerializableExtra("ManyBillsBean");
				Policy policy = (Policy) data.getSerializableExtra("policy");
				ProductDetailed detailed = (ProductDetailed) data
						.getSerializableExtra("detailed");
				manyBillsBean.setPolicy(policy);
				manyBillsBean.setProductDetailed(detailed);
				Log.d("测试", "执行修改");
				// Removing then inserting at the same index replaces the bill and keeps the order
				// of the others.
				list.remove(position);
				list.add(position, manyBillsBean);
				adapter.notifyDataSetChanged();
			}
		}
	}
	// Saves the current list of bills to local storage and closes the screen
	private void baocun(){
		String filepath = Utils.getPath()+"/"+detailed.getXzmc()+".txt";
		File file = new File(filepath);
		try {
			if(!file.exists()){
				file.createNewFile();
			}
			ObjectOutputStream object = new ObjectOutputStream(new FileOutputStream(file));
			object.writeObject(list);
			object.flush();
			object.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even when writing failed, so the screen closes either way.
		finish();
	}

	@Override
	public void onDelete(int position) {
		// Later rows shift down one index; the redraw rebinds their click listeners with the new
		// positions.
		list.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event saves and finishes; returning true keeps the default Back
		// handling from also running.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			baocun();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
