/*
 * Shows a product's clause page in a WebView when the intent's int extra under key "1" is 1. Any
 * other value leaves the page blank and sets no top-bar title. Insurance type 7 uses a fixed
 * clause file; every other type uses a file named after the product's code.
 */
package com.jalrolix.business.epingantl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalrolix.business.epingantl.R;
import com.jalrolix.business.epingantl.base.BaseActivity;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.ProductDetailed;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.enterprise.util.Utils;

/**
 *
 * 功能描述: 保险险种介绍
 */
public class WebActivity extends BaseActivity{
    private WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent=getIntent();
       // The default -1 means a missing extra falls through to the blank case.
       int mode= intent.getIntExtra("1",-1);
        webview=(WebView)findViewById(R.id.webview);
        if(mode==1){
            Product product=(Product)intent.getSerializableExtra("Product");
            String title=intent.getStringExtra("title");
            Help.setTopbar(WebActivity.this,title);
            ProductDetailed productDetailed=(ProductDetailed)intent.getSerializableExtra("detailed");
            String url="";
             if(productDetailed.getBxlxbh()==7){//类型7使用固定条款页面
                 url="http://www.insure-agent.example:8080/portal/clause/P0141A16.htm";
             }else{
                 // Example: product code P1 loads clause/P1.html under the portal base.
                 url="http://www.insure-agent.example:8080/portal/clause/"+productDetailed.getXzdm()+".html";
             }
            Utils.d(url);
            webview.loadUrl(url);
        }

    }
}
