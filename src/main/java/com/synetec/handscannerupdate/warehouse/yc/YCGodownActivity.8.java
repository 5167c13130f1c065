package com.synetec.handscannerupdate.warehouse.yc;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for scanning boxes against a warehouse in/out order. Each row's daiJianQty (remaining)
 * and pickqtytemp (already picked) are kept as strings and updated on each accepted box.
 */
public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutLayout.RemoveListener{
    TextView tv_Cang,tv_isChuOrRu,tv_danHao;

    LinearLayout lr_saoVisible;
    TextView  tv_daiJianHuoJia, tv_daJianNums, tv_yiJianNums, tv_okOrErr, tv_yiBuOk, tv_peiName, tv_peiInfo,tv_addCases;
    String isChuOrRu = "";
    String danHao = "";
    String cangName = "";
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();
    /**
     * Holds the rows that the duplicate-box check reads; accepted boxes are copied here to match
     * the rows in ruOrChuModles by id and whid.
     */
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();
    MyAdapter myAdapter;
    boolean isClick;

    /**
     * Index in ruOrChuModles of the last part matched by a scan.
     */
    int nowSelectPosition;


    /**
     * Callback for a box-code scan. saoOrOk set to "ok" redisplays the matching row; any other
     * value tries to add the scanned box to that row.
     */
    private class NewSaocases extends DefaultHttpCallback {

        String saoOrOk = "";
        String box_code = "";

        public NewSaocases(Context context,String saoOrOk, String box_code) {
            super(context);
            this.saoOrOk = saoOrOk;
            this.box_code = box_code;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The loading dialog is dismissed before any branch runs, so every early return below
            // still closes it.
            dismissLoadDialog();
            String pid = returnValue.getDataFieldValue("pid");
            String code = returnValue.getDataFieldValue("code");
            String qty = returnValue.getDataFieldValue("qty");
            int mQty = MyIntegerUtils.parseInt(qty);
            // When the toggle button shows the delete label, the scanned box is removed instead of
            // added. This returns before the duplicate check, so a box already in the lists can be
            // deleted.
            if(StringUtil.isSame( tv_addCases.getText().toString(),"删除箱包")){
                deleteXiang(box_code,mQty);
                return;
            }

            // 先将箱码查询看是否存在，再用配件ID去入仓单中查询看是否匹配
            //先判断箱码在不在，如果在了就不在添加了
            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                for (int j = 0; j <  myAllGoDownModles.get(i).codeInfos.size() ; j++) {
                    if (StringUtil.isSame(box_code,myAllGoDownModles.get(i).codeInfos.get(j).box_code)){
                        ToastUtil.showToast("箱码已经存在  不能重复添加！");
                        return;
                    }
                }
            }

            // Lookup order: rows in ruOrChuModles first, then myGoDownModles, then the error
            // display. Only the first matching row is used in each list.
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                // The part matches when pid or code equals the row's barcode, prodcode or prodid.
                if (StringUtil.isSame(pid, ruOrChuModles.get(i).barcode) || StringUtil.isSame(pid, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode))
                        || StringUtil.isSame(pid, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid))) || StringUtil.isSame(code, StringUtil.replaceLine(ruOrChuModles.get(i).barcode))
                        || StringUtil.isSame(code, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode))
                        || StringUtil.isSame(code, StringUtil.replaceLine(ruOrChuModles.get(i).prodid))) {
                    nowSelectPosition = i;

                    tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    tv_peiName.setText(ruOrChuModles.get(i).prodname);
                    tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec);

                    // "ok" only redisplays the matched row without changing any count. When the
                    // row has nothing left to put away, the status, sound and counts are not
                    // refreshed.
                    if (StringUtil.isSame("ok", saoOrOk)) {

                        tv_yiBuOk.setVisibility(View.GONE);
                        int QtyNum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                        int pQty = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                        if (QtyNum > 0) {
                            tv_okOrErr.setText("正确");
                            tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                            tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));

                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.right);
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.start();

                            tv_daJianNums.setText(QtyNum + "");
                            setXiangNums(pQty + "", ruOrChuModles.get(i).codeInfos);
                        }
                    } else {
                        tv_yiBuOk.setVisibility(View.GONE);
                        // Set only on the path that records boxes; the "ok" path leaves it as it
                        // was.
                        isClick = true;
                        int QtyNum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                        int pQty = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                        // Worked example: a row with daiJianQty 10 and pickqtytemp 2, scanned with
                        // a box of qty 4, gives canPutQty 6 and picked 6; a box of qty 10 gives 0
                        // and 12.
                        int canPutQty = QtyNum - mQty;
                        int picked = pQty + mQty;

                        // A positive remainder accepts the box. Zero accepts it and marks the row
                        // complete. A negative remainder rejects it, and the row's counts and box
                        // list stay unchanged.
                        if (canPutQty > 0) {
                            tv_okOrErr.setText("正确");
                            tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                            tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));

                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.jiayixiang);
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.start();

                            // The same box object is added to both the row and its mirror in
                            // myAllGoDownModles, so both lists share it.
                            GoDownXiangModle firModel = new GoDownXiangModle();
                            firModel.box_code = box_code;
                            firModel.qty = qty;
                            ruOrChuModles.get(i).daiJianQty = canPutQty + "";
                            ruOrChuModles.get(i).pickqtytemp = picked + "";
                            ruOrChuModles.get(i).codeInfos.add(firModel);
                            // Mirror the new counts and box into every entry with the same id and
                            // whid. The duplicate-box check at the top reads only
                            // myAllGoDownModles, so skipping this would let the same box be added
                            // again.
                            for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
                                        && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                                    myAllGoDownModles.get(j).daiJianQty = canPutQty + "";
                                    myAllGoDownModles.get(j).pickqtytemp = picked + "";
                                    myAllGoDownModles.get(j).codeInfos.add(firModel);
                                }
                            }
                            tv_daJianNums.setText(canPutQty + "");
                            setXiangNums(picked + "", ruOrChuModles.get(i).codeInfos);
                        } else if (canPutQty == 0) {
                            tv_okOrErr.setText("完成");
                            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.start();

                            lr_saoVisible.setVisibility(View.VISIBLE);
                            GoDownXiangModle firModel = new GoDownXiangModle();
                            firModel.box_code = box_code;
                            firModel.qty = qty;
                            ruOrChuModles.get(i).daiJianQty = canPutQty + "";
                            ruOrChuModles.get(i).pickqtytemp = picked + "";
                            ruOrChuModles.get(i).codeInfos.add(firModel);
                            for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
                                        && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                                    myAllGoDownModles.get(j).daiJianQty = canPutQty + "";
                                    myAllGoDownModles.get(j).pickqtytemp = picked + "";
                                    myAllGoDownModles.get(j).codeInfos.add(firModel);
                                }
                            }
                            tv_daJianNums.setText(canPutQty + "");
                            setXiangNums(picked + "", ruOrChuModles.get(i).codeInfos);
                            // Called only once the row's remaining quantity reaches exactly zero,
                            // after its counts and box list are updated.
                            getDaiGoYiDatas(i);
                        } else if (canPutQty <= 0) {
                            tv_okOrErr.setText("超量");
                            tv_yiBuOk.setVisibility(View.GONE);
                            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200}, false);
                            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.beep);
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.start();

                            lr_saoVisible.setVisibility(View.VISIBLE);
                            tv_daJianNums.setText(ruOrChuModles.get(i).daiJianQty + "");
                            setXiangNums(ruOrChuModles.get(i).pickqtytemp, ruOrChuModles.get(i).codeInfos);
                        }
                    }
                    // Refresh the list after the row's counts or boxes may have changed.
                    myAdapter.notifyDataSetChanged();
                    if (isChuOrRu.equals("in")) {
                        tv_isChuOrRu.setText("入仓");
                    } else {
                        tv_isChuOrRu.setText("出仓");
                    }
                    tv_danHao.setText(danHao);
                    tv_Cang.setText(cangName);
                    // Stops after the first matching row, so myGoDownModles is not searched for a
                    // part found here.
                    return;
                }
            }
            // Fallback match against myGoDownModles. Its counts are only read, and the scanned box
            // is never stored here.
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (StringUtil.isSame(pid, myGoDownModles.get(i).myBarcode) ||
                        StringUtil.isSame(pid, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))
                        || StringUtil.isSame(pid, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)))
                        || StringUtil.isSame(code, StringUtil.replaceLine(myGoDownModles.get(i).myBarcode))
                        || StringUtil.isSame(code, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))
                        || StringUtil.isSame(code, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))) {
                    tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
                    tv_yiBuOk.setVisibility(View.GONE);
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    int mDaiJianNums = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int mYiJianNums = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);


                    // Over quantity when the box holds more than the remaining count. Otherwise
                    // "完成" is shown even if the box leaves some quantity still remaining.
                    if ((mDaiJianNums - mQty) < 0) {
                        tv_okOrErr.setText("超量");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200}, false);
                        MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.beep);
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.start();

                        tv_daJianNums.setText(mDaiJianNums + "");
                        setXiangNums(mYiJianNums + "", myGoDownModles.get(i).codeInfos);
                    } else {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.start();

                        tv_daJianNums.setText(mDaiJianNums + "");
                        setXiangNums(mYiJianNums + "", myGoDownModles.get(i).codeInfos);
                        tv_peiName.setText(myGoDownModles.get(i).peiName);
                        tv_peiInfo.setText(myGoDownModles.get(i).tuHao + "  " + myGoDownModles.get(i).cheXing + "  " + myGoDownModles.get(i).adress + "  " + myGoDownModles.get(i).guiGe);
                        if (isChuOrRu.equals("in")) {
                            tv_isChuOrRu.setText("入仓");
                        } else {
                            tv_isChuOrRu.setText("出仓");
                        }
                        tv_danHao.setText(danHao);
                        tv_Cang.setText(cangName);
                    }
                    return;
                }
            }
            // No row matched pid or code. The screen is cleared to an error state and the
            // warehouse name is blanked.
            lr_saoVisible.setVisibility(View.VISIBLE);
            tv_daiJianHuoJia.setText("");
            tv_daJianNums.setText("");
            tv_yiJianNums.setText("");
            tv_okOrErr.setText("错误");
            tv_yiBuOk.setVisibility(View.GONE);

            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.cuowu);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();

            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            tv_peiName.setText("");
            tv_peiInfo.setText("");
            if (isChuOrRu.equals("in")) {
                tv_isChuOrRu.setText("入仓");
            } else {
                tv_isChuOrRu.setText("出仓");
            }
            tv_danHao.setText(danHao);
            tv_Cang.setText("");
            ToastUtil.showToast("待拣货无此配件信息");
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed response may not parse, so a null result falls back to the generic server
            // error message.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!=null){
                ToastUtil.showToast(returnValue.Message);

            }else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }
}
