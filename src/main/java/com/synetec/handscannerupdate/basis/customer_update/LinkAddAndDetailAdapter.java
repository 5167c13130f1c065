/*
 * Feeds a grid of picture tiles whose layout depends on which activity hosts it. Under
 * `LinkAddAndDetailActivity` the grid starts with one "add" tile, so position p shows
 * `mList[p-1]`. Under any other host it starts with a voice tile at 0 and an add tile at 1, so
 * position p shows `mList[p-2]`. The add tile opens a lazily created `SelectPicPopupWindow01`
 * cached in `menuWindow`, and the voice tile calls the `Onclick` callback set through
 * `setOnClick`. Each image tile can delete its model from the shared list or open
 * `ImageDisposeActivity` with the whole list for result code 101.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

/**
 * The list passed to the constructor is stored as given, so deletions made by the tiles show up in
 * the caller's list and the caller's additions show up here after a `notifyDataSetChanged`.
 */
public class LinkAddAndDetailAdapter extends BaseAdapter {
    Context context;
    List<PicUrlHttpOrFileModle> mList;// 图片列表
    SelectPicPopupWindow01 menuWindow;//popuwin
    Onclick onclick;

    public LinkAddAndDetailAdapter(Context context, List<PicUrlHttpOrFileModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * With 3 pictures the count is 4 under `LinkAddAndDetailActivity` (add tile plus 3) and 5
     * under any other host (voice, add, plus 3); an empty list still yields 1 or 2 tiles.
     */
    @Override
    public int getCount() {
        if (context instanceof LinkAddAndDetailActivity) {
            return mList.size() + 1;//前面多一个添加项
        } else {
            return mList.size() + 2;//前面多语音和添加两项
        }

    }


    /**
     * No item objects or ids are exposed by position; click handlers read `mList` directly using
     * the position offset for the current host.
     */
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
        ViewHolder holder = null;
        // Recycled views reuse their `ViewHolder` from the tag, so every branch below must reset
        // the visibility of all four children, or a tile could keep the state of whatever it
        // showed before.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_linkaddand_detail, null);
            holder.lr_name = (LinearLayout) convertView.findViewById(R.id.lr_name);
            holder.img_x = (ImageView) convertView.findViewById(R.id.img_x);
            holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.img_addAndYuyin = (ImageView) convertView.findViewById(R.id.img_addAndYuyin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //联系人添加
        if (context instanceof LinkAddAndDetailActivity) {
            // Tiles are a quarter of the screen width minus 96dp. For example, if `dip2px(96)`
            // gives 288 on a 1080-pixel-wide screen, each tile is (1080-288)/4 = 198 pixels
            // square. Position 1 is 40dp taller to leave room for the name label shown only there.
            if (position == 1) {
                holder.lr_name.setLayoutParams(new LinearLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 96)) / 4,
                        (LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 96)) / 4 + LayoutParamentUtils.dip2px(context, 40)));
            } else {
                holder.lr_name.setLayoutParams(new LinearLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 96)) / 4,
                        (LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 96)) / 4));
            }
        } else if (context instanceof SeeInfoAddActivity) {//看拜访对象
            // The viewing host uses a smaller 10dp deduction, so its tiles are wider than in the
            // contact-adding host.
            holder.lr_name.setLayoutParams(new LinearLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 10)) / 4,
                    (LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 10)) / 4));
        }
        // The freshly set params are read back to add margins. These are raw pixel values, not
        // converted from dp.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.lr_name.getLayoutParams();
        para.leftMargin = 8;
        para.rightMargin = 8;
        holder.lr_name.setLayoutParams(para);
        //列表
        if (position == 0) {//第一个位置是添加或语音
            holder.img_title.setVisibility(View.GONE);
            holder.tv_name.setVisibility(View.GONE);
            holder.img_x.setVisibility(View.GONE);
            holder.img_addAndYuyin.setVisibility(View.VISIBLE);
            if (context instanceof LinkAddAndDetailActivity) {
                holder.img_addAndYuyin.setPadding(LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20),
                        LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20));
                holder.img_addAndYuyin.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));
                holder.img_addAndYuyin.setImageResource(R.mipmap.iv_prints_add);
            } else {
                holder.img_addAndYuyin.setPadding(LayoutParamentUtils.dip2px(context, 30), LayoutParamentUtils.dip2px(context, 30),
                        LayoutParamentUtils.dip2px(context, 30), LayoutParamentUtils.dip2px(context, 30));
                holder.img_addAndYuyin.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));
                holder.img_addAndYuyin.setImageResource(R.mipmap.yuyin);
            }
            holder.img_addAndYuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In the contact-adding host the popup is built on the first tap with mode 4
                    // and reused afterwards. In other hosts this tile calls the callback, so
                    // `setOnClick` must have been called before it is tapped.
                    if (context instanceof LinkAddAndDetailActivity) {
                        if (menuWindow == null) {
                            if (context instanceof LinkAddAndDetailActivity) {
                                menuWindow = new SelectPicPopupWindow01(context, 4, null);
                            } else if (context instanceof SeeInfoAddActivity) {
                                menuWindow = new SelectPicPopupWindow01(context, 2, null);
                            }

                        }
                        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    } else {
                        onclick.sucessOnClick();
                    }


                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            if (context instanceof LinkAddAndDetailActivity) {
                holder.img_addAndYuyin.setVisibility(View.GONE);
                // Position 1 maps to list index 0 because the add tile occupies position 0.
                final PicUrlHttpOrFileModle picUrlHttpOrFileModle = mList.get(position - 1);
                if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picUrlHttp)) {
                    MyUILUtils.displayImage(picUrlHttpOrFileModle.picUrlHttp, holder.img_title);
                } else {
                    MyUILUtils.displayImage("file://" + picUrlHttpOrFileModle.picUrlFile, holder.img_title);
                }
                // Only the first picture tile shows the name label, matching the taller height
                // given to position 1 above.
                if (position == 1) {
                    holder.tv_name.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_name.setVisibility(View.GONE);
                }
                holder.img_x.setVisibility(View.VISIBLE);
                holder.img_x.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The model is removed by identity rather than index.
                        // `notifyDataSetChanged` then rebuilds every tile, shifting later pictures
                        // down one position.
                        mList.remove(picUrlHttpOrFileModle);
                        notifyDataSetChanged();
                        ToastUtil.showmToast(context, "删除成功");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                holder.img_title.setVisibility(View.VISIBLE);
                holder.img_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ImageDisposeActivity.class);
                        // The whole list is sent so the viewer can page through it, which requires
                        // `mList` to be a `Serializable` implementation such as `ArrayList` for
                        // the cast to succeed.
                        intent.putExtra("imgLinkAndSeeUrls", (Serializable) mList);
                        intent.putExtra("isLinkAndSee", true);
                        // `selectPosition` is the list index, not the grid position. The result
                        // for code 101 arrives in the host activity's `onActivityResult`, which is
                        // why the context must be an `Activity`.
                        intent.putExtra("selectPosition", position - 1);
                        ((Activity) context).startActivityForResult(intent, 101);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                // Outside the contact-adding host, position 1 is the add tile. Its padding branch
                // checks the host again and always takes the 30dp path here.
                if (position == 1) {
                    holder.img_title.setVisibility(View.GONE);
                    holder.tv_name.setVisibility(View.GONE);
                    holder.img_x.setVisibility(View.GONE);
                    holder.img_addAndYuyin.setVisibility(View.VISIBLE);
                    if (context instanceof LinkAddAndDetailActivity) {
                        holder.img_addAndYuyin.setPadding(LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20),
                                LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20));
                    } else {
                        holder.img_addAndYuyin.setPadding(LayoutParamentUtils.dip2px(context, 30), LayoutParamentUtils.dip2px(context, 30),
                                LayoutParamentUtils.dip2px(context, 30), LayoutParamentUtils.dip2px(context, 30));
                    }
                    holder.img_addAndYuyin.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));
                    holder.img_addAndYuyin.setImageResource(R.mipmap.iv_prints_add);
                    holder.img_addAndYuyin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup is created once and kept in `menuWindow`. Under
                            // `SeeInfoAddActivity` it is built with mode 2, and later taps reuse
                            // the same instance.
                            if (menuWindow == null) {
                                if (context instanceof LinkAddAndDetailActivity) {
                                    menuWindow = new SelectPicPopupWindow01(context, 4, null);
                                } else if (context instanceof SeeInfoAddActivity) {
                                    menuWindow = new SelectPicPopupWindow01(context, 2, null);
                                }
                            }
                            menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    holder.img_addAndYuyin.setVisibility(View.GONE);
                    // Position 2 maps to list index 0 because voice and add tiles occupy positions
                    // 0 and 1.
                    final PicUrlHttpOrFileModle picUrlHttpOrFileModle = mList.get(position - 2);//前两项是语音和添加
                    if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picUrlHttp)) {
                        MyUILUtils.displayImage(picUrlHttpOrFileModle.picUrlHttp, holder.img_title);
                    } else {
                        MyUILUtils.displayImage("file://" + picUrlHttpOrFileModle.picUrlFile, holder.img_title);
                    }
                    // In this host no picture tile shows the name label.
                    holder.tv_name.setVisibility(View.GONE);
                    holder.img_x.setVisibility(View.VISIBLE);
                    holder.img_x.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mList.remove(picUrlHttpOrFileModle);
                            notifyDataSetChanged();
                            ToastUtil.showmToast(context, "删除成功");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    holder.img_title.setVisibility(View.VISIBLE);
                    holder.img_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ImageDisposeActivity.class);
                            intent.putExtra("imgLinkAndSeeUrls", (Serializable) mList);
                            intent.putExtra("isLinkAndSee", true);
                            // The offset of 2 keeps the selected index aligned with `mList` for
                            // this host.
                            intent.putExtra("selectPosition", position - 2);
                            ((Activity) context).startActivityForResult(intent, 101);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }

        }

        return convertView;
    }

    /**
     * Caches the child views found on first inflation so recycled rows skip the `findViewById`
     * lookups.
     */
    class ViewHolder {
        LinearLayout lr_name;
        ImageView img_title, img_x, img_addAndYuyin;
        TextView tv_name;
    }

    /**
     * Registers the callback invoked by the voice tile. Only one is kept, and a later call
     * replaces it.
     */
    public void setOnClick(Onclick onclick) {
        this.onclick = onclick;
    }

    public interface Onclick {
        void sucessOnClick();
    }

}
