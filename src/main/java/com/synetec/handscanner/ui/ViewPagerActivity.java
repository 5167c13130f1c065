/*
 * Shows a swipeable, full-screen set of images taken from the "mUrls" list in the launching
 * intent, starting at the "position" extra. SamplePagerAdapter builds each page on demand. A value
 * containing "http" in any letter case is loaded through ImageLoader into a PhotoView, and any
 * other value is parsed as a drawable resource id. An empty value or any exception shows the
 * default image instead.
 */
package com.synetec.handscanner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.image.HackyViewPager;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.image.PhotoView;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class ViewPagerActivity extends BaseActivity {

    private ViewPager mViewPager;
    List<String> mUrls=null;
    ImageLoader mImageLoader;
    int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewPager = new HackyViewPager(this);
        setContentView(mViewPager);

        Intent intent=getIntent();
        mImageLoader=new ImageLoader(getApplicationContext());
        if(intent!=null){
            mUrls= (List<String>) intent.getSerializableExtra("mUrls");
            position=intent.getIntExtra("position",0);
        }
        // Without a list no adapter is set, so the pager stays empty; this also keeps getCount
        // from reading a null list.
        if(mUrls!=null){
            mViewPager.setAdapter(new SamplePagerAdapter());
            mViewPager.setCurrentItem(position);

        }
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        /**
         * Returns the view it added as the page key, which is what isViewFromObject compares
         * against.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            try{
                String url=mUrls.get(position);
                if(!StringUtil.isEmpty(url)){
                    PhotoView photoView = new PhotoView(container.getContext());
                    // The test is a substring match on the lowercased value, so a value such as
                    // "HTTPS..." also takes the ImageLoader path.
                    if(url.toLowerCase().contains("http")){
                        mImageLoader.DisplayImage(mUrls.get(position), photoView,false);
                    }else{
                        // A non-URL value must be a numeric resource id string; if parsing or
                        // setImageResource throws, the catch shows the default image.
                        photoView.setImageResource(StringUtil.parseInt(url));
                    }

                    container.addView(photoView, LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    return photoView;
                }else{
                    ImageView img=new ImageView(container.getContext());
                    img.setImageResource(R.mipmap.default_image);
                    container.addView(img, LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    return img;
                }

            }catch(Exception e){
                ImageView img=new ImageView(container.getContext());
                img.setImageResource(R.mipmap.default_image);
                container.addView(img, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                return img;
            }
        }

        /**
         * Removes the page's view and ignores any exception raised during removal.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try{
                container.removeView((View) object);
            }catch (Exception e){

            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
