/*
 * Static helpers shared by screens: one progress dialog kept in a static field and reused across
 * calls, saving a bitmap as a PNG file for use as a share image, opening the ShareSDK share panel
 * for a policy or news item, starting the update check, querying the prepayment balance on a
 * worker thread, and stripping digits and unit characters from a name. showDialog and dismiss work
 * as a pair through the shared field, since dismiss only closes the dialog that showDialog last
 * created.
 */
package com.jalrolix.business.epingantl.help;

import com.jalrolix.business.epingantl.helper.Config;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.bean.TextBean;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.service.EPinganWebService;
import com.jalrolix.business.epingantl.utils.UpdateAPK;
import com.jalrolix.enterprise.util.ShortUrlUtil;
import com.jalrolix.enterprise.util.StringUtil;
import com.jalrolix.enterprise.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class HelpTwo {


    /**
     * Only one dialog exists at a time; calls from any screen replace or close this same instance.
     */
    private static ProgressDialog progressDialog = null;

    public static void showDialog(Context context, String msge,
                                  boolean isCancelable) {
        // When a dialog is already showing it is reused and only its text and cancelability
        // change, so the context argument is ignored in that case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(msge);
            progressDialog.setCancelable(isCancelable);
        } else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msge);
            progressDialog.setCancelable(isCancelable);
            progressDialog.show();
        }
    }


    public static void dismiss() {
        // The field is cleared only after a showing dialog is closed; calling dismiss with nothing
        // shown does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    public static String getImagePath(Context context,String name)
    {
        // The image written is always the app launcher icon; name only decides the file it goes
        // to.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // Slashes are removed so name stays a single file name under Utils.getPath(), e.g. "a/b"
        // becomes ab.png.
        String path = Utils.getPath() + "/" + name.replace("/", "") + ".png";

        File file = new File(path);
        // An existing file is kept as it is, so the same path is returned whether or not anything
        // was written.
        if(!file.exists())
        {
            setSaveToPhone(name,bitmap);
        }

        return path;
    }

    public static void setSaveToPhone(String name,Bitmap bitmap)
    {
        name = name.replace("/","");
        String path = Utils.getPath() + "/" + name + ".png";
        File file =new File(path);
        // A failure of createNewFile is ignored; the FileOutputStream below creates or truncates
        // the file regardless.
        if(!file.exists())
        {
            try {
                file.createNewFile();
            } catch (IOException e) {

            }
        }
        try {
            //以下是把Bitmap对象写到SD卡里面，以便能通过路径读取图片，下面是把一个Bitmap对象变成文件输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is encoded fully in memory first, then written in one call that replaces
            // any earlier contents; any exception is swallowed, so callers get no sign of a failed
            // write.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();

            FileOutputStream out = new FileOutputStream(path);
            out.write(bytes);
            out.flush();
            out.close();
            baos.close();
        } catch (Exception e) {
        }
    }
    public static synchronized void showShare(Activity context, User user, final String Path, String policyType, String policy) {
        // Four user fields, each passed through StringUtil.removeAnyTypeStr, become query
        // parameters of the policy page link s, together with the policy code and fixed fxcj and
        // fxbh values.
        String zzjgbh = StringUtil.removeAnyTypeStr(user.getZzjgbh());
        String khjlxm = StringUtil.removeAnyTypeStr(user.getYhmc());
        String khjlsjhm = StringUtil.removeAnyTypeStr(user.getSjhm());
        String khjlbh = StringUtil.removeAnyTypeStr(user.getYhbbh());
        String fxcj = StringUtil.removeAnyTypeStr("1");

        /**
         * 分享ID
         */
        String fxbh = StringUtil.removeAnyTypeStr("");
        String s = "http://app-server.example:8080/WS_WAP_PAYWAP-JAVA-UTF-8/policyInfo.jsp?xzbh=" + policy + "&zzjgbh=" + zzjgbh + "&khjlxm=" + khjlxm + "&khjlsjhm=" + khjlsjhm + "&khjlbh=" + khjlbh + "&fxcj=" + fxcj + "&fxbh=" + fxbh ;

        String[] aResult = ShortUrlUtil.shortUrl(s);
        // ShortUrlUtil.shortUrl must return at least four entries, since the index is drawn from 0
        // to 3.
        int j = (new Random()).nextInt(4);
        String Url = aResult[j];
        // The SDK is initialised on every call before a fresh OnekeyShare is built and shown.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(policyType);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(s);
        // text是分享文本，所有平台都需要这个字段
        if(policyType.contains("航")){
            // The share text comes from the first keyword found in policyType in this order, so a
            // type containing both 境内 and 少儿 gets the 境内 text; with no match the type itself is
            // used.
            oks.setText("飞常平安，一路随行");
        }else if(policyType.contains("境内")){
            oks.setText("平安出行，放心到家");
        }else if(policyType.contains("境外")){
            oks.setText("平安出行，放心到家");
        }else if(policyType.contains("交通意外")){
            oks.setText("平安出行，一路有爱");
        }else if(policyType.contains("少儿")){
            oks.setText("关爱孩子，智慧首选");
        }else if(policyType.contains("贝贝")){
            oks.setText("开心宝贝，欢乐成长");
        }else if(policyType.contains("家政")){
            oks.setText("有爱e家，关心体贴");
        }else if(policyType.contains("老人")){
            oks.setText("关爱长辈，孝心满满");
        }else if(policyType.contains("乐享")){
            oks.setText("更多保障，体贴安心");
        }else {
            oks.setText(policyType);
        }

        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath(Path);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(s);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("E家平安");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(s);

        // 启动分享GUI
        oks.show(context);
    }
    public static synchronized void showShareText(Activity context, User user, final String Path, TextBean textBean) {

        String kujlbh = user.getYhbbh();
        // The news link carries the news id, the user's id and share=1; the title and text come
        // from the TextBean.
        String s = "http://app-server.example:8080/pingane/H/hnews.jsp?id=" + textBean.getXwbh() + "&khjlbh=" + kujlbh + "&share=1";

        String[] aResult = ShortUrlUtil.shortUrl(s);
        // As in showShare, the short-URL array needs at least four entries.
        int j = (new Random()).nextInt(4);
        String Url = aResult[j];
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(textBean.getXwbt());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(s);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(textBean.getXwjj());
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath(Path);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(s);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(textBean.getXwjj());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(s);

        // 启动分享GUI
        oks.show(context);
    }


    /**
     * 升级软件时调用的方法 启动时，外部调用的方法
     */
    public static synchronized void updateApk(final Activity activity, final onNoNeedUpdateListener listener) {
        String url = "http://app-server.example:8080/pinganeserviceSys/AndroidManifest.xml";
        // With no connection only a toast is shown and the listener is never called, so a caller
        // waiting on noNeedUpdate gets no callback.
        if (Config.isConnectInternet(activity)) {
            UpdateAPK.getInstance().isUpdateApk(url, activity, new UpdateAPK.UpdateListener() {
                @Override
                public void noNeedUpdate() {
                    // listener may be null; it is told only when the check finds that no update is
                    // needed.
                    if(listener != null)
                    {
                        listener.noNeedUpdate();
                    }
                }
            });
        } else {
            Utils.toast(activity, "网络异常！");
        }

    }
    /**
     * 查询预付款余额，结果(String，失败时为 null)以 msg.obj 发给 handler。
     */
    public static void getMoney(final String yhbbh, final Handler handler) {
        // The web service call blocks, so it runs on a new thread, and the result reaches the
        // caller through handler with what 0 on the handler's own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String money = EPinganWebService.getInstance().PrepaymentsDaoIml().queryYe(yhbbh);
                handler.obtainMessage(0, money).sendToTarget();
            }
        }).start();
    }

    /**
     * Callback for updateApk, fired only when the check reports that no update is needed.
     */
    public interface onNoNeedUpdateListener {
        void noNeedUpdate();
    }
    public static String getname(String name)
    {
        // Removes every digit and the characters 天, 月 and 个 wherever they occur, e.g. "境内游7天"
        // becomes "境内游"; a name made only of these characters becomes empty.
        name = name.replace("1","")
                .replace("2","")
                .replace("3","")
                .replace("4","")
                .replace("5","")
                .replace("6","")
                .replace("7","")
                .replace("8","")
                .replace("9","")
                .replace("0","")
                .replace("天","")
                .replace("月","")
                .replace("个","");

        return name;
    }

}
