/*
 * Decides when to leave the splash screen for LoginActivity. With no connection it just waits 1.5
 * seconds. Otherwise it fills four placeholder banners, asks Help for update info and banner
 * links, and collects the replies in one Handler. Each reply sets a flag and calls check. check
 * starts LoginActivity once the update reply and the link list have both arrived, and either there
 * are no banners or all four image replies are in. The bitmaps are handed over through
 * Value.bitmaplist and the banner beans through the intent.
 */
package com.jalrolix.business.epingantl.activity;

import com.jalrolix.business.epingantl.helper.Config;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.ViewPagerBean;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.Value;
import com.jalrolix.enterprise.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    /**
     * Main-thread handler created in getHandler before any request, since Help is given it to post
     * its replies.
     */
    private Handler handler=null;
    /**
     * Holds four slots, all starting as the same placeholder, so add can replace one by index 0 to
     * 3.
     */
    private List<Bitmap> bitmaplist=null;
    private List<ViewPagerBean> list;
    /**
     * Set when the update reply (what 200) arrives.
     */
    private boolean up=false;
    /**
     * Set when the banner link list (what 100) arrives, even if that list is empty.
     */
    private boolean get=false;
    private boolean firstBitmapLoaded=false,secondBitmapLoaded=false,thirdBitmapLoaded=false,fourthBitmapLoaded=false;
    private boolean noBanners=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
       // Must come before the Help calls below, which are handed this handler.
       getHandler();
        if(!Config.isConnectInternet(this)){
            // When offline, the banner lists are never built and LoginActivity is started without
            // extras.
            nextActivity();
        }else {
            bitmaplist=new ArrayList<>();
            Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.ic_home_viewpager);
            for(int i=0;i<4;i++){
                bitmaplist.add(bitmap);
            }
           Help.updateApk(SplashActivity.this,handler);//获取版本升级信息
           Help.getBitmapData(handler);//请求轮播图资源
        }
    }
    private void nextActivity(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                SplashActivity.this.finish();
            }
        },1500);
    }
    /**
     * 功能描述: 创建Handler对象
     */
    public void getHandler(){
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0://请求到第一张图片
                            // The loaded flag is set even when no bitmap came back, so a failed
                            // image keeps its placeholder instead of holding the splash screen.
                            if(msg.obj!=null){
                                Bitmap bitmap=(Bitmap) msg.obj;
                                add(bitmap,msg.what);
                            }
                            firstBitmapLoaded=true;
                            check();
                        break;
                    case 1://请求到第二张图片
                            if(msg.obj!=null){
                                Bitmap bitmap=(Bitmap) msg.obj;
                                add(bitmap,msg.what);
                            }
                            secondBitmapLoaded=true;
                            check();
                        break;
                    case 2://请求到第三张图片
                        if(msg.obj!=null){
                            Bitmap bitmap=(Bitmap) msg.obj;
                            add(bitmap,msg.what);
                        }
                        thirdBitmapLoaded=true;
                        check();
                        break;
                    case 3://请求到第四张图片
                        if(msg.obj!=null){
                            Bitmap bitmap=(Bitmap) msg.obj;
                            add(bitmap,msg.what);
                        }
                        fourthBitmapLoaded = true;
                        check();
                        break;
                    case 100://获取网络资源链接
                             list=(List<ViewPagerBean>) msg.obj;
                             get=true;
                             // A null or empty link list means no image requests are made, so
                             // noBanners lets check continue without waiting for images.
                             if(list==null||list.size()<1){
                                 noBanners=true;
                                 check();
                             }else {
                                 List<String> listurl=new ArrayList<>();
                                 for(ViewPagerBean bean:list){
                                     // Each bean's ad path is appended to the portal base; the
                                     // image replies then come back as what 0 to 3.
                                     String url="http://www.insure-agent.example:8080/portal/"+bean.getAdUrl();
                                     listurl.add(url);
                                 }
                                 Help.getBitmaptwo(listurl,handler);
                             }
                        break;
                    case 200://获取升级资源链接
                        up=true;
                         check();
                        break;
                }
            }
        };
    }
    /**
     * 功能描述: 添加图片资源
     */
    private synchronized void add(Bitmap bitmap,int index){
        // Removing and then inserting at the same index keeps the list at four entries in their
        // order.
        bitmaplist.remove(index);
        bitmaplist.add(index,bitmap);
    }
    /**
     * 功能描述: 获取所有结果 才开始跳转界面
     */
    private synchronized void check(){
        // The update reply and the link list are needed in both cases; the four images are awaited
        // only when banners exist.
        if(noBanners&&up&&get){
            startIntent();
        }
        if(up&&get&&firstBitmapLoaded&&secondBitmapLoaded&&thirdBitmapLoaded&&fourthBitmapLoaded){
            startIntent();
        }
    }
    /**
     * 功能描述: 跳转到登录界面
     */
    private void startIntent(){
        Intent intent=new Intent(this,LoginActivity.class);
        // The bitmaps travel through a static field, while the bean list is cast to Serializable
        // and wrapped in a Bundle under "image".
        Value.bitmaplist=bitmaplist;
        Bundle bundle=new Bundle();
        bundle.putSerializable("list",(Serializable) list);
        intent.putExtra("image",bundle);
        startActivity(intent);
        finish();
    }
}
