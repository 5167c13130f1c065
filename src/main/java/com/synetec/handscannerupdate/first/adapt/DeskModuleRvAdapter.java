/*
 * Feeds a RecyclerView with at most six desk modules, each drawn from item_deskmodule as an icon
 * chosen by the module's code. onCreateViewHolder inflates the row and caches its views in the
 * inner ViewHolder. onBindViewHolder reads the module at the position, walks a chain of code
 * comparisons to pick a mipmap, and wires the row's click. Clicks go to the listener stored by
 * setItemViewOnClickListener, which the click handler reads at click time, so it can be set before
 * or after rows are bound. Each click is also reported to Sensors analytics.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyItemViewOnClickListener;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DeskModuleRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show here only once the
     * caller notifies the adapter.
     */
    List<GetDeskModuleList> mList;
    /**
     * Null until setItemViewOnClickListener is called; the click handler checks for null, so a tap
     * without a listener only runs the analytics call.
     */
    MyItemViewOnClickListener myItemViewOnClickListener;

    /**
     * No listener is set here; setItemViewOnClickListener must be called for taps to reach a
     * handler.
     */
    public DeskModuleRvAdapter(Context context, List<GetDeskModuleList> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params to
        // the row while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_deskmodule, parent, false);
        // The holder gets whatever listener is set now, but clicks read the adapter's field, so a
        // listener set later still receives them.
        ViewHolder viewHolder = new ViewHolder(view, myItemViewOnClickListener);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Indexes mList directly, so position must be below getItemCount, which the six-row cap
        // keeps inside the list.
        final GetDeskModuleList module = mList.get(position);
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder,
        // whatever the viewType.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Checked top to bottom and the first matching code wins; several codes share one mipmap,
        // e.g. "7102" and "7131" both show iv_u_epc, and "183", "7206" and "574" all show
        // iv_u_warehouse_produce.
        if (StringUtil.isSame(module.code, "173")) {//扫一扫
            viewHolder.iv_img.setImageResource(R.mipmap.iv_index_sale_open);
        } else if (StringUtil.isSame("179", module.code)) {//报价单
            viewHolder.iv_img.setImageResource(R.mipmap.xiaoshoukaidan);
        } else if (StringUtil.isSame("169", module.code)) {//销售出库单
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_sale_return);
        } else if (StringUtil.isSame("7114", module.code)) {//电子会员码
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_sale_return);
        } else if (StringUtil.isSame("7101", module.code)) {//铺货
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_qiantai_receive);
        } else if (StringUtil.isSame("7102", module.code)) {//极速入库
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_epc);
        } else if (StringUtil.isSame("7131", module.code)) {//极速收货
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_epc);
        } else if (StringUtil.isSame("7103", module.code)) {//供货链下单
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_sale_chain_order);
        } else if (StringUtil.isSame("7104", module.code)) {//供货链客户
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_sale_chain_custom);
        } else if (StringUtil.isSame("2150", module.code)) {//打包销售
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_sale_package);
        } else if (StringUtil.isSame("1951", module.code)) {//打印物流单
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_sale_logstic);
        } else if (StringUtil.isSame("7105", module.code)) {//云店下单
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_sale_cloudshop);
        } else if (StringUtil.isSame("7106", module.code)) {//商品上架
            viewHolder.iv_img.setImageResource(R.mipmap.shangpinshangjia);
        } else if (StringUtil.isSame("7107", module.code)) {//客户
            viewHolder.iv_img.setImageResource(R.mipmap.iv_index_custom);
        } else if (StringUtil.isSame("7204", module.code)) {//极速盘点
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_work);
        } else if (StringUtil.isSame("426", module.code)) {//盘点清单
            viewHolder.iv_img.setImageResource(R.mipmap.iv_inventory_qingdan);
        } else if (StringUtil.isSame("7205", module.code)) {//邀请开单
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_invite_open);
        } else if (StringUtil.isSame("692", module.code)) {//库存查询
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehous_inventory_query);
        } else if (StringUtil.isSame("7201", module.code)) {//库存流水
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_stock_flow);
        } else if (StringUtil.isSame("7202", module.code)) {//库存预警
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_stock_early_warning);
        } else if (StringUtil.isSame("912", module.code)) {//库存调价
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_chain);
        } else if (StringUtil.isSame("7203", module.code)) {//享供货
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_wareouse_supply_chain);
        } else if (StringUtil.isSame("183", module.code)) {//生产单
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_produce);
        } else if (StringUtil.isSame("7206", module.code)) {//极速生产
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_produce);
        } else if (StringUtil.isSame("182", module.code)) {//生产退料
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_produce_return);
        } else if (StringUtil.isSame("7207", module.code)) {//极速退料
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_produce_return);
        } else if (StringUtil.isSame("673", module.code)) {//异常处理
            viewHolder.iv_img.setImageResource(R.mipmap.iv_jijianchuli);
        } else if (StringUtil.isSame("7301", module.code)) {//今日结余
            viewHolder.iv_img.setImageResource(R.mipmap.jinrijieyu);
        } else if (StringUtil.isSame("7302", module.code)) {//客户对账
            viewHolder.iv_img.setImageResource(R.mipmap.kehuduizhang);
        } else if (StringUtil.isSame("7303", module.code)) {//供应商对账
            viewHolder.iv_img.setImageResource(R.mipmap.gongyingshangduizhang);
        } else if (StringUtil.isSame("7304", module.code)) {//经营状况
            viewHolder.iv_img.setImageResource(R.mipmap.jingyingzhuangkuang);
        } else if (StringUtil.isSame("7305", module.code)) {//销售报表
            viewHolder.iv_img.setImageResource(R.mipmap.xiaoshoubaobiao);
        } else if (StringUtil.isSame("7306", module.code)) {//采购报表
            viewHolder.iv_img.setImageResource(R.mipmap.caigoubaobiao);
        } else if (StringUtil.isSame("7307", module.code)) {//滞销分析
            viewHolder.iv_img.setImageResource(R.mipmap.zhixiaofenxi);
        } else if (StringUtil.isSame("7308", module.code)) {//盘点报表
            viewHolder.iv_img.setImageResource(R.mipmap.pandianbaobiao);
        } else if (StringUtil.isSame("7309", module.code)) {//配送报表
            viewHolder.iv_img.setImageResource(R.mipmap.peisongbaobiao);
        } else if (StringUtil.isSame("361", module.code)) {//云店客户
            viewHolder.iv_img.setImageResource(R.mipmap.iv_cloud_shop_custom);
        } else if (StringUtil.isSame("403", module.code)) {//供应商
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_basic_supply);
        } else if (StringUtil.isSame("401", module.code)) {//本公司信息
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_basic_shop);
        } else if (StringUtil.isSame("574", module.code)) {//仓库管理
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_produce);
        } else if (StringUtil.isSame("1555", module.code)) {//仓位管理
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_basic_shelf);
        } else if (StringUtil.isSame("7402", module.code)) {//协助处理
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_basic_work);
        } else if (StringUtil.isSame("7403", module.code)) {//客服电话
            viewHolder.iv_img.setImageResource(R.mipmap.iv_basic_service_tel);
        } else if (StringUtil.isSame("7404", module.code)) {//组件管理
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_basic_main_business);
        } else if (StringUtil.isSame("192", module.code)) {//员工
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_basic_employ);
        } else if (StringUtil.isSame("7405", module.code)) {//云监听
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_basic_cloud_listener);
        } else if (StringUtil.isSame("7407", module.code)) {//货架陈列
            viewHolder.iv_img.setImageResource(R.mipmap.huojiapanzheng);
        } else if (StringUtil.isSame("753", module.code)) {//供货链管理
            viewHolder.iv_img.setImageResource(R.mipmap.iv_chain_manage);
        } else if (StringUtil.isSame("7409", module.code)) {//极速开单
            viewHolder.iv_img.setImageResource(R.mipmap.iv_index_fast_import);
        }
        else if (StringUtil.isSame("0", module.code)) {//更多
            viewHolder.iv_img.setImageResource(R.mipmap.iv_index_more);
        }
        else if (StringUtil.isSame("7115", module.code)) {//配件服务
            viewHolder.iv_img.setImageResource(R.mipmap.iv_fittings_service);
        }
        else if (StringUtil.isSame("188", module.code)) {//移仓
            viewHolder.iv_img.setImageResource(R.mipmap.yicang);
        }
        else if (StringUtil.isSame("7208", module.code)) {//移仓
            viewHolder.iv_img.setImageResource(R.mipmap.kuaisuyicang);
        }
        else if (StringUtil.isSame("7117", module.code)) {//批量发运
            viewHolder.iv_img.setImageResource(R.mipmap.piliangfayun);
        }
        else if (StringUtil.isSame("7119", module.code)) {//物流配送
            viewHolder.iv_img.setImageResource(R.mipmap.wuliupeisong);
        }
        else if (StringUtil.isSame("193", module.code)) {//借款
            viewHolder.iv_img.setImageResource(R.mipmap.jiekuan);
        }
        else if (StringUtil.isSame("7120", module.code)) {//召聘会
            viewHolder.iv_img.setImageResource(R.mipmap.zph);
        }
   else if (StringUtil.isSame("7310", module.code)) {//产品报表icon
            viewHolder.iv_img.setImageResource(R.mipmap.chanpinbaobiao);
        }

        else if (StringUtil.isSame("2151", module.code)) {//打包销售icon
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_sale_package);
        }
        else if (StringUtil.isSame("7209", module.code)) {//极速打包
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_work);
        } else if (StringUtil.isSame("7210", module.code)) {//极速复核
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_work);
        } else if (StringUtil.isSame("7211", module.code)) {//物流收货
            viewHolder.iv_img.setImageResource(R.mipmap.wuliushouhuo);
        } else if (StringUtil.isSame("7212", module.code)) {//联盟库存
            viewHolder.iv_img.setImageResource(R.mipmap.lianmengkucun);
        }else if (StringUtil.isSame("7213", module.code)) {//极速开箱
            viewHolder.iv_img.setImageResource(R.mipmap.iv_u_warehouse_work);
        }
        else if (StringUtil.isSame("7408", module.code)) {//工单
            viewHolder.iv_img.setImageResource(R.mipmap.gongdan);
        }
        else if (StringUtil.isSame("7414", module.code)) {//微信消息通知
            viewHolder.iv_img.setImageResource(R.mipmap.weixintongzhi);
        }
        else if (StringUtil.isSame("7415", module.code)) {//费用报销
            viewHolder.iv_img.setImageResource(R.mipmap.feiyongbaoxiao);
        }
        else if (StringUtil.isSame("7416", module.code)) {//预付账款单
            viewHolder.iv_img.setImageResource(R.mipmap.yufuzhangkuan);
        }
        else if (StringUtil.isSame("7417", module.code)) {//支付申请
            viewHolder.iv_img.setImageResource(R.mipmap.zhifushenqing);
        }
        else {
            // Any code not listed in the chain falls through to the wutu placeholder; since every
            // branch sets an image, a recycled holder never keeps the previous row's icon.
            viewHolder.iv_img.setImageResource(R.mipmap.wutu);
        }

        // A new listener replaces the old one on each bind, so a recycled row never keeps a
        // handler for its former position.
        viewHolder.lr_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemViewOnClickListener != null) {
                    // Passes the position captured at bind time, e.g. 2 for the third row,
                    // together with the holder, so the receiver can map the tap to the module at
                    // that index.
                    myItemViewOnClickListener.onViewOnClick(v, position, holder);
                }
                // The analytics report runs after the listener and whether or not one is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the list at six rows: 10 modules show the first 6, 4 modules show all 4, and an
        // empty list shows none; modules past index 5 are never bound.
        return mList.size() <= 6 ? mList.size() : 6;
    }

    /**
     * Caches the icon and its clickable container from item_deskmodule so each bind skips the
     * findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        LinearLayout lr_img;
        MyItemViewOnClickListener myItemViewOnClickListener;
        public ViewHolder(View itemView,MyItemViewOnClickListener myItemViewOnClickListener) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            lr_img=itemView.findViewById(R.id.lr_img);
            this.myItemViewOnClickListener = myItemViewOnClickListener;
        }
    }
    /**
     * May be called at any time, since each click reads this field afresh; passing null makes taps
     * analytics-only.
     */
    public void setItemViewOnClickListener(MyItemViewOnClickListener myItemViewOnClickListener){
        this.myItemViewOnClickListener=myItemViewOnClickListener;
    }
}
