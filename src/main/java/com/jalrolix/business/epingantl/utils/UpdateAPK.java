/*
 * Checks whether a newer app version is published and offers to download and install it.
 * isUpdateApk stores the manifest path, activity and listener on the shared instance, then
 * CheckUpdate reads the installed versionName and the remote manifest's versionName off the main
 * thread and compares them part by part. Back on the main thread, a newer remote version shows a
 * dialog that cannot be cancelled; otherwise the listener's noNeedUpdate runs. Accepting downloads
 * the package to external storage through the shared download queue, checks that its package name
 * and signatures match the installed app, and only then opens the installer. Declining or a failed
 * download sends the user to LoginActivity.
 */
package com.jalrolix.business.epingantl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.jalrolix.business.epingantl.activity.LoginActivity;
import com.jalrolix.business.epingantl.http.Https;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class UpdateAPK {
    /**
     * Holds the result of the most recent check.
     */
    private boolean isUpdate;
    private String checkPath;
    /**
     * The what code that identifies the download request in the download queue.
     */
    private int WHAT=10086;
    private Activity activity;
    private static UpdateAPK updateAPK;
    private UpdateListener updateListener;
    private UpdateAPK(){}

    public static UpdateAPK getInstance(){
        if(updateAPK==null){
            updateAPK=new UpdateAPK();
        }
        return updateAPK;
    }

    /**
     * Every call overwrites the stored path, activity and listener, so a check still running will
     * use the values from the newest call.
     */
    public void isUpdateApk(String path,Activity mactivity,UpdateListener listener){
        this.checkPath=path;
        this.activity=mactivity;
        this.updateListener=listener;
        new CheckUpdate().execute();
    }

    private class CheckUpdate extends AsyncTask<Void,Void,Boolean>{
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String dangqian=getVersion(activity);
                // compareVersion(remote, installed) > 0 holds only when the remote version is
                // strictly newer. Any exception, whether from network, parsing or a non-numeric
                // part, falls through to false, which means noNeedUpdate.
                String wangl=getVersion(checkPath);
                if(compareVersion(wangl,dangqian)>0){
                    return true;
                }
            }catch (Exception e){
                Utils.i("异常:UpdateAPK.class/isUpdateApk/CheckUpdate/doInBackground:"+e.toString());
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            isUpdate=aBoolean;
            if(isUpdate){
                isUpdateDialog();
            }else{
                // updateListener must be non-null whenever no update is found.
                updateListener.noNeedUpdate();
            }
        }
    }

    public interface UpdateListener{
        void noNeedUpdate();
    }

    private void isUpdateDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(activity)
                .setTitle("软件升级")
                .setMessage("发现新版本，确定要更新吗？")
                .setNegativeButton("暂不升级",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining continues to LoginActivity and closes the current activity.
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }
                })
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        update(Https.updateURL+Https.updateURL_down, Https.apk_name, activity);
                    }
                });
        // The dialog cannot be cancelled, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }
    /**
     * Parses the XML manifest at checkpath, which is passed straight to the parser as a URI, and
     * returns the root element's versionName attribute. It looks the attribute up by its literal
     * qualified name.
     */
    private String getVersion(String checkpath) throws ParserConfigurationException, SAXException, IOException {
            DocumentBuilderFactory documentBuilderFactory=DocumentBuilderFactory.newInstance();
            try {
                // 禁止 DOCTYPE，防止外部实体注入
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // 解析器不支持该特性时按原方式解析
            }
            DocumentBuilder documentBuilder= documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(checkpath);
            document.normalize();
            Element element = document.getDocumentElement();
            return element.getAttribute("android:versionName");
    }


    /**
     * Falls back to "0.0.0" if the package lookup fails, so any remote version with a nonzero part
     * then counts as newer.
     */
    private String getVersion(Activity activity){
        String Version="0.0.0";
        PackageManager packageManager=activity.getPackageManager();
        try {
            PackageInfo packageInfo=packageManager.getPackageInfo(activity.getPackageName(),0);
            Version=packageInfo.versionName;
        }catch (Exception e){
          e.printStackTrace();
        }
        return Version;
    }

    //版本名按点分段逐段比较(1.10高于1.9，1.0.1高于1.0)，缺的段按0计
    private int compareVersion(String version1,String version2){
        String[] parts1=version1.trim().split("\\.");
        String[] parts2=version2.trim().split("\\.");
        for(int i=0;i<Math.max(parts1.length,parts2.length);i++){
            int part1=i<parts1.length?Integer.parseInt(parts1[i]):0;
            int part2=i<parts2.length?Integer.parseInt(parts2[i]):0;
            if(part1!=part2){
                return part1>part2?1:-1;
            }
        }
        return 0;
    }


    /**
     * Shows a progress dialog that cannot be cancelled, then queues the download into external
     * storage under apkname.
     */
    private void update(String filepath, final String apkname, final Activity ctx){
        final ProgressDialog dialog=new ProgressDialog(ctx);
        dialog.setTitle("正在下载请稍候");
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//水平
        dialog.setIndeterminate(false);//显示确定进度
        dialog.show();
        DownloadRequest request= NoHttp.createDownloadRequest(filepath, Environment.getExternalStorageDirectory().getPath(),
                apkname,true,true);
        MyApplication.downloadQueue.add(WHAT, request, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                 Utils.i("异常："+exception.toString());
                 dialog.dismiss();
                 ctx.startActivity(new Intent(ctx, LoginActivity.class));
                 ctx.finish();
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    // The long total is cast to int to serve as the progress maximum.
                    dialog.setMax((int)allCount);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount) {
                    // The progress bar is driven by fileCount; the progress argument is not used.
                    dialog.setProgress((int)fileCount);
            }

            @Override
            public void onFinish(int what, String filePath) {
                dialog.dismiss();
                //安装应用
                ctx.startActivity(new Intent(ctx, LoginActivity.class));
                // The path is rebuilt from the same directory and name given to the download
                // request rather than taken from the filePath argument.
                File apkFile = new File(Environment.getExternalStorageDirectory().getPath(), apkname);
                // A package whose name or signatures differ from the running app is deleted and
                // never offered to the installer.
                if (!isSignedAsInstalled(ctx, apkFile)) {
                    Utils.i("异常：安装包签名与当前应用不一致");
                    apkFile.delete();
                    ctx.finish();
                    return;
                }
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
                ctx.startActivity(intent);
                ctx.finish();


            }

            @Override
            public void onCancel(int what) {
                // Cancelling only dismisses the dialog; the activity stays open.
                dialog.dismiss();
            }
        });

    }

    /**
     * Returns true only when the archive can be parsed, has signatures, has the same package name
     * as the running app, and its signature array equals the installed one element by element. A
     * missing piece or any exception gives false.
     */
    public boolean isSignedAsInstalled(Activity ctx, File apkFile) {
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null) {
                return false;
            }
            return ctx.getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            Utils.i("异常："+e.toString());
            return false;
        }
    }
}
