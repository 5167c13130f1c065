/*
 * Binds a list of GetDeskModuleList entries to list rows, each showing a name, an icon and an add
 * button. getView inflates or reuses a row, caches its child views in a Viewholder, and then fills
 * them from the entry at that position. The icon comes from the entry's icon URL through
 * MyGlideUtils when that URL is set. Otherwise updateIcon picks a bundled resource by the entry's
 * code. Tapping the add button hands the position to the IAllFundtionOItemClickCallback, while
 * tapping the whole row passes the entry to WorkbenchHelper with the hosting activity and its
 * user.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.WorkbenchHelper;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.interface_modle.IAllFundtionOItemClickCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The adapter keeps no added-or-not state of its own; how a row's button looks comes only from
 * each entry's setted field at bind time.
 */
public class AllFunditionAdapt extends BaseAdapter {
    /**
     * Used to inflate rows, read colours and load images. The row click handler also casts it to
     * BaseActivity, so it must be one for row taps to work.
     */
    private Context mContext;
    /**
     * Holds the same list reference passed to the constructor, not a copy. A null list makes
     * getCount throw, and changes to the list show only after the owner notifies the adapter.
     */
    private List<GetDeskModuleList> mList;

    /**
     * May be null; the add-button handler checks for that before calling it.
     */
    IAllFundtionOItemClickCallback iAllFundtionOItemClickCallback;

