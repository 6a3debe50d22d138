/*
 * Base for popup windows. A subclass inflates its layout with the shared inflater, then fills
 * popupView and popupWindow. show and dismiss act on that window, and show places it at the top,
 * centred horizontally, with a vertical offset chosen by mode.
 */
package com.jalrolix.business.epingantl.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class AbsPop {
	
	public Context context;
	public LayoutInflater inflater;
	public View popupView;
	public PopupWindow popupWindow;
	public int mode;
	
	/**
	 * @param context:上下文
	 * @param mode:弹出层位置显示模式
	 */
	public AbsPop(Context context,int mode){
		this.context = context;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 显示PopupWindow
	 */
	public void show(){
		if(popupWindow != null && !popupWindow.isShowing()){
			// Mode 1 shows the popup 170 pixels below the top and mode 2 shows it 20 pixels below.
			// Any other mode shows nothing.
			switch (mode) {
			case 1:
				popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 170);
				break;
			case 2:
				popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 20);
				break;
			}
		}
	}
	
	public void dismiss(){
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 初始化控件   例如设置监听器、初始化数据
	 */
	abstract public void initView();
	
	/**
	 * 获取UI控件 
	 */
	abstract public void findView();
	
	
	
}
