/*
 * Binds a list of visit records (SeeInfoModle) to rows that show dates, contacts, follow-up
 * details, up to three picture thumbnails and a foldable list of voice recordings. Edit, delete,
 * reply and picture actions go to a ClickSucess listener, keyed by row position. Each bind creates
 * a MyAdapter for the row's picture grid and a SeeInfoAddAdapter for its recordings. All
 * recordings play through one shared MediaPlayer. Once a recording is prepared, setNums_mm starts
 * a one-second Timer; its ticks reach timeHandler, which counts up the playing recording's minSec,
 * stops its animation once its length has passed, and has the recording list redraw.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.SeeInfoModle;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.basis.mvp.SeeInfoCallback;
import com.synetec.handscannerupdate.basis.mvp.SeeInfoToModle;
import com.synetec.handscannerupdate.mymodle.RecorderModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拜访详情
 */
public class SeeInfoAdapter extends BaseListAdapter {
    Context context;
    List<Object> mList;
    /**
     * One player is shared by every recording row, and each play tap resets it, so starting a
     * recording cuts off whatever was playing before.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The recording now playing. onPrepared sets it before calling setNums_mm; timeHandler
     * advances its counter, and setNums_mm leaves its animation running.
     */
    RecorderModle recorderModleTemp;
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that constructs the
     * adapter. This moves each tick off the Timer's background thread and onto the thread that may
     * touch views and counters.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each tick adds one second. With time 5, the first five ticks give minSec 1 to 5.
                // The sixth makes it 6, which exceeds 5, so the animation is stopped, rewound to
                // its first frame and the timer cancelled.
                recorderModleTemp.minSec = recorderModleTemp.minSec + 1;
                if (recorderModleTemp.minSec > recorderModleTemp.time) {
                    recorderModleTemp.anim.stop();
                    recorderModleTemp.anim.selectDrawable(0);
                    mTimer.cancel();
                }
            }
            super.handleMessage(msg);
            // Runs on every message, including the final one, so the recording labels redraw each
            // second. setNums_mm stores this listener before it schedules the timer.
            setVioiceSucess.vioiceSucess();
        }
    };
    /**
     * A reused buffer of picture URLs, refilled on each grid tap and passed to the picture viewer.
     */
    List<SupplyDetailModel> imgUrls;
    SeeInfoToModle seeInfoToModle;
    ClickSucess clickSucess;

    Timer mTimer;
    TimerTask mTimeTask;
    SetVioiceSucess setVioiceSucess;

    /**
     * Keeps the caller's list object itself. Flags written into its items, such as isVioiceUnfold,
     * show after notifyDataSetChanged.
     */
    public SeeInfoAdapter(Context context, List<Object> mList) {
        super(context, mList);
        this.context = context;
        this.mList = mList;
        imgUrls = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        seeInfoToModle = new SeeInfoToModle();
    }

    @Override
    public int getCount() {
        // Rows are read straight from mList by position; getItem hands out no item object.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        // Child views are looked up only when a row is first inflated, then kept in a ViewHolder
        // stored in the view's tag for recycled rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_seeinfo, null);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
            viewHolder.tv_nameTime = (TextView) view.findViewById(R.id.tv_nameTime);
            viewHolder.tv_seeMan = (TextView) view.findViewById(R.id.tv_seeMan);
            viewHolder.tv_seeMessage = (TextView) view.findViewById(R.id.tv_seeMessage);
            viewHolder.tv_areaName = (TextView) view.findViewById(R.id.tv_areaName);
            viewHolder.tv_followTime = (TextView) view.findViewById(R.id.tv_followTime);
            viewHolder.tv_outTime = (TextView) view.findViewById(R.id.tv_outTime);
            viewHolder.tv_followType = (TextView) view.findViewById(R.id.tv_followType);
            viewHolder.tv_payTime = (TextView) view.findViewById(R.id.tv_payTime);
            viewHolder.tv_seeAdress = (TextView) view.findViewById(R.id.tv_seeAdress);
            viewHolder.img_seeAdress = (ImageView) view.findViewById(R.id.img_seeAdress);
            viewHolder.lr_gv = (LinearLayout) view.findViewById(R.id.lr_gv);
            viewHolder.gv = (GridView) view.findViewById(R.id.gv);
            viewHolder.lv_voice = (ListView) view.findViewById(R.id.lv_voice);
            viewHolder.lr_vioice = (LinearLayout) view.findViewById(R.id.lr_vioice);
            viewHolder.img_vioice = (ImageView) view.findViewById(R.id.img_vioice);
            viewHolder.v_interval = view.findViewById(R.id.v_interval);
            viewHolder.tv_edit = (TextView) view.findViewById(R.id.tv_edit);
            viewHolder.tv_del = (TextView) view.findViewById(R.id.tv_del);
            viewHolder.tv_reply = (TextView) view.findViewById(R.id.tv_reply);
            viewHolder.tv_laserBrand = (TextView) view.findViewById(R.id.tv_laserBrand);
            viewHolder.tv_collaborateBrand = (TextView) view.findViewById(R.id.tv_collaborateBrand);
            viewHolder.tv_theme = (TextView) view.findViewById(R.id.tv_theme);
            viewHolder.tv_ask = (TextView) view.findViewById(R.id.tv_ask);
            viewHolder.tv_reply_message = (TextView) view.findViewById(R.id.tv_reply_message);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Every item must be a SeeInfoModle, or the cast throws. listPic and listVoice are read
        // below with size(), so both must be non-null.
        SeeInfoModle modle = (SeeInfoModle) mList.get(position);
        // A fresh picture adapter is made on every bind, so a recycled row never keeps the
        // previous record's pictures.
        viewHolder.myAdapter = new MyAdapter();
        viewHolder.gv.setAdapter(viewHolder.myAdapter);
        viewHolder.myAdapter.setDatas(modle.listPic);

        // When unfolded, the list and the collapse arrow show. When folded, the list is hidden but
        // the header stays with the expand arrow if there are recordings. With no recordings the
        // header is hidden too.
        if (modle.isVioiceUnfold == true) {
            viewHolder.lv_voice.setVisibility(View.VISIBLE);
            viewHolder.lr_vioice.setVisibility(View.VISIBLE);
            viewHolder.img_vioice.setBackgroundResource(R.mipmap.shangla_hui);
        } else {
            viewHolder.lv_voice.setVisibility(View.GONE);
            if (modle.listVoice.size() != 0) {
                viewHolder.lr_vioice.setVisibility(View.VISIBLE);
                viewHolder.img_vioice.setBackgroundResource(R.mipmap.xiala_hui);
            } else {
                viewHolder.lr_vioice.setVisibility(View.GONE);
            }
        }
        // As with the grid, a new recording adapter per bind keeps a recycled row from showing
        // another record's recordings.
        viewHolder.seeInfoAddAdapter = new SeeInfoAddAdapter();
        viewHolder.lv_voice.setAdapter(viewHolder.seeInfoAddAdapter);
        viewHolder.seeInfoAddAdapter.setDatas(modle.listVoice);


        viewHolder.tv_time.setText(modle.yeardata);
        viewHolder.tv_name.setText(modle.visitpersonname);
        viewHolder.tv_nameTime.setText(modle.hourdata);
        viewHolder.tv_seeMan.setText(modle.linkname);
        MyUILUtils.displayImage(modle.visitaddressimg, viewHolder.img_seeAdress);
        viewHolder.tv_seeMessage.setText(modle.detail);

        // Fixed text labels are prefixed to the raw field values, so a null field shows as the
        // label followed by "null".
        viewHolder.tv_followTime.setText("实际跟进时间：" + modle.followupdate);
        viewHolder.tv_outTime.setText("离店时间：" + modle.leavedate);
        viewHolder.tv_followType.setText("跟进方式：" + modle.contactmethodname);
        viewHolder.tv_payTime.setText("下次拜访时间：" + modle.nextcontactdate);
        viewHolder.tv_laserBrand.setText(modle.customermainbrand);
        viewHolder.tv_collaborateBrand.setText(modle.cooperativebrands);
        viewHolder.tv_areaName.setText(modle.arersname);
        viewHolder.tv_theme.setText(modle.visittopicname);
        viewHolder.tv_ask.setText(modle.visitrequirement);
        viewHolder.tv_reply_message.setText(modle.leaderreply);
        // The reply button appears only when btnOfficialReply matches the text "true".
        if (StringUtil.isSame(modle.btnOfficialReply, "true")) {
            viewHolder.tv_reply.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_reply.setVisibility(View.GONE);
        }


        // The date header and spacer show on the first row and wherever yeardata differs from the
        // row above. Consecutive records on the same date share one header: dates A, A, B put
        // headers on rows 0 and 2.
        if (position == 0) {
            viewHolder.tv_time.setVisibility(View.VISIBLE);
            viewHolder.v_interval.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.isSame(modle.yeardata, ((SeeInfoModle) mList.get(position - 1)).yeardata)) {
                viewHolder.tv_time.setVisibility(View.GONE);
                viewHolder.v_interval.setVisibility(View.GONE);
            } else {
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.v_interval.setVisibility(View.VISIBLE);
            }

        }
        // The address label appears only when there is an address image URL to go with it.
        if (StringUtil.isEmpty(modle.visitaddressimg)) {
            viewHolder.tv_seeAdress.setVisibility(View.GONE);
        } else {
            viewHolder.tv_seeAdress.setVisibility(View.VISIBLE);
        }
        if (modle.listPic.size() == 0) {
            viewHolder.lr_gv.setVisibility(View.GONE);
        } else {
            viewHolder.lr_gv.setVisibility(View.VISIBLE);
        }
        //是否显示编辑
        if (StringUtil.isSame(((BaseActivity) context).mUser.userid, modle.creator)) {
            // The context must be a BaseActivity, or the cast above throws. Edit is offered only
            // when its current user's id matches the record's creator.
            viewHolder.tv_edit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_edit.setVisibility(View.GONE);
        }

        viewHolder.lr_vioice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like an accordion. The tapped row flips its own flag and every other row
                // is folded, so at most one row's recordings are open at once; the whole list is
                // then rebound.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        if (((SeeInfoModle) mList.get(i)).isVioiceUnfold == true) {
                            ((SeeInfoModle) mList.get(i)).isVioiceUnfold = false;
                        } else {
                            ((SeeInfoModle) mList.get(i)).isVioiceUnfold = true;
                        }
                    } else {
                        ((SeeInfoModle) mList.get(i)).isVioiceUnfold = false;
                    }
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.img_seeAdress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickSucess != null) {
                    clickSucess.lookArtworkPic(position);
                }
                // Returning false does not consume the long press, so the view's normal click
                // handling can still follow.
                return false;
            }
        });
        viewHolder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imgUrls != null) {
                    imgUrls.clear();
                }
                // The viewer gets every picture of the record, not only the three thumbnails.
                // Tapping the third cell of a record with five pictures opens at index 2 with all
                // five available.
                for (int i = 0; i < modle.listPic.size(); i++) {
                    SeeInfoModle modle_img = modle.listPic.get(i);
                    SupplyDetailModel model = new SupplyDetailModel();
                    model.imgurl = modle_img.visitimgurl;
                    if (imgUrls != null) {
                        imgUrls.add(model);
                    }
                }
                if (imgUrls != null && imgUrls.size() != 0) {
                    Intent intent = new Intent(context, ImageDisposeActivity.class);
                    // The cast picks the Serializable overload of putExtra for the ArrayList.
                    intent.putExtra("imgUrls", (Serializable) imgUrls);
                    intent.putExtra("isCusDetailUpdate", true);
                    intent.putExtra("isSeeInfoAdapter", true);
                    intent.putExtra("selectPosition", position);
                    context.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call to seeInfoToModle passes code 1. Only its sucess callback forwards the
                // edit to the listener; failue does nothing here.
                seeInfoToModle.getUserRoleActionGetAppUserRolePopedom(context, 1, new SeeInfoCallback.ISeeInfoCallback() {
                    @Override
                    public void sucess() {
                        if (clickSucess != null) {
                            clickSucess.edit(position);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as edit, but with code 2. Only sucess forwards the delete.
                seeInfoToModle.getUserRoleActionGetAppUserRolePopedom(context, 2, new SeeInfoCallback.ISeeInfoCallback() {
                    @Override
                    public void sucess() {
                        if (clickSucess != null) {
                            clickSucess.del(position);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reply is forwarded directly, with no call to seeInfoToModle first.
                if (clickSucess != null) {
                    clickSucess.reply(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    public void setClickSucess(ClickSucess clickSucess) {
        this.clickSucess = clickSucess;
    }

    //编辑、回复、删除
    public interface ClickSucess {
        /**
         * Each callback receives the adapter row position, which indexes mList.
         */
        public void edit(int position);

        public void lookArtworkPic(int position);

        public void reply(int position);

        public void del(int position);
    }

    /**
     * Called each time playback starts. It resets every recording's counter to zero in all rows
     * and stops and rewinds every animation except the current one. It then replaces any running
     * timer with a new one that ticks at once and every 1000 ms after.
     */
    public void setNums_mm(SetVioiceSucess setVioiceSucess) {
        this.setVioiceSucess = setVioiceSucess;
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < ((SeeInfoModle) mList.get(i)).listVoice.size(); j++) {
                RecorderModle recorderModle = ((SeeInfoModle) mList.get(i)).listVoice.get(j);
                recorderModle.minSec = 0;
                // The empty branch skips the recording now playing and any that was never
                // animated.
                if (recorderModle.equals(recorderModleTemp) || recorderModle.anim == null) {
                } else {
                    recorderModle.anim.stop();
                    recorderModle.anim.selectDrawable(0);
                }
            }
        }
        // Cancelling first keeps only one timer alive, so back-to-back plays do not stack their
        // ticks.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();

        mTimeTask = new TimerTask() {
            @Override
            public void run() {
                // run() executes on the Timer's own thread, so it only posts a message and leaves
                // all state changes to timeHandler.
                Message message = new Message();
                message.what = 0;
                timeHandler.sendMessage(message);
            }
        };
        if (mTimer != null && mTimeTask != null) {
            mTimer.schedule(mTimeTask, 0, 1000);
        }
    }


    /**
     * 录音
     */
    class SeeInfoAddAdapter extends BaseAdapter {
        /**
         * The adapter's own list. setDatas replaces its contents, and a null input leaves it
         * empty.
         */
        List<RecorderModle> datas = new ArrayList<>();

        public SeeInfoAddAdapter() {
        }

        void setDatas(List<RecorderModle> listVoice) {
            datas.clear();
            if (listVoice != null) {
                datas.addAll(listVoice);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderVoice viewHolder = null;
            View view = null;
            if (convertView == null) {
                viewHolder = new ViewHolderVoice();
                view = LayoutInflater.from(context).inflate(R.layout.item_seeinfoadd, null);
                viewHolder.tv_record = (TextView) view.findViewById(R.id.tv_record);
                viewHolder.img_play = (ImageView) view.findViewById(R.id.img_play);
                viewHolder.img_x = (ImageView) view.findViewById(R.id.img_x);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderVoice) convertView.getTag();
                view = convertView;
            }
            final RecorderModle recorderModle = datas.get(position);
            // When idle (0) or finished, the label shows the full length; while playing it shows
            // the seconds played. With time 8 and minSec 3 it shows "3s".
            if (recorderModle.minSec == 0 || recorderModle.minSec >= recorderModle.time) {
                viewHolder.tv_record.setText(recorderModle.time + "s, 点击播放");
            } else {
                viewHolder.tv_record.setText(recorderModle.minSec + "s, 点击播放");
            }
            final ViewHolderVoice finalViewHolder1 = viewHolder;
            viewHolder.tv_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reset() returns the shared player to idle, so a new data source can be set
                    // whether another recording was playing or had finished.
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setDataSource(recorderModle.httpFile);
                        // prepareAsync() readies the source at httpFile without blocking; playback
                        // and the timer start once it is prepared. If it fails, nothing plays and
                        // no timer starts.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Set before setNums_mm so that the reset loop there leaves this
                                // recording's animation running.
                                recorderModleTemp = recorderModle;
                                mp.start();
                                finalViewHolder1.img_play.setBackgroundResource(R.drawable.frame);
                                // The background just set is cast to AnimationDrawable, so
                                // R.drawable.frame must be an animation list.
                                recorderModle.anim = (AnimationDrawable) finalViewHolder1.img_play.getBackground();
                                recorderModle.anim.start();
                                // Each tick refreshes this recording adapter, which redraws the
                                // counter labels.
                                setNums_mm(new SetVioiceSucess() {
                                    @Override
                                    public void vioiceSucess() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The remove icon is always hidden in this view.
            viewHolder.img_x.setVisibility(View.GONE);

            return view;
        }
    }

    /**
     * The tick callback. setNums_mm stores it, and timeHandler calls it once per second.
     */
    public interface SetVioiceSucess {
        public void vioiceSucess();
    }


    /**
     * The picture grid for one record, capped at three cells.
     */
    class MyAdapter extends BaseAdapter {
        List<SeeInfoModle> datas = new ArrayList<>();

        public MyAdapter() {
        }

        void setDatas(List<SeeInfoModle> listPic) {
            datas.clear();
            if (listPic != null) {
                datas.addAll(listPic);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The count is the smaller of size and 3: five pictures give three cells, two give
            // two.
            return datas.size() <= 3 ? datas.size() : 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call; convertView is not reused.
            MyViewHolder myViewHolder = new MyViewHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.item_pic, null);
            myViewHolder.img = (ImageView) view.findViewById(R.id.img);
            myViewHolder.tv_nums = (TextView) view.findViewById(R.id.tv_nums);
            view.setTag(myViewHolder);
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();

            if (layoutParams == null) {
                GridView gridView = (GridView) parent;
                // columnWidth * numColumns / numColumns comes out to the column width, so each
                // cell is a square as wide as one column. A width of 120 with 3 columns gives 360
                // / 3 = 120.
                view.setLayoutParams(new AbsListView.LayoutParams(gridView.getColumnWidth() * gridView.getNumColumns() / gridView.getNumColumns(), gridView.getColumnWidth() * gridView.getNumColumns() / gridView.getNumColumns()));
            } else {
                GridView gridView = (GridView) parent;
                // Existing params are adjusted in place to the same square size.
                layoutParams.height = gridView.getColumnWidth() * gridView.getNumColumns() / gridView.getNumColumns();
                layoutParams.width = gridView.getColumnWidth() * gridView.getNumColumns() / gridView.getNumColumns();
            }
            MyUILUtils.displayImage(datas.get(position).visitimgurl, myViewHolder.img);

            // With more than three pictures, the third cell carries a "+N" badge for the rest.
            // Seven pictures show "+4" on position 2.
            if (datas.size() > 3) {
                if (position == 2) {
                    myViewHolder.tv_nums.setVisibility(View.VISIBLE);
                    myViewHolder.tv_nums.setText("+" + (datas.size() - 3));
                } else {
                    myViewHolder.tv_nums.setVisibility(View.GONE);
                }
            } else {
                myViewHolder.tv_nums.setVisibility(View.GONE);
            }
            return view;
        }
    }

    class MyViewHolder {
        ImageView img;
        TextView tv_nums;
    }

    /**
     * Caches a row's child views plus the two child adapters that getView creates for that row.
     */
    class ViewHolder {
        TextView tv_time;
        TextView tv_name;
        TextView tv_nameTime;
        TextView tv_seeMan;
        TextView tv_seeMessage;
        TextView tv_areaName;
        TextView tv_followTime;
        TextView tv_outTime;
        TextView tv_followType;
        TextView tv_payTime;
        TextView tv_seeAdress;
        ImageView img_seeAdress;
        LinearLayout lr_gv;
        GridView gv;
        MyAdapter myAdapter;
        ListView lv_voice;//语音
        SeeInfoAddAdapter seeInfoAddAdapter;
        LinearLayout lr_vioice;//语音
        ImageView img_vioice;
        View v_interval;
        TextView tv_edit;
        TextView tv_del;
        TextView tv_reply;
        TextView tv_laserBrand;
        TextView tv_collaborateBrand;
        TextView tv_theme;
        TextView tv_ask;
        TextView tv_reply_message;
    }

    /**
     * Cached views of one recording row: its label, the play button that hosts the animation, and
     * the remove icon.
     */
    class ViewHolderVoice {
        TextView tv_record;
        ImageView img_play, img_x;
    }
}
