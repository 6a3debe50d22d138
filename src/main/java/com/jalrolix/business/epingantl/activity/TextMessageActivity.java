/*
 * Shows one news article in a WebView, loading a portal page keyed by the article's number and the
 * user's number taken from the intent. Links inside the page keep loading in the same WebView. The
 * top-bar share button finds a local copy of the article's picture and passes it, with the user
 * and the article, to HelpTwo for sharing.
 */
package com.jalrolix.business.epingantl.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.TextBean;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.view.MyWebChromeClient;
import com.jalrolix.business.epingantl.view.TopBar;

/**
 *
 * 功能描述: 新闻显示
 */
public class TextMessageActivity extends BaseActivity{
    private WebView webview;
    private TextBean textBean;
    private User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_message);
        // init can run before textBean and user are read, because its click listener only reads
        // them when tapped.
        init();
        textBean=(TextBean)getIntent().getSerializableExtra("a");
        webview=(WebView)findViewById(R.id.webview);
        user=(User)getIntent().getSerializableExtra("user");
        // The share parameter is always sent as 1.
        String url="http://www.insure-agent.example:8080/portal/H/hnews.jsp?id="+textBean.getXwbh()+"&khjlbh="+user.getYhbbh()+
                "&share="+1;
        WebSettings settings=webview.getSettings();
        settings.setJavaScriptEnabled(true);//允许JavaScript执行，默认false
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);//支持html标签 如图片的铺满屏幕等
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        MyWebChromeClient myWebChromeClient=new MyWebChromeClient();
        webview.setWebChromeClient(myWebChromeClient);
        if(url!=null&&url.contains("http")){ //只加载http地址
            webview.loadUrl(url);
        }

        webview.setWebViewClient(new WebViewClient(){
            /**
             * 功能描述: 支持a标签跳转网页
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
    private void init(){
       TopBar topBar= Help.setTopbar(this,"软文信息");
        topBar.setRightDrawableRight(getResources().getDrawable(R.mipmap.ic_bx_fenxiang));
        topBar.setRightOnCliskListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//添加文字分享
                String path="http://www.insure-agent.example:8080/portal"+textBean.getXwPic();//获取小图片的地址
                // Every slash is removed, so the whole address becomes one flat name that
                // HelpTwo.getImagePath maps to a local file.
                path= path.replace("/","");
                path=HelpTwo.getImagePath(context,path);//获取本地的图片地址
                HelpTwo.showShareText(TextMessageActivity.this,user,path,textBean);
            }
        });
    }
}
