/*
 * Shows product rows with a picture, code and name, descriptive fields, quantity and price, and
 * each row hides a swipe-out panel of actions. The host must be a ProdMoreSelectNewActivity or a
 * ProdMoreSelectActivity; the constructor keeps whichever one it is, and row actions start screens
 * from it and call its setIsScollview. currentOpen is shared by all rows: swipe listeners set and
 * clear it, and a touch on any row reads it to close open panels. Tapping the picture opens the
 * image screen when the product has an image, or the camera screen after permission checks.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.ProdMoreSelectActivity;
import com.synetec.handscannerupdate.market.ProdMoreSelectNewActivity;
import com.synetec.handscannerupdate.mymodle.ProdServiceMoreModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProdMoreSelectAdapter extends BaseAdapter {

    /**
     * Items must be ProdServiceMoreModle objects, because getView casts each one.
     */
    List<Object> mList;
    Context context;
    /**
     * Position of the row whose panel is open, or -1 when none is open.
     */
    int currentOpen = -1;
    ProdMoreSelectNewActivity prodMoreSelectNewActivity;
    ProdMoreSelectActivity prodMoreSelectActivity;

    public ProdMoreSelectAdapter(Context _context, List<Object> _list) {
        mList = _list;
        context = _context;
        // At most one host reference is set. With any other context both stay null, so host calls
        // and the panel's screen launches are skipped, while the picture tap still casts the
        // context to Activity.
        if (context instanceof ProdMoreSelectNewActivity) {
            prodMoreSelectNewActivity = (ProdMoreSelectNewActivity) context;
        } else if (context instanceof ProdMoreSelectActivity) {
            prodMoreSelectActivity = (ProdMoreSelectActivity) context;
        }
    }

    class ViewHolder {
        TextView tv_prodCode;
        TextView tv_OE;
        TextView tv_nums;
        TextView tv_price;
        TextView tv_price_type;
        ImageView img_prodPic;
        SwipeLayout swipeLayout;
        TextView tv_Mark,tv_purchase,tv_purchase_storage;
        LinearLayout ly_click;
    }


    @Override
    public int getCount() {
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prod_more_select, null);
            holder.ly_click = (LinearLayout) convertView.findViewById(R.id.ly_click);
            holder.img_prodPic = (ImageView) convertView.findViewById(R.id.img_prodPic);
            holder.tv_prodCode = (TextView) convertView.findViewById(R.id.tv_prodCode);
            holder.tv_OE = (TextView) convertView.findViewById(R.id.tv_OE);
            holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            holder.tv_price = (TextView) convertView.findViewById(com.mj_library.R.id.tv_price);
            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
            holder.tv_Mark = (TextView) convertView.findViewById(R.id.tv_Mark);
            holder.tv_purchase = (TextView) convertView.findViewById(R.id.tv_purchase);
            holder.tv_purchase_storage = (TextView) convertView.findViewById(R.id.tv_purchase_storage);
            holder.tv_price_type = (TextView) convertView.findViewById(R.id.tv_price_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProdServiceMoreModle bean = (ProdServiceMoreModle) mList.get(position);

        // Closing on bind keeps a recycled view from showing another row's open panel.
        holder.swipeLayout.close();
        final SwipeLayout swipeLayout = holder.swipeLayout;
        final TextView tv_Mark = holder.tv_Mark;
        // the tag marks which row this recycled view currently shows
        tv_Mark.setTag(position);
        final ViewHolder viewHolder = holder;
        // A new listener is added on every bind, so a recycled view carries listeners for several
        // old positions. Comparing each listener's captured position with the tag lets only the
        // listener for the row now shown update currentOpen.
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // isShown ignores open events from views that are not on screen.
                if (layout.isShown()) {
                    if ((int) tv_Mark.getTag() == position) {
                        currentOpen = position;
                    }
                }
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                if ((int) tv_Mark.getTag() == position) {
                    currentOpen = -1;
                }
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }
        });

        // If any panel is open, a touch on the row body tells the host and redraws the list, and
        // each redrawn row closes its panel on bind. Otherwise the touch closes this row's panel.
        // Returning false lets the touch go on to normal click and scroll handling.
        holder.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen != -1) {
                    if (prodMoreSelectNewActivity != null) {
                        prodMoreSelectNewActivity.setIsScollview();
                    } else if (prodMoreSelectActivity != null) {
                        prodMoreSelectActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                } else if (swipeLayout.isShown()) {
                    if (prodMoreSelectNewActivity != null) {
                        prodMoreSelectNewActivity.setIsScollview();
                    } else if (prodMoreSelectActivity != null) {
                        prodMoreSelectActivity.setIsScollview();
                    }
                    swipeLayout.close();
                }
                return false;
            }
        });

        holder.img_prodPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A product with a default image goes to the image screen with its prodid and a
                // selectPosition of "0". Both branches use request code 99, so the host handles a
                // single result code.
                if (!StringUtil.isEmpty(bean.defaultimage)) {
                    Intent intent = new Intent(context, ImageDisposeActivity.class);
                    intent.putExtra("peiId", bean.prodid);
                    intent.putExtra("selectPosition", "0");
                    ((Activity) context).startActivityForResult(intent, 99);
                } else {
                    // A one-element array lets the anonymous listener count its calls, and the
                    // count makes the photo screen start only on the first permission callback
                    // even if the listener runs again.
                    final int[] sucessT = {0};
                    PermissionManger.checkPermission((Activity) context, "",
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessT[0]++;
                                    if (sucessT[0] == 1) {
                                        Intent intent = new Intent(context, PhotographActivity.class);
                                        intent.putExtra("peiId", bean.prodid);
                                        intent.putExtra("biaoTi", bean.name);
                                        ((Activity) context).startActivityForResult(intent, 99);
                                    }
                                }
                            });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each panel action first closes the panel, then starts its screen from the host with
        // request code 100 so the result comes back there.
        holder.tv_Mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.swipeLayout.close();
                Intent intent = new Intent(context, MarketCatActivity.class);
                // The product code goes in under "myBarCode", passed through
                // StringUtil.parseEmpty.
                intent.putExtra("myBarCode", StringUtil.parseEmpty(bean.code));
                if (prodMoreSelectNewActivity != null) {
                    prodMoreSelectNewActivity.startActivityForResult(intent, 100);
                } else if (prodMoreSelectActivity != null) {
                    prodMoreSelectActivity.startActivityForResult(intent, 100);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.tv_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.swipeLayout.close();
                Intent intent = new Intent(context, AllStatisticsSearchActivity.class);
                // The search screen receives "pag" set to "9_3" together with the product code.
                intent.putExtra("pag", "9_3");
                intent.putExtra("code", StringUtil.parseEmpty(bean.code));
                if (prodMoreSelectNewActivity != null) {
                    prodMoreSelectNewActivity.startActivityForResult(intent, 100);
                } else if (prodMoreSelectActivity != null) {
                    prodMoreSelectActivity.startActivityForResult(intent, 100);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This action only closes the panel and records the tap.
        holder.tv_purchase_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.swipeLayout.close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        MyUILUtils.displayProdImage(bean.defaultimage, holder.img_prodPic);
        // Code and name are joined with one space.
        holder.tv_prodCode.setText(StringUtil.parseEmpty(bean.code + " " + bean.name));
        holder.tv_nums.setText(bean.fqty);

        holder.tv_price.setText(StringUtil.parseEmptyPrice(bean.retailprice));
        // Each of the five descriptive fields goes through StringUtil.parseEmpty, and the results
        // are joined with single spaces into one line.
        holder.tv_OE.setText(
                StringUtil.parseEmpty(bean.drawingno) + " " +
                        StringUtil.parseEmpty(bean.spec) + " " +
                        StringUtil.parseEmpty(bean.featurecodes) + " " +
                        StringUtil.parseEmpty(bean.addressname) + " " +
                        StringUtil.parseEmpty(bean.fitcarname)
        );

        // Without a pricefield the label falls back to a fixed text; otherwise pricefield names
        // the price shown.
        if (StringUtil.isEmpty(bean.pricefield)) {
            holder.tv_price_type.setText("零售价");
        } else {
            holder.tv_price_type.setText(bean.pricefield);
        }

        return convertView;
    }

}
