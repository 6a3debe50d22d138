/*
 * Loads images into ImageView widgets. It looks first in an in-memory LRU cache keyed by URL, then
 * in local storage if that is turned on, and finally fetches over the network through the shared
 * queue that MyApplication creates. The view's tag is set to the URL before any async work, so a
 * late response is shown only if the view still wants that URL, which matters when views are
 * reused. Each downloaded bitmap goes into the cache, and is also saved locally when Savedlocal is
 * on. A single instance is shared.
 */
package com.jalrolix.business.epingantl.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.view.MyApplication;
import com.jalrolix.enterprise.util.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.Response;

public class ImageLoader {

    private Context context;
    /**
     * Built by the first getInstance call; contexts passed to later calls are ignored.
     */
    private static ImageLoader instance;
    private LruCache<String, Bitmap> lruCache;
    /**
     * Off by default, so both the local read and the local save are skipped until
     * setSavedlocal(true) is called.
     */
    private boolean Savedlocal=false;



    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private ImageLoader(Context context) {
        this.context = context;
        // Below API 12 the cache counts entries (at most 100 bitmaps). From API 12 on it counts
        // bytes, because sizeOf reports each bitmap's byte count.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB_MR1) {
            lruCache=new LruCache<String, Bitmap>(100);
        }else{
            // 5*1024*1024 = 5,242,880 bytes. A 1000x1000 ARGB_8888 bitmap takes 4,000,000 bytes,
            // so only one bitmap of that size fits before older entries are evicted.
            int maxcache = 5 * 1024 * 1024;
            lruCache = new LruCache<String, Bitmap>(maxcache){
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };


        }

    }

    public static  ImageLoader getInstance(Context context){
        if(instance==null){
            instance=new ImageLoader(context);
        }
        return instance;
    }



    /***
     *
     * @param imageView  显示图片容器
     * @param url        图片地址
     * @param id         value<0时 : 加载时显示图片为 R.drawable.ic_null
     *                   其他情况 : 加载时显示图片为 R.mipmap.ic_home_3
     */

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void setimage(ImageView imageView, final String url, int id){
        // The tag is set before any lookup, so onSucceed can tell whether this view has since been
        // asked for a different URL.
        imageView.setTag(url);

        Bitmap bitmap=lruCache.get(url);

        if(bitmap!=null){
           //本地内存中存在该图片
            imageView.setImageBitmap(bitmap);
        }else{

            //本地存储优化
            if(Savedlocal){
                //本地存在缓存
                bitmap= Utils.getSavePhone(url);
                if(bitmap!=null){
                    imageView.setImageBitmap(bitmap);
                    // A local hit returns early, which skips both the placeholder and the network
                    // request.
                    return;
                }
            }




            /***加载时显示图片为 刷新图片 */
            if(id<0){
                // A negative id picks ic_null as the placeholder; zero and positive ids pick
                // ic_home_3.
                imageView.setImageResource(R.drawable.ic_null);
            }else{
                imageView.setImageResource(R.mipmap.ic_home_3);//加载时显示图片为
            }
            getbiemap(url,imageView);

        }
    }





    private void getbiemap(final String url, final ImageView imageView) {
        Request<Bitmap> request= NoHttp.createImageRequest(url);
        // Every image request uses what=1, so the listener cannot tell requests apart by that
        // code; each request gets its own listener that captures its url and view.
        MyApplication.requestQueue.add(1, request, new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {

            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap bitmap = response.get();

                // An empty url is never cached or saved, but the tag check below still runs.
                if(!TextUtils.isEmpty(url)){
                    if(bitmap!=null){
                        //把当前图片加入到 内存中
                        lruCache.put(url,bitmap);
                        if(Savedlocal){
                            //保存到本地存储中
                            HelpTwo.setSaveToPhone(url, bitmap);
                        }
                    }
                }

                // The bitmap is shown only if the view's tag still equals this url, ignoring case;
                // otherwise it is cached but not displayed.
                if(url.equalsIgnoreCase((String)imageView.getTag())){
                    if(bitmap!=null){
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception,
                                 int responseCode, long networkMillis) {
                // Failures are only logged, so the view keeps its placeholder.
                Utils.i(exception.toString());
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     *清空内存缓存
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void evictAll(){
        lruCache.evictAll();
    }


    /**
     * 本地缓存
     * @param savedlocal
     */
    public void setSavedlocal(boolean savedlocal) {
        Savedlocal = savedlocal;
    }
}