    public AllFunditionAdapt(Context context, List<GetDeskModuleList> list, IAllFundtionOItemClickCallback iAllFundtionOItemClickCallback) {
        this.mContext = context;
        this.mList = list;
        this.iAllFundtionOItemClickCallback=iAllFundtionOItemClickCallback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it follows the position rather than the entry at that
        // position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        View view;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once and stored in its tag. A recycled row brings back the
        // holder it was tagged with.
        if (convertView == null) {
            viewholder = new Viewholder();
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.view_u_fundition_item, null);

            viewholder.lr_all = (LinearLayout) view.findViewById(R.id.lr_all);
            viewholder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            viewholder.iv_tag = (ImageView) view.findViewById(R.id.iv_tag);
            viewholder.tv_tagAdd = (TextView) view.findViewById(R.id.tv_tagAdd);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
            view = convertView;
        }
        // Each view touched below is set in both branches, because a recycled row still shows
        // whatever the previous entry left in it.
        final GetDeskModuleList bean = mList.get(position);
        // Only a setted value of exactly 1 shows the added label with blue text on the light
        // bordered background. Any other value, such as 0, shows the add label in white on the
        // blue background.
        if (bean.setted==1) {
            viewholder.tv_tagAdd.setText("已添加");
            viewholder.tv_tagAdd.setTextColor(mContext.getResources().getColor(com.mj_library.R.color.blue_0074FD));
            viewholder.tv_tagAdd.setBackgroundResource(R.drawable.shape_line_e5f1ff_bg_0074fd_radius_4dp);
        } else {
            viewholder.tv_tagAdd.setText("添加常用");
            viewholder.tv_tagAdd.setTextColor(mContext.getResources().getColor(com.mj_library.R.color.white));
            viewholder.tv_tagAdd.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_4dp);
        }
        viewholder.tv_tag.setText(bean.name);
        String code = bean.code;
        // A non-empty icon URL wins over the code. An empty or null icon falls back to the bundled
        // image chosen by code.
        if (TextUtils.isEmpty(bean.icon)){
            updateIcon(viewholder.iv_tag,code);
        } else {
            MyGlideUtils.getInstance().showImage(mContext, viewholder.iv_tag, bean.icon);
        }
        // Listeners are replaced on every bind so that a recycled row reports its current position
        // and entry, not those of an earlier row. position and bean are final so the anonymous
        // classes can capture them.
        viewholder.tv_tagAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported. This adapter never flips setted itself, so the
                // button label changes only when the row is bound again with an updated entry.
                if (iAllFundtionOItemClickCallback!=null){
                    iAllFundtionOItemClickCallback.onItemClick(position);
                }
                // Runs after the callback, whether or not a callback was supplied.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewholder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both casts throw ClassCastException on tap if mContext is not a BaseActivity.
                // The entry captured at bind time is passed, and the last argument is null.
                WorkbenchHelper.setWorkbenchListItemClick((BaseActivity)mContext,((BaseActivity)mContext).mUser,bean,null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * Compares code against each literal in turn and sets the resource of the first match. Several
     * codes share one image: for example 7209, 7210 and 7213 all give iv_u_warehouse_work, and
     * 183, 7206 and 574 all give iv_u_warehouse_produce. A code with no branch, such as 999,
     * reaches the final else and gets wutu. Codes are matched as strings, so a non-numeric code
     * like online_school is handled the same way as the numeric ones.
     */
    private void updateIcon(ImageView imageView,String code){
        if (StringUtil.isSame(code, "173")) {//报价开单;
            imageView.setImageResource(R.mipmap.iv_index_sale_open);
        } else if (StringUtil.isSame("179",code)) {//正式开单;
            imageView.setImageResource(R.mipmap.xiaoshoukaidan);
        } else if (StringUtil.isSame("169", code)) {//客户退货;
            imageView.setImageResource(R.mipmap.iv_u_sale_return);
        } else if (StringUtil.isSame("7114", code)) {//退货政策前台版;
            imageView.setImageResource(R.mipmap.iv_u_sale_return);
        } else if (StringUtil.isSame("7101", code)) {//二维码前台收单;
            imageView.setImageResource(R.mipmap.iv_u_qiantai_receive);
        } else if (StringUtil.isSame("7102", code)) {//二维码商品打印;
            imageView.setImageResource(R.mipmap.iv_u_epc);
        } else if (StringUtil.isSame("7131", code)) {//二维码商品管理;
            imageView.setImageResource(R.mipmap.iv_u_epc);
        } else if (StringUtil.isSame("7103", code)) {//云订单;
            imageView.setImageResource(R.mipmap.iv_u_sale_chain_order);
        } else if (StringUtil.isSame("7104", code)) {//云交易客户;
            imageView.setImageResource(R.mipmap.iv_u_sale_chain_custom);
        } else if (StringUtil.isSame("2150", code)) {//寄样打包;
            imageView.setImageResource(R.mipmap.iv_u_sale_package);
        }  else if (StringUtil.isSame("1951", code)) {//云物流
            imageView.setImageResource(R.mipmap.iv_u_sale_logstic);
        } else if (StringUtil.isSame("7105", code)) {//我要开云小店
            imageView.setImageResource(R.mipmap.iv_u_sale_cloudshop);
        } else if (StringUtil.isSame("7106", code)) {//商品上架
            imageView.setImageResource(R.mipmap.shangpinshangjia);
        } else if (StringUtil.isSame("7107", code)) {//小店订单
            imageView.setImageResource(R.mipmap.iv_cloud_shop_custom);
        } else if (StringUtil.isSame("7204", code)) {//库存调拨
            imageView.setImageResource(R.mipmap.iv_u_warehouse_work);
        } else if (StringUtil.isSame("426", code)) {//盘点清单
            imageView.setImageResource(R.mipmap.iv_inventory_qingdan);
        } else if (StringUtil.isSame("7205", code)) {//仓库邀请开张
            imageView.setImageResource(R.mipmap.iv_u_invite_open);
        } else if (StringUtil.isSame("692", code)) {//库存查询
            imageView.setImageResource(R.mipmap.iv_u_warehous_inventory_query);
        } else if (StringUtil.isSame("7201", code)) {//出入库流水
            imageView.setImageResource(R.mipmap.iv_u_warehouse_stock_flow);
        } else if (StringUtil.isSame("7202", code)) {//库存预警
            imageView.setImageResource(R.mipmap.iv_u_warehouse_stock_early_warning);
        } else if (StringUtil.isSame("912", code)) {//仓配一体
            imageView.setImageResource(R.mipmap.iv_u_warehouse_chain);
        } else if (StringUtil.isSame("7203", code)) {//供应链仓库
            imageView.setImageResource(R.mipmap.iv_u_wareouse_supply_chain);
        } else if (StringUtil.isSame("183", code)) {//开单出库
            imageView.setImageResource(R.mipmap.iv_u_warehouse_produce);
        } else if (StringUtil.isSame("7206", code)) {//开单出库
            imageView.setImageResource(R.mipmap.iv_u_warehouse_produce);
        } else if (StringUtil.isSame("182", code)) {//采购入库
            imageView.setImageResource(R.mipmap.iv_u_warehouse_produce_return);
        } else if (StringUtil.isSame("7207", code)) {//采购入库
            imageView.setImageResource(R.mipmap.iv_u_warehouse_produce_return);
        }  else if (StringUtil.isSame("673", code)) {//寄件处理;
            imageView.setImageResource(R.mipmap.iv_jijianchuli);
        }  else if (StringUtil.isSame("7301", code)) {//每日结余
            imageView.setImageResource(R.mipmap.jinrijieyu);
        } else if (StringUtil.isSame("7302", code)) {//客户对账
            imageView.setImageResource(R.mipmap.kehuduizhang);
        } else if (StringUtil.isSame("7303", code)) {//供应商对账
            imageView.setImageResource(R.mipmap.gongyingshangduizhang);
        } else if (StringUtil.isSame("7304", code)) {//经营情况
            imageView.setImageResource(R.mipmap.jingyingzhuangkuang);
        } else if (StringUtil.isSame("7305", code)) {//销售报表
            imageView.setImageResource(R.mipmap.xiaoshoubaobiao);
        } else if (StringUtil.isSame("7306", code)) {//采购报表
            imageView.setImageResource(R.mipmap.caigoubaobiao);
        } else if (StringUtil.isSame("7307", code)) {//滞消分析
            imageView.setImageResource(R.mipmap.zhixiaofenxi);
        } else if (StringUtil.isSame("7308", code)) {//盘点报表
            imageView.setImageResource(R.mipmap.pandianbaobiao);
        } else if (StringUtil.isSame("7309", code)) {//配送报表
            imageView.setImageResource(R.mipmap.peisongbaobiao);
        } else if (StringUtil.isSame("361", code)) {//客户
            imageView.setImageResource(R.mipmap.iv_index_custom);
        } else if (StringUtil.isSame("403", code)) {//供应商
            imageView.setImageResource(R.mipmap.iv_u_basic_supply);
        } else if (StringUtil.isSame("401", code)) {//店铺
            imageView.setImageResource(R.mipmap.iv_u_basic_shop);
        } else if (StringUtil.isSame("574", code)) {//组合商品
            imageView.setImageResource(R.mipmap.iv_u_warehouse_produce);
        } else if (StringUtil.isSame("1555", code)) {//货架
            imageView.setImageResource(R.mipmap.iv_u_basic_shelf);
        } else if (StringUtil.isSame("7402", code)) {//基础平台
            imageView.setImageResource(R.mipmap.iv_u_basic_work);
        } else if (StringUtil.isSame("7403", code)) {//免费电话
            imageView.setImageResource(R.mipmap.iv_basic_service_tel);
        } else if (StringUtil.isSame("7404", code)) {//员工管理-主营产品/加工产品
            imageView.setImageResource(R.mipmap.iv_u_basic_main_business);
        } else if (StringUtil.isSame("192", code)) {//我的商品
            imageView.setImageResource(R.mipmap.iv_u_basic_employ);
        } else if (StringUtil.isSame("7405", code)) {//云监听
            imageView.setImageResource(R.mipmap.iv_u_basic_cloud_listener);
        } else if (StringUtil.isSame("7407", code)) {//货架盘点
            imageView.setImageResource(R.mipmap.huojiapanzheng);
        } else if (StringUtil.isSame("753", code)) {//钣金利润分配
            imageView.setImageResource(R.mipmap.iv_chain_manage);
        }  else if (StringUtil.isSame("0", code)) {//更多
            imageView.setImageResource(R.mipmap.iv_index_more);
        }  else if (StringUtil.isSame("7115", code)) {//退货政策
            imageView.setImageResource(R.mipmap.iv_fittings_service);
        }   else if (StringUtil.isSame("7119", code)) {//物流配送
            imageView.setImageResource(R.mipmap.wuliupeisong);
        }   else if (StringUtil.isSame("2151", code)) {//物流打印
            imageView.setImageResource(R.mipmap.iv_u_sale_package);
        }   else if (StringUtil.isSame("7209", code)) {
            imageView.setImageResource(R.mipmap.iv_u_warehouse_work);
        }   else if (StringUtil.isSame("7210", code)) {
            imageView.setImageResource(R.mipmap.iv_u_warehouse_work);
        }   else if (StringUtil.isSame("7211", code)) { // 链盟物流
            imageView.setImageResource(R.mipmap.iv_u_sale_logstic);
        }   else if (StringUtil.isSame("7212", code)) {
            imageView.setImageResource(R.mipmap.lianmengkucun);
        }   else if (StringUtil.isSame("7213", code)) {
            imageView.setImageResource(R.mipmap.iv_u_warehouse_work);
        }  else if (StringUtil.isSame("7120", code)) {//招聘
            imageView.setImageResource(R.mipmap.zph);
        }  else if (StringUtil.isSame("7408", code)) {//工单
            imageView.setImageResource(R.mipmap.gongdan);
        }  else if (StringUtil.isSame("7409", code)) {//快速开单
            imageView.setImageResource(R.mipmap.iv_index_fast_import);
        } else if (StringUtil.isSame("7414", code)) {//微信通知
            imageView.setImageResource(R.mipmap.weixintongzhi);
        } else if (StringUtil.isSame("7415", code)) {//费用报销
            imageView.setImageResource(R.mipmap.feiyongbaoxiao);
        } else if (StringUtil.isSame("7416", code)) {//预付账款
            imageView.setImageResource(R.mipmap.yufuzhangkuan);
        } else if (StringUtil.isSame("7417", code)) {//支付申请
            imageView.setImageResource(R.mipmap.zhifushenqing);
        } else if (StringUtil.isSame("4718", code)) {//支付申请
            imageView.setImageResource(R.mipmap.zhifushenqing);
        } else if (StringUtil.isSame("online_school", code)) {//在线学校
            // This and the last few branches load from drawable rather than mipmap resources.
            imageView.setImageResource(R.drawable.ic_workbench_zxxt);
        } else if (StringUtil.isSame("7214", code)) {//同城盘点
            imageView.setImageResource(R.mipmap.qingdain);
        } else if (StringUtil.isSame("9635", code)) {//销售缺件打印
            imageView.setImageResource(R.mipmap.xiaoshouquejian);
        } else if (StringUtil.isSame("7419", code)) {//个性设置
            imageView.setImageResource(R.drawable.ic_workbench_nz_gn);
        } else if (StringUtil.isSame("7789", code)) {//云件库
            imageView.setImageResource(R.drawable.ic_workbench_y_jk);
        } else if (StringUtil.isSame("8789", code)) {//微商订单
            imageView.setImageResource(R.drawable.ic_workbench_ws_dd);
        } else {
            imageView.setImageResource(R.mipmap.wutu);
        }
    }

    /**
     * Cached child views of one row, created once per inflated row and stored as that row's tag.
     * lr_all is the whole-row click target, tv_tag shows the name, iv_tag the icon and tv_tagAdd
     * the add button.
     */
    static class Viewholder {
        LinearLayout lr_all;
        TextView tv_tag;
        ImageView iv_tag;
        TextView tv_tagAdd;
    }
}
