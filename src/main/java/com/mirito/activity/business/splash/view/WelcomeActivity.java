/*
 * Shows the guide pages in a ViewPager and routes the user on from the last page. The page images
 * come from a Base64 list that SplashActivity passes in the intent. initView decodes that list
 * into imageUrls and initData loads the layout and pager. initEvent, which depends on both, builds
 * one ImageView per URL, or four bundled drawables when the list is empty or unreadable. Tapping
 * the last page goes to the gesture lock for logged-in users and otherwise to the push-driven
 * target, the same routing SplashActivity uses.
 */
package com.mirito.activity.business.splash.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.mine.view.GestureLockActivity;
import com.mirito.activity.business.splash.adapter.ImagePagerAdapter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.receiver.RRJCMessageReceiver;
import com.mirito.activity.session.LoginCache;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class WelcomeActivity extends BaseAppActivity implements View.OnClickListener {

    //引导页
    private ViewPager viewPager;
    /**
     * Pages in display order, handed to ImagePagerAdapter; filled once in initEvent.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Serialized URL list from SplashActivity, or null when the intent carried none.
     */
    private String imgListJson;
    /**
     * Starts empty, so a missing or undecodable list leaves the bundled-pages fallback in effect.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // This screen makes no requests; a SimplePresenter satisfies the base class.
        return new SimplePresenter();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        imgListJson = intent.getStringExtra("imgList");
        if (imgListJson != null && !"".equals(imgListJson)) {
            try {
                // Any decode failure is printed and leaves imageUrls empty; for example, a
                // truncated string throws an IOException here and the four bundled pages are shown
                // instead.
                imageUrls = decodeImageList(imgListJson);
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        viewPager = (ViewPager) findViewById(R.id.vp_welcome);
        setFullScreen(true);
    }

    @Override
    protected void initEvent() {
        // Remote images are used when a non-empty list was decoded; otherwise the four bundled
        // pages are used.
        if(!imageUrls.isEmpty()){
            // Each URL becomes one page, loaded by Glide with full disk caching; only the last
            // page gets the click listener, so with three URLs only index 2 leaves the guide.
            for(int i = 0; i < imageUrls.size(); i++){
                ImageView iv = new ImageView(this);
                Glide.with(context).load(imageUrls.get(i))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);
                pageViews.add(iv);
                if(i == imageUrls.size()-1){
                    iv.setOnClickListener(this);
                }
            }
            viewPager.setAdapter(new ImagePagerAdapter(pageViews));
        }else{
            ImageView iv1 = new ImageView(this);
            ImageView iv2 = new ImageView(this);
            ImageView iv3 = new ImageView(this);
            ImageView iv4 = new ImageView(this);
            // Only the fourth bundled page routes on when tapped.
            iv4.setOnClickListener(this);
            // Decoded directly from resources rather than through Glide, using the options in
            // loadWelcomeBitmap.
            iv1.setImageBitmap(loadWelcomeBitmap(R.drawable.welcome_page_1));
            iv2.setImageBitmap(loadWelcomeBitmap(R.drawable.welcome_page_2));
            iv3.setImageBitmap(loadWelcomeBitmap(R.drawable.welcome_page_3));
            iv4.setImageBitmap(loadWelcomeBitmap(R.drawable.welcome_page_4));

            pageViews.add(iv1);
            pageViews.add(iv2);
            pageViews.add(iv3);
            pageViews.add(iv4);
            viewPager.setAdapter(new ImagePagerAdapter(pageViews));
        }
    }

    @Override
    public void onClick(View v) {
        if (LoginCache.getInstance().hasToken()) {
            openGestureLock();
        } else {
            openPushTarget();
        }
    }

    private void openPushTarget() {
        // Same routing as SplashActivity.openPushTarget: a null or empty type opens MainActivity,
        // "1" to "3" pick fixed screens, and any other value opens in H5WebActivity as a URL.
        if (RRJCMessageReceiver.messageType == null || "".equals(RRJCMessageReceiver.messageType)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            switch (RRJCMessageReceiver.messageType) {
                case "1" :
                    startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                    break;
                case "2" :
                    if (!LoginCache.getInstance().hasToken()) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("pushType",RRJCMessageReceiver.messageType);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this,MineOffersActivity.class));
                    }
                    break;
                case "3" :
                    Intent intent = new Intent(this,MainActivity.class);
                    intent.putExtra("jump","ItemMineOffersFragment");
                    startActivity(intent);
                    break;
                default:
                    Intent intents = new Intent(WelcomeActivity.this, H5WebActivity.class);
                    intents.putExtra("heml_url_text", RRJCMessageReceiver.messageType);
                    intents.putExtra("is_from_ad", true);
                    startActivity(intents);
                    break;
            }
            // Consumed after use so the push is not routed again.
            RRJCMessageReceiver.messageType = "";
        }
        finish();
        overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
    }

    private void openGestureLock() {
        Intent intent = new Intent(this, GestureLockActivity.class);
        // Same extra and exit animation as the splash screen's gesture-lock path.
        intent.putExtra("MainActivity", true);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_stand, R.anim.anim_splash);
    }

    /**
     * 获取列表数据，把Base64字符串反序列化为列表
     *
     * @param imgListStr
     * @return ArrayList
     */
    public ArrayList<String> decodeImageList(String imgListStr) throws StreamCorruptedException, IOException, ClassNotFoundException {
        //用Base64解码完的字符串形成一个byte数组
        byte[] objectBytes = Base64.decode(imgListStr.getBytes(), Base64.DEFAULT);
        //形成一个数组输入流
        ByteArrayInputStream input = new ByteArrayInputStream(objectBytes);
        //输入流对象转化
        ObjectInputStream objectInputStream = new ObjectInputStream(input) {
            // Class resolution is limited to ArrayList and String; any other class name in the
            // stream stops deserialization with InvalidClassException before that class is loaded.
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!ArrayList.class.getName().equals(name) && !String.class.getName().equals(name)) {
                    throw new InvalidClassException(name, "Unexpected class in image list");
                }
                return super.resolveClass(desc);
            }
        };
        //读取对象并转化成列表
        Object object;
        // The stream is closed in finally whether or not readObject throws.
        try {
            object = objectInputStream.readObject();
        } finally {
            //释放资源
            objectInputStream.close();
        }
        // Rejects a top-level object that is not an ArrayList, such as a lone serialized String,
        // which the resolver above would allow.
        if (!(object instanceof ArrayList)) {
            throw new InvalidClassException("Unexpected image list type");
        }
        ArrayList<String> list = (ArrayList<String>) object;
        return list;
    }

    /**
     * Decodes a raw drawable resource with the options below and closes the stream in finally; it
     * returns whatever decodeStream gives, which is null when the data cannot be decoded.
     */
    private Bitmap loadWelcomeBitmap(int id) {
        //载入图片
        BitmapFactory.Options opt = new BitmapFactory.Options();
        //设置位图颜色显示优化方式
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        //内存不足时位图可被回收
        opt.inPurgeable = true;
        //与inPurgeable配合共享输入数据
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = getResources().openRawResource(id);
        //解码图片
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
