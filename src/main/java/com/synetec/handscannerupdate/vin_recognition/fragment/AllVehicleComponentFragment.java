/*
 * A fragment that shows a part-drawing view with two channel tabs and opens a product screen for
 * the parts the user picks. onAttach stores the host activity, and onCreateView needs it: it binds
 * the views, creates a DrawMarkPresenter and hands it that activity and this fragment as the
 * draw-data callback. Clicks on a channel tab go to the presenter with the channel index and the
 * views it must restyle. When the presenter returns a non-empty part list through getDrawDatas,
 * the fragment starts AllVehicleComponentProdActivity with that list and the host's standard
 * names.
 */
package com.synetec.handscannerupdate.vin_recognition.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mj.sdk.view.DrawPartView;
import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.synetec.handscannerupdate.vin_recognition.activity.AllVehicleComponentProdActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AllVehicleComponentFragment extends BaseFragment implements DrawMarkCallback.IGetDrawDatasCallback{
    /**
     * Becomes true the first time the fragment is reported visible, and nothing shown here sets it
     * back to false.
     */
    boolean isvisible;
    /**
     * Root view kept across onCreateView calls. onDestroyView sets it to null, so the next call
     * inflates a fresh one.
     */
    View view;
    private Unbinder unbinder;
    DrawMarkPresenter drawMarkPresenter;
    /**
     * Set in onAttach. Both the presenter setup and getDrawDatas read it, so onAttach must have
     * run before either.
     */
    Activity activity;
    @BindView(R.id.lr_message)
    LinearLayout lrMessage; 
    @BindView(R.id.tv_channel1)
    TextView tvChannel1;
    @BindView(R.id.tv_channel2)
    TextView tvChannel2;
    @BindView(R.id.draw_drawview)
    DrawPartView drawDrawview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the cached view is reused and still has its old parent, it is detached first,
        // because adding a view that already has a parent throws.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(com.synetec.handscanner.R.layout.fragment_all_vehiclecomponent, null);
        } else {
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }
        // Binds again on every onCreateView. The matching unbind is in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before initView calls into it. A new presenter is created on
        // every onCreateView.
        initDate();
        initView();
        onVisible();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    private void initDate() {
        drawMarkPresenter=new DrawMarkPresenter();
    }

    private void initView() {
        // Registers this fragment as the IGetDrawDatasCallback, which is how getDrawDatas later
        // receives the part list.
        drawMarkPresenter.initDraw(activity,this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible has an effect. A false hint leaves the flag as it was.
        if (isVisibleToUser) {
            isvisible = true;
            onVisible();
        }
    }

    public void onVisible() {
        if (!isvisible) {
            return;
        }

    }


    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dropping the cache makes the next onCreateView inflate and bind a fresh view.
        view = null;
        super.onDestroyView();
    }



    /**
     * Tab 1 passes index 1 and tab 2 passes index 2, together with both tabs and the draw view, so
     * the presenter can update all of them together.
     */
    @OnClick({R.id.tv_channel1, R.id.tv_channel2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_channel1:
                drawMarkPresenter.setChannelBackground(1,tvChannel1,tvChannel2,drawDrawview);
                break;
            case R.id.tv_channel2:
                drawMarkPresenter.setChannelBackground(2,tvChannel1,tvChannel2,drawDrawview);
                break;
        }
        // Reports the click for analytics after the switch, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void getDrawDatas(String partListResult) {
        // When the result is empty, nothing is started.
        if(!StringUtil.isEmpty(partListResult)){
            Intent intent=new Intent();
            intent.putExtra("partListResult",partListResult);
            // Forwards the standardNames array from the host activity's own launching intent. If
            // that extra is absent, null is forwarded.
            intent.putExtra("standardNames",activity.getIntent().getStringArrayExtra("standardNames"));
            MyAppUtils.startActivityDataWithIntent(activity, AllVehicleComponentProdActivity.class,intent);
        }
    }
}
