/*
 * Binds a list of ForwardingListModle dispatch records to rows of the item_dispatchlist layout,
 * reusing recycled rows through a ViewHolder kept in the view tag. The host first passes its query
 * filters through getTopParamt and a SetMethod callback through getMethod, and getView reads both
 * when wiring each row. Taps on the audit button and the checkbox area go back to the host through
 * SetMethod. The logistics link starts LogisticsInfoActivity for a result with request code 101,
 * and the print link hands a BillsPrintBean to the shared print utility. Summary text and
 * visibility are recomputed on every bind from the record's flags.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.LogisticsInfoActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.ForwardingListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.List;

public class DispatchListAdapter extends BaseAdapter {
    /**
     * Shared with the caller; every element must be a ForwardingListModle because getView casts
     * it, and getCount reports its current size, so the caller must call notifyDataSetChanged
     * after changing it.
     */
    List<Object> mList;
    Context context;
    /**
     * Host callback set by getMethod; the audit tap calls it without a null check, so it must be
     * registered before a row can be audited, while the selection tap skips the call when it is
     * null.
     */
    SetMethod setMethod;
    /**
     * Query filters from getTopParamt, copied into the extras of the LogisticsInfoActivity
     * intents; they hold whatever was last passed and stay null until then.
     */
    public String cusName;
    public String customerId;
    public String starttime;
    public String endtime;
    public String ssdocnos;


    /**
     * The click handlers read these fields when tapped, not when the row is bound, so a later call
     * here changes what already drawn rows send as well.
     */
    public void getTopParamt(String cusName, String customerId, String starttime, String endtime, String ssdocnos) {
        this.cusName = cusName;
        this.customerId = customerId;
        this.starttime = starttime;
        this.endtime = endtime;
        this.ssdocnos = ssdocnos;
    }

    public DispatchListAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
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
        ViewHolder viewHolder;
        // Inflates and looks up the child views only when no recycled row is offered; otherwise
        // the holder saved in the tag is reused, which is why every condition below sets text and
        // visibility in both branches.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dispatchlist, null);
            viewHolder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_martyetnums = (TextView) convertView.findViewById(R.id.tv_martyetnums);
            viewHolder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
            viewHolder.tv_ssDocno = (TextView) convertView.findViewById(R.id.tv_ssDocno);
            viewHolder.tv_packCode = (TextView) convertView.findViewById(R.id.tv_packCode);
            viewHolder.img_moreSSDocno = (ImageView) convertView.findViewById(R.id.img_moreSSDocno);
            viewHolder.img_morePackCode = (ImageView) convertView.findViewById(R.id.img_morePackCode);
            viewHolder.tv_remark = (TextView) convertView.findViewById(com.mj_library.R.id.tv_remark);
            viewHolder.tv_logistics = (TextView) convertView.findViewById(R.id.tv_logistics);
            viewHolder.tv_collection = (TextView) convertView.findViewById(R.id.tv_collection);
            viewHolder.img_cro = (ImageView) convertView.findViewById(R.id.img_cro);
            viewHolder.tv_audit = (TextView) convertView.findViewById(R.id.tv_audit);
            viewHolder.tv_print = (TextView) convertView.findViewById(R.id.tv_print);
            viewHolder.tv_auditYet = (TextView) convertView.findViewById(R.id.tv_auditYet);
            viewHolder.tv_cro = (TextView) convertView.findViewById(R.id.tv_cro);
            viewHolder.rl_ck = (RelativeLayout) convertView.findViewById(R.id.rl_ck);
            viewHolder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the listeners created below capture this row's record; listeners are
        // replaced on every bind because a recycled row would otherwise still act on its previous
        // record.
        final ForwardingListModle forwardingListModle = (ForwardingListModle) mList.get(position);
        viewHolder.tv_docno.setText(forwardingListModle.docno);
        viewHolder.tv_time.setText(forwardingListModle.datesstring);
        //0：按单发运  其他：按箱包发运
        if (StringUtil.isSame(forwardingListModle.packflag, "0")) {
            // Sales-order mode: the two format arguments are a mode label and a count phrase built
            // from docs, prods and qtys, so docs 3, prods 5 and qtys 12 read as 3 orders, 5 items
            // and 12 pieces in total.
            viewHolder.tv_martyetnums.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_logis_docnoorpack), "按销售单发运,", "共" + forwardingListModle.docs + "单,合计" + forwardingListModle.prods + "项" + forwardingListModle.qtys + "件")));
        } else {
            // Any other packflag value takes the package wording, where docs counts packages
            // instead of orders.
            viewHolder.tv_martyetnums.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_logis_packorpack), "按箱包发运,", "共" + forwardingListModle.docs + "个箱包,合计" + forwardingListModle.prods + "项" + forwardingListModle.qtys + "件")));
        }


        // The order-number line and its expand icon appear only when sal_docno is non-empty;
        // tapping the icon opens a bubble dialog anchored to the icon that shows the full
        // sal_docno text.
        if (!StringUtil.isEmpty(forwardingListModle.sal_docno)) {
            viewHolder.tv_ssDocno.setVisibility(View.VISIBLE);
            viewHolder.img_moreSSDocno.setVisibility(View.VISIBLE);
            viewHolder.tv_ssDocno.setText("单号:" + StringUtil.parseEmpty(forwardingListModle.sal_docno));
            viewHolder.img_moreSSDocno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                    TextView tv_remark = (TextView) contentView.findViewById(com.mj_library.R.id.tv_remark);
                    tv_remark.setText(forwardingListModle.sal_docno);
                    BubbleDialog bubbleDialog = new BubbleDialog(context)
                            .addContentView(contentView)
                            .setClickedView(view)
                            .calBar(true)
                            .setOffsetY(8);
                    bubbleDialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            viewHolder.tv_ssDocno.setVisibility(View.GONE);
            viewHolder.img_moreSSDocno.setVisibility(View.GONE);
        }

        // Same pattern for the package codes, with its own line, icon and bubble showing
        // packagecodes.
        if (!StringUtil.isEmpty(forwardingListModle.packagecodes)) {
            viewHolder.tv_packCode.setVisibility(View.VISIBLE);
            viewHolder.img_morePackCode.setVisibility(View.VISIBLE);
            viewHolder.tv_packCode.setText("箱号:" + StringUtil.parseEmpty(forwardingListModle.packagecodes));
            viewHolder.img_morePackCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
                    TextView tv_remark = (TextView) contentView.findViewById(com.mj_library.R.id.tv_remark);
                    tv_remark.setText(forwardingListModle.packagecodes);
                    BubbleDialog bubbleDialog = new BubbleDialog(context)
                            .addContentView(contentView)
                            .setClickedView(view)
                            .calBar(true)
                            .setOffsetY(8);
                    bubbleDialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            viewHolder.tv_packCode.setVisibility(View.GONE);
            viewHolder.img_morePackCode.setVisibility(View.GONE);
        }
        viewHolder.tv_adress.setText("收货地址:" + forwardingListModle.receiveaddress);
        viewHolder.tv_remark.setText("备注:" + forwardingListModle.remark);
        viewHolder.tv_logistics.setText(forwardingListModle.freightcompanyname + " " + forwardingListModle.freightcode);
        viewHolder.tv_collection.setText("代收" + forwardingListModle.behalfamt);
        // The checkbox only mirrors isSeleck here; selection changes reach the host through the
        // rl_ck tap below.
        if (forwardingListModle.isSeleck) {
            viewHolder.ck.setChecked(true);
        } else {
            viewHolder.ck.setChecked(false);
        }

        // INVISIBLE rather than GONE keeps the checkbox area's space, so the rest of the row does
        // not shift when orderState is 2.
        if (StringUtil.isSame(forwardingListModle.orderState, "2")) {
            //合并后消失
            viewHolder.rl_ck.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rl_ck.setVisibility(View.VISIBLE);
        }


        //0=未审核
        if (StringUtil.isSame(forwardingListModle.state, "0")) {
            // An unaudited record shows the audit button and hides the audit stamp while keeping
            // its space; any other state removes the button and shows the auditer and audit time
            // instead.
            viewHolder.tv_audit.setVisibility(View.VISIBLE);
            viewHolder.tv_auditYet.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_audit.setVisibility(View.GONE);
            viewHolder.tv_auditYet.setVisibility(View.VISIBLE);
            viewHolder.tv_auditYet.setText("审核:" + forwardingListModle.auditer + " " + forwardingListModle.audtitimestring);
        }


        // Bound on every row even when the button is hidden; passes the record id and freightmoney
        // to the host's setAduit.
        viewHolder.tv_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //审核
                setMethod.setAduit(forwardingListModle.id, forwardingListModle.freightmoney);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The print link is shown only when the logged-in user's rentid equals one of four fixed
        // values; for every other user it is removed with GONE.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42473")
                || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
                || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")
                || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42125")) {
            viewHolder.tv_print.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_print.setVisibility(View.GONE);
        }

        // Copies receiver, contact, phones, carrier, collection amount, packages and ssdocnos from
        // the record into a print bean with tag 4, then passes it with the context to the print
        // utility singleton.
        viewHolder.tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillsPrintBean billsPrintBean = new BillsPrintBean();
                billsPrintBean.customerName = forwardingListModle.receiver;
                billsPrintBean.linkmanname = forwardingListModle.linkmanname;
                billsPrintBean.customerTel = forwardingListModle.receivetel;
                billsPrintBean.freightcompanyname = forwardingListModle.freightcompanyname;
                billsPrintBean.freightcompanphone = forwardingListModle.freightcompanphone;
                billsPrintBean.behalfamt = forwardingListModle.behalfamt;
                billsPrintBean.packages = forwardingListModle.packages;
                billsPrintBean.ssdocnos = forwardingListModle.ssdocnos;
                billsPrintBean.tag = 4;
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.img_cro.setVisibility(View.GONE);
        viewHolder.img_cro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LogisticsInfoActivity.class);
                intent.putExtra("forwardingListModle", forwardingListModle);
                if (StringUtil.isSame(forwardingListModle.packflag, "0")) {
                    intent.putExtra("pagOrDocno", 0);
                } else {
                    intent.putExtra("pagOrDocno", 1);
                }
                intent.putExtra("customerId", customerId);
                intent.putExtra("starttime", starttime);
                intent.putExtra("endtime", endtime);
                intent.putExtra("ssdocnos", ssdocnos);
                ((Activity) context).startActivityForResult(intent, 101);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Opens the logistics screen in merge mode; besides the stored filters it sends cusName,
        // logistics_status 0 and the isMerge and isMergeCro flags, and pagOrDocno is 0 for
        // sales-order dispatch and 1 for package dispatch.
        viewHolder.tv_cro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity, because the handler casts it to start the
                // screen for a result with request code 101.
                Intent intent = new Intent(context, LogisticsInfoActivity.class);
                intent.putExtra("forwardingListModle", forwardingListModle);
                intent.putExtra("logistics_status", 0);
                if (StringUtil.isSame(forwardingListModle.packflag, "0")) {
                    intent.putExtra("pagOrDocno", 0);
                } else {
                    intent.putExtra("pagOrDocno", 1);
                }
                intent.putExtra("cusName", cusName);
                intent.putExtra("customerId", customerId);
                intent.putExtra("starttime", starttime);
                intent.putExtra("endtime", endtime);
                intent.putExtra("ssdocnos", ssdocnos);
                intent.putExtra("isMerge", true);
                intent.putExtra("isMergeCro", true);
                ((Activity) context).startActivityForResult(intent, 101);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Selection is delegated: the adapter itself changes neither isSeleck nor the checkbox
        // here.
        viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setMethod != null){
                    setMethod.setSelect(forwardingListModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so a recycled row skips findViewById; stored as
     * the row view's tag.
     */
    class ViewHolder {
        TextView tv_docno;
        TextView tv_time;
        TextView tv_martyetnums;
        TextView tv_adress;
        TextView tv_ssDocno;
        TextView tv_packCode;
        ImageView img_moreSSDocno;
        ImageView img_morePackCode;
        TextView tv_remark;
        TextView tv_logistics;
        TextView tv_collection;
        ImageView img_cro;
        TextView tv_audit;
        TextView tv_print;
        CheckBox ck;
        RelativeLayout rl_ck;
        TextView tv_auditYet;
        TextView tv_cro;
    }

    /**
     * Callbacks the host implements to act on a row: setAduit receives the record id and
     * freightmoney from the audit button, and setSelect receives the whole record from the
     * checkbox area.
     */
    public interface SetMethod {

        void setAduit(String id, String freightmoney);

        void setSelect(ForwardingListModle forwardingListModle);
    }

    /**
     * Registers the host callback, replacing any earlier one.
     */
    public void getMethod(SetMethod setMethod) {
        this.setMethod = setMethod;
    }
}
