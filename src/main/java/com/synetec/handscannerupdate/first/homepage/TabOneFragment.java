/*
 * Hosts a two-floor home page: a ViewPager2 with FirstUpdateFragment at position 0 and
 * HomepageDropdownFragment at position 1. Above it sits an ExpendPointView header whose height and
 * percent follow the drag between the floors. The pager is rotated 180 degrees and paired with a
 * TwoLevelTransformer; the transformer's fromFloorPage flag is cleared when scrolling reports
 * position 1 and set again once the pager settles on page 0. When settled, the parent
 * UpdateMainFragment hides its bottom tabs on page 1 and shows them on page 0. Both
 * returnFirstFragment and a ChangeViewPagerItemEvent from the event bus slide back to page 0.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.synetec.android.common.event.ChangeViewPagerItemEvent;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscannerupdate.first.FirstUpdateFragment;
import com.synetec.handscannerupdate.first.UpdateMainFragment;
import com.synetec.handscannerupdate.first.homepage.pulldown.ExpendPointView;
import com.synetec.handscannerupdate.first.homepage.pulldown.TwoLevelAdapter;
import com.synetec.handscannerupdate.first.homepage.pulldown.TwoLevelTransformer;

import org.greenrobot.eventbus.Subscribe;

public class TabOneFragment extends BaseFragment {
    Activity activity;
    /**
     * Inflated once and reused across onCreateView calls, so initView and the event bus
     * registration happen only on the first creation.
     */
    private View mView;
    private ExpendPointView expendPointView;
    private ViewPager2 viewPager2;
    private boolean isShowTitlebarTitleStatus = false;//点入某个一级页面，控制里面状态
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(mView==null){
            mView=inflater.inflate(R.layout.fragment_tab_one,container,false);
            MyEventBusUtils.register(this);
            initView();
        }else{
            // A reused view may still be attached to its previous container. Android allows a view
            // only one parent, so it must be removed before being returned for reattachment.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }
    public void initView(){
        expendPointView=mView.findViewById(R.id.headerView);
        viewPager2 = mView.findViewById(R.id.viewPager2);
        TwoLevelTransformer transformer = new TwoLevelTransformer(this,viewPager2, expendPointView);

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final FrameLayout.LayoutParams lp = lp1;

        TwoLevelAdapter adapter = new TwoLevelAdapter(getChildFragmentManager(), getLifecycle());
        adapter.addFragment(new FirstUpdateFragment());
        adapter.addFragment(new HomepageDropdownFragment());
        viewPager2.setAdapter(adapter);
        viewPager2.setSaveEnabled(false);//禁用掉系统的Fragment填充
        // Rotating the pager 180 degrees reverses the on-screen drag direction between the two
        // floors. The transformer receives this same pager and header.
        viewPager2.setRotation(180);
        viewPager2.setPageTransformer(transformer);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // Runs on every scroll frame, so a keyboard open on either floor is dismissed as
                // soon as a drag starts.
                MyAppUtils.hideIputKeyboard(activity);
                if (position == 1) {
                    //滑动到第二层时，fromFloorPage=false
                    transformer.setFromFloorPage(false);
                }

                // The header height follows the drag in pixels. For example, 300 px into the swipe
                // from page 0 gives the converted 0 dp base plus 300 px, and setPercent receives
                // the matching 0 to 1 fraction.
                lp.height = MyScreenUtils.dip2px(mactivity, 0) + positionOffsetPixels;
                expendPointView.setLayoutParams(lp);
                expendPointView.setPercent(positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 0 is ViewPager2.SCROLL_STATE_IDLE, so the bottom tabs are toggled only
                // after the page has settled, not while dragging.
                if(state==0){
                    Fragment parentFragment = getParentFragment();
                    if(viewPager2.getCurrentItem()==1){
                        if(parentFragment  instanceof UpdateMainFragment){
                            ((UpdateMainFragment) parentFragment).hideBottomTabWidget();//隐藏底部的tab的高度

                        }
                    }else if (viewPager2.getCurrentItem()==0) {
                        if(parentFragment  instanceof UpdateMainFragment){
                            ((UpdateMainFragment) parentFragment).showBottomTabWidget();//显示底部的tab的高度
                        }
                        transformer.setFromFloorPage(true);
                    }
                }
            }
        });
    }

    /**
     * Returns true when it handled a back action by animating from page 1 to page 0. It returns
     * false on page 0, or before initView has created the pager, leaving back handling to the
     * caller.
     */
    public boolean returnFirstFragment() {
        if(viewPager2!=null){
            if (viewPager2.getCurrentItem() == 1) {
                viewPager2.setCurrentItem(0, true);
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void onSubscribeChangeViewPagerItem(ChangeViewPagerItemEvent changeViewPagerItemEvent) {
        MyLogUtils.d("onSubscribeChangeViewPagerItem()");
        if(viewPager2!=null){
            if (viewPager2.getCurrentItem() == 1) {
                viewPager2.setCurrentItem(0, true);
            }
        }
    }
    public boolean isShowTitlebarTitleStatus() {
        return isShowTitlebarTitleStatus;
    }

    public void setShowTitlebarTitleStatus(boolean showTitlebarTitleStatus) {
        isShowTitlebarTitleStatus = showTitlebarTitleStatus;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens here, not when the view is destroyed, because registration belongs
        // to the cached view, which outlives individual onCreateView calls.
        MyEventBusUtils.unregister(this);
    }
}
