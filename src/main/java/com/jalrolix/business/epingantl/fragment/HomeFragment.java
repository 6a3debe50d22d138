/*
 * Builds the home tab: a four-page image carousel that advances on its own and is tied to four
 * radio buttons, four shortcut entries, and a list of hot products filled from a network call.
 * onCreateView creates the handler first, then binds the views and the list, and only when online
 * builds the carousel from the bitmaps left in Value.bitmaplist. One Handler serves both the
 * carousel timer ticks (what 1) and the product lists that arrive (what 2). The activity's own
 * Intent, which carries the user extra, is reused and retargeted for every shortcut launch.
 */
package com.jalrolix.business.epingantl.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.business.epingantl.activity.BDTXActivity;
import com.jalrolix.business.epingantl.activity.BirthdayActivity;
import com.jalrolix.business.epingantl.activity.MainActivity;
import com.jalrolix.business.epingantl.activity.R;
import com.jalrolix.business.epingantl.activity.SplashActivity;
import com.jalrolix.business.epingantl.activity.TucActivity;
import com.jalrolix.business.epingantl.adapter.HotAdapter;
import com.jalrolix.business.epingantl.adapter.ViewPagerAdapter;
import com.jalrolix.business.epingantl.bean.Product;
import com.jalrolix.business.epingantl.bean.User;
import com.jalrolix.business.epingantl.bean.ViewPagerBean;
import com.jalrolix.business.epingantl.help.Help;
import com.jalrolix.business.epingantl.help.HelpTwo;
import com.jalrolix.business.epingantl.help.Value;
import com.jalrolix.business.epingantl.view.FixedSpeedScroller;
import com.jalrolix.enterprise.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener , RadioGroup.OnCheckedChangeListener , View.OnClickListener{
    private View view;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private FixedSpeedScroller mScroller;
    private RadioGroup rg;
    private RadioButton rb1,rb2,rb3,rb4;
    private ScrollView scrollView;
    private ListView listview;
    private List<View> list;
    /**
     * Carousel tick counter. The handler shows page i % 4 and then increments it, so ticks start
     * on page 1 because page 0 is already showing.
     */
    private int i=1;
    private Timer timer;
    private TimerTask task=null;
    private Handler handler;
    /**
     * Scroll duration in milliseconds, handed to mScroller on every page change.
     */
    int time=600;
    private List<Bitmap> bitmapList;
    private List<ViewPagerBean> viewPagerBeansList=null;
    private Intent intent;
    private User user;
    private List<Product> hotlist;
    private HotAdapter  hotAdapter;
    /**
     * Path without an extension; onClick appends .png when sharing.
     */
    private String imagePath="";
    private TextView shengri  ,  baodan , fenxiang  ,tuc;
    private MainActivity  activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_home,null);
        //从主界面接收数据
        intent=getActivity().getIntent();
        // The cast assumes the launching activity put a User under the key user. setListview
        // dereferences it, so a missing extra fails there.
        user= (User) intent.getSerializableExtra("user");
        activity= (MainActivity) getActivity();
        // Must run before set(), because setListview passes handler to Help.getHotList.
        getHnadle();
        set();
        imagePath= HelpTwo.getImagePath(getActivity(),"ic_launcher");
        Utils.d(imagePath);
        // Without a connection, the carousel, its page listener and the radio-group listener are
        // never set up, so the radio buttons move no page.
        if (!Utils.isConnectInternet(getActivity())){
            Utils.toast(getActivity(),"网络异常");
        }else{
            setViewPager();
        }

        return view;
    }

    private void set() {
        rg= (RadioGroup) view.findViewById(R.id.rg);
        rb1= (RadioButton) view.findViewById(R.id.rb1);
        rb2= (RadioButton) view.findViewById(R.id.rb2);
        rb3= (RadioButton) view.findViewById(R.id.rb3);
        rb4= (RadioButton) view.findViewById(R.id.rb4);
        scrollView= (ScrollView) view.findViewById(R.id.scrollView);
        listview= (ListView) view.findViewById(R.id.listview);
        shengri= (TextView) view.findViewById(R.id.shengri);
        baodan= (TextView) view.findViewById(R.id.baodan);
        fenxiang= (TextView) view.findViewById(R.id.fenxiang);
        tuc= (TextView) view.findViewById(R.id.tuc);

        fenxiang.setOnClickListener(this);
        shengri.setOnClickListener(this);
        baodan.setOnClickListener(this);
        tuc.setOnClickListener(this);


        Help.setHomeTextView(getActivity(),shengri,baodan,fenxiang,tuc);
        // Checked before setViewPager registers the group listener, so this does not reach
        // viewpagerQieHuan while viewPager is still null.
        rb1.setChecked(true);
        setListview();


    }
    private void setListview(){
        hotAdapter=new HotAdapter(getActivity(), intent);
        // hotlist is the adapter's own list; the handler's case 2 appends to this same object.
        hotlist=hotAdapter.getList();
        listview.setAdapter(hotAdapter);
        listview.setFocusable(false);
        Utils.setListViewHeightBasedOnChildren(listview);
        // The handler is passed along, and its case 2 is the only place where hotlist grows.
        Help.getHotList(user.getZzjgbh(),getActivity(),handler);

    }
    @TargetApi(16)
    private void setViewPager(){
        bitmapList=new ArrayList<>();
        viewPager= (ViewPager) view.findViewById(R.id.viewPager);
        adapter=new ViewPagerAdapter();
        list=adapter.getList();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        rg.setOnCheckedChangeListener(this);
        mScroller = Help.set(viewPager);
        Bundle bundle=intent.getBundleExtra("image");
        if (bundle!=null){
            viewPagerBeansList= (List<ViewPagerBean>) bundle.getSerializable("list");
        }
        try {
            // If Value.bitmaplist is null, addAll throws NullPointerException and the catch
            // restarts at SplashActivity and finishes this activity. Because the static is cleared
            // afterwards, building this view again takes that path unless the list has been filled
            // again.
            bitmapList.addAll(Value.bitmaplist);
            Value.bitmaplist=null;
        }catch (Exception e){

            startActivity(new Intent(getActivity(), SplashActivity.class));
            getActivity().finish();
            return;
        }


        // Needs at least four bitmaps, since get(i) sits outside the try. Four pages match rb1 to
        // rb4 and the % 4 in the handler.
        for(int i=0;i<4;i++){
           ImageView imageView=new ImageView(getActivity());
            BitmapDrawable bd = new BitmapDrawable(getActivity().getResources(),bitmapList.get(i));
            // View.setBackground exists from API 16, which the @TargetApi(16) on this method
            // declares.
            imageView.setBackground(bd);
            list.add(imageView);
        }
        adapter.notifyDataSetChanged();
        task=  Help.getTask(handler);
        // Timer(true) runs its thread as a daemon; onDestroyView cancels it.
        timer = new Timer(true);
        timer.schedule(task, 5000, 3000); //延时5秒，每隔3秒执行一次run方法
    }
    private void viewpagerQieHuan(int itme){
        // A negative index skips the page change but still resets the scroller duration.
        if (itme>=0)    viewPager.setCurrentItem(itme);
        if (mScroller!=null) mScroller.setmDuration(time);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // Mirrors the page onto its radio button. The check fires onCheckedChanged, which only
        // asks for the page already showing, so the two listeners stay in step.
        switch (position){
            case 0:
                rb1.setChecked(true);
                break;
            case 1:
                rb2.setChecked(true);
                break;
            case 2:
                rb3.setChecked(true);
                break;
            case 3:
                rb4.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId){
            case R.id.rb1  :
               viewpagerQieHuan(0);
                break;
            case R.id.rb2:
                viewpagerQieHuan(1);
                break;
            case R.id.rb3:
               viewpagerQieHuan(2);
                break;
            case R.id.rb4:
                viewpagerQieHuan(3);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // timer is null when setViewPager never ran or returned early from its catch.
        if (timer!=null) timer.cancel();
    }

    @Override
    public void onClick(View view) {
        // Each case reuses the activity's own Intent from getIntent(). It keeps the user extra and
        // any extras set by earlier clicks, such as map.
        switch (view.getId()){
            case R.id.shengri:
                  intent.setClass(getActivity(), BirthdayActivity.class);
                  getActivity().startActivity(intent);
                break;
            case R.id.baodan:
                  intent.setClass(getActivity(), BDTXActivity.class);
                // The cast lets putExtra accept the map, and it fails at runtime if getMap()
                // returns something that is not Serializable.
                intent.putExtra("map",(Serializable)  activity.getMap());
                getActivity().startActivity(intent);
                break;
            case R.id.fenxiang:
                Help.showShare(getActivity(),user,imagePath+".png");
                break;
            case R.id.tuc:
                intent.setClass(getActivity(), TucActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getHnadle(){
        handler =  new Handler(){
            @Override
            public void  handleMessage ( Message msg ){
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Shows page i % 4, then advances i. For example, i=5 shows page 1 and
                        // leaves i=6. At i=10000000 page 0 is shown, the incremented 10000001 is
                        // reset to 1, and the next tick shows page 1, so the cycle continues
                        // unbroken while i stays far from int overflow.
                        int in = i++ % 4;
                        viewpagerQieHuan(in);
                        if (i > 10000000) i = 1;
                        break;
                    case 2:
                        // msg.obj must be a List<Product>. Its rows are appended to the adapter's
                        // list, and the list view is then passed again to the same height call
                        // used at setup.
                        hotlist.addAll( (List<Product>) msg.obj);
                        hotAdapter.notifyDataSetChanged();
                        Utils.setListViewHeightBasedOnChildren(listview);
                        break;
                }
            }
        };
    }
    /**
     * Swaps the Intent used by onClick and by the adapter. Call it only after onCreateView,
     * because hotAdapter is null until setListview runs.
     */
    public void  setIntent(Intent intent){
        this.intent=intent;
        hotAdapter.setIntent(intent);
    }
}
