/*
 * Maps workbench module codes to tile icons and to click actions. updateAppMarketIcon uses a
 * remote image URL when one is given; otherwise setWorkbenchListItemIcon picks a bundled image by
 * code. setWorkbenchListItemClick first stores the caller's IMoudleIntoCallback in a static field.
 * For most codes it then builds an Intent and passes it to checkMobileRight, which asks
 * BaseActivity.checkUpdataMobileRight for a module/permission pair before starting the screen. A
 * few codes first call remote services through ApiCaller2 and the DefaultHttpCallback subclasses
 * below, chain those requests and save fields onto the User before a screen opens. Many finished
 * flows, success or failure, end by calling sucessCallback on the stored callback.
 */
package com.synetec.handscanner.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.CloudPurchaseMainBusinessActivity;
import com.synetec.handscanner.manage.ui.ServicetelActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.alliance_repertory.AllianceRepertoryActivity;
import com.synetec.handscannerupdate.basis.BorrowActivity;
import com.synetec.handscannerupdate.basis.CangkuActivity;
import com.synetec.handscannerupdate.basis.CustomActivity;
import com.synetec.handscannerupdate.basis.HuojiaActivity;
import com.synetec.handscannerupdate.basis.SupplyActivity;
import com.synetec.handscannerupdate.basis.WorksActivity;
import com.synetec.handscannerupdate.basis.YuangongGuanliActivity;
import com.synetec.handscannerupdate.basis.YuangongLiansuoActivity;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListActivity;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.basis.oa_examine.activity.OAExamineActivity;
import com.synetec.handscannerupdate.basis.paymentreq.activity.PaymentReqListActivity;
import com.synetec.handscannerupdate.basis.prepayment.activity.PrepaymentListActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollApplySucessActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollNoneSettledActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollYetSettledActivity;
import com.synetec.handscannerupdate.first.AllFunditionActivity;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.first.MoveStoreListActivity;
import com.synetec.handscannerupdate.first.QuickMoveStoreListActivity;
import com.synetec.handscannerupdate.first.WXMessageActivity;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.epc_plate.activity.EpcConfirmCarTypeNewPlateUpdateActivity;
import com.synetec.handscannerupdate.first.make.activity.MakeDocnoListActivity;
import com.synetec.handscannerupdate.first.make.activity.MakeDocnoMissingPartsListActivity;
import com.synetec.handscannerupdate.interface_modle.IMoudleIntoCallback;
import com.synetec.handscannerupdate.market.BatchLogisticsActivity;
import com.synetec.handscannerupdate.market.DaBaoActivity;
import com.synetec.handscannerupdate.market.EpcConfirmCarTypeNewActivity;
import com.synetec.handscannerupdate.market.LianMengClientActivity;
import com.synetec.handscannerupdate.market.LianMengOrderActivity2;
import com.synetec.handscannerupdate.market.LogsticPSActivity;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.OnelineOrderActivity;
import com.synetec.handscannerupdate.market.OnelineOrderNewProdActivity;
import com.synetec.handscannerupdate.market.SaleReturnListActivity;
import com.synetec.handscannerupdate.market.WuLiuActivity;
import com.synetec.handscannerupdate.market.YinXiaoTuiGuangActivity;
import com.synetec.handscannerupdate.market.cashier.AccountReceivableCashierActivity;
import com.synetec.handscannerupdate.market.logisticsHarvest.activity.LogisticsHarvestActivity;
import com.synetec.handscannerupdate.market.pack_update.activity.PackListActivity;
import com.synetec.handscannerupdate.market.prod_service_update.activity.OnelineOrderUpdateActivity;
import com.synetec.handscannerupdate.market.prod_service_update.activity.ProdServiceActivity;
import com.synetec.handscannerupdate.market.quotation.AddQuotationActivity;
import com.synetec.handscannerupdate.market.quotation.QuotationActivity;
import com.synetec.handscannerupdate.statistics.CaiGouActivity;
import com.synetec.handscannerupdate.statistics.JieYuFormsActivity;
import com.synetec.handscannerupdate.statistics.JingYingActivity;
import com.synetec.handscannerupdate.statistics.PanDianActivity;
import com.synetec.handscannerupdate.statistics.PeiSongActivity;
import com.synetec.handscannerupdate.statistics.ProductStatisticsActivity;
import com.synetec.handscannerupdate.statistics.XiaoShouActivity;
import com.synetec.handscannerupdate.statistics.ZhiXiaoActivity;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerDZActivity;
import com.synetec.handscannerupdate.statistics.duizhang.SupplierDZActivity;
import com.synetec.handscannerupdate.urgent.activity.UrgentDisposeActivity;
import com.synetec.handscannerupdate.warehouse.AddInventoryActivity;
import com.synetec.handscannerupdate.warehouse.ChainStorageActivity;
import com.synetec.handscannerupdate.warehouse.InvenToryListActivity;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import com.synetec.handscannerupdate.warehouse.StockEarlyWarnActivity;
import com.synetec.handscannerupdate.warehouse.StorageDullActivity;
import com.synetec.handscannerupdate.warehouse.WareHouseOperationsActivity;
import com.synetec.handscannerupdate.warehouse.WareHouseProduceActivity;
import com.synetec.handscannerupdate.warehouse.WareHouseProduceReturnActivity;
import com.synetec.handscannerupdate.warehouse.activity.BatchInWhidActivity;
import com.synetec.handscannerupdate.warehouse.godown_update.activity.WareHouseOperationsUpdateActivity;

import java.util.List;
import java.util.Map;

/**
 * desction:工作台模块图标与点击跳转帮助类
 */
public class WorkbenchHelper
{
    /**
     * Holds the callback from the most recent setWorkbenchListItemClick call. Permission checks
     * and HTTP replies finish later and read this field, not a captured copy. If a second tile is
     * clicked before the first flow finishes, the first flow's completion goes to the second
     * caller's callback.
     */
    static IMoudleIntoCallback iMoudleIntoCallback = null;

    //  工作台模块编号
    public static final String CODE_ZHIXIUBAO = "zhixiubao";
    /**
     * Module code compared in both the icon chain and the click chain, so one constant keeps the
     * tile image and its action paired. The same holds for the three constants below.
     */
    public static final String CODE_ZXXT = "online_school";
    /**
     * Unlike the numeric literals elsewhere, this code is named so that the icon and click
     * branches cannot drift apart.
     */
    public static final String CODE_Y_JIANKONG = "7789";
    /**
     * Also passed as the module code to checkMobileRight in the click chain, instead of a string
     * resource.
     */
    public static final String CODE_WANGSHANG_DINGDAN = "8789";
    /**
     * Only the icon chain matches this code. No branch of setWorkbenchListItemClick does, so
     * clicking its tile reaches the final "not supported" toast.
     */
    public static final String CODE_NEIZHI_GONGNENG = "7419";

    //  设置应用图标
    public static void updateAppMarketIcon(Context context, ImageView btnidImageview, String code, String imgurl)
    {
        // A null view means there is nothing to draw into, so the method returns before the icon
        // lookup or image load.
        if (btnidImageview == null)
        {
            return;
        }
        // TextUtils.isEmpty treats both null and "" as missing. In either case the tile falls back
        // to the local image chosen by code; any other URL is loaded remotely.
        if (TextUtils.isEmpty(imgurl))
        {   //  网络地址不存在，使用本地资源图标
            setWorkbenchListItemIcon(btnidImageview, code);
        } else
        {
            // Only the URL decides the image here; code is ignored on this path. A tile with a URL
            // shows the remote picture even if its code also has a local image.
            MyGlideUtils.getInstance().showImage(context, btnidImageview, imgurl);
        }
    }
    /**
     * Chooses a bundled image for a module code through a chain of string comparisons in which the
     * first match wins. Codes with no branch get a default placeholder image. Codes are compared
     * as strings, so "0173" and "173" do not match each other. Several codes share one image, so a
     * new code can reuse an existing resource without adding new art.
     */
    public static void setWorkbenchListItemIcon(ImageView btnidImageview, String code)
    {


        // Code "0" is the add-application tile. It uses a drawable rather than a mipmap, which
        // matters if the resource is moved.
        if (StringUtil.isSame("0", code))
        {//添加应用
            btnidImageview.setImageResource(R.drawable.ic_add_app_workbench);
        } else if (StringUtil.isSame(code, "173"))
        {// 快捷销售开单
            // Literal and code swap sides between branches (here code comes second). Any order
            // works, provided StringUtil.isSame compares symmetrically.
            btnidImageview.setImageResource(R.mipmap.iv_index_sale_open);
        } else if (StringUtil.isSame("179", code))
        {//   购物车

            btnidImageview.setImageResource(R.mipmap.xiaoshoukaidan);
        } else if (StringUtil.isSame("169", code))
        {//退货
            btnidImageview.setImageResource(R.mipmap.iv_u_sale_return);
        } else if (StringUtil.isSame("7114", code))
        {
            // 7114 reuses the sale-return image of 169. Its click branch also reuses 169's module
            // code, but it opens a different screen.
            btnidImageview.setImageResource(R.mipmap.iv_u_sale_return);
        } else if (StringUtil.isSame("7101", code))
        {// 前台收银
            btnidImageview.setImageResource(R.mipmap.iv_u_qiantai_receive);
        } else if (StringUtil.isSame("7102", code))
        {//   EPC
            btnidImageview.setImageResource(R.mipmap.iv_u_epc);
        } else if (StringUtil.isSame("7131", code))
        {   // EPC新车EPC查询
            // 7131 shares the image of 7102, so the two EPC tiles look the same. Only their click
            // targets and module codes differ.
            btnidImageview.setImageResource(R.mipmap.iv_u_epc);
        } else if (StringUtil.isSame("7103", code))
        {//联盟订单

            btnidImageview.setImageResource(R.mipmap.iv_u_sale_chain_order);
        } else if (StringUtil.isSame("7104", code))
        {   //联盟客户

            btnidImageview.setImageResource(R.mipmap.iv_u_sale_chain_custom);
        } else if (StringUtil.isSame("2150", code)) //打包
        {

            btnidImageview.setImageResource(R.mipmap.iv_u_sale_package);
        } else if (StringUtil.isSame("1951", code))
        {//发运
            btnidImageview.setImageResource(R.mipmap.iv_u_sale_logstic);
        } else if (StringUtil.isSame("7105", code))
        {//   营销推广
            btnidImageview.setImageResource(R.mipmap.iv_u_sale_cloudshop);
        } else if (StringUtil.isSame("7106", code))
        {// 商品上架
            btnidImageview.setImageResource(R.mipmap.shangpinshangjia);
        } else if (StringUtil.isSame("7107", code))
        {// 客户营销
            btnidImageview.setImageResource(R.mipmap.iv_index_custom);
        } else if (StringUtil.isSame("7204", code))
        {//   日常入库

            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_work);
        } else if (StringUtil.isSame("426", code))
        {//  盘点

            btnidImageview.setImageResource(R.mipmap.iv_inventory_qingdan);
        } else if (StringUtil.isSame("7205", code))
        {
            // Image for 7205, which opens AddInventoryActivity in the click chain.
            btnidImageview.setImageResource(R.mipmap.iv_u_invite_open);//快速盘点
        } else if (StringUtil.isSame("692", code))
        {//  库存查询

            btnidImageview.setImageResource(R.mipmap.iv_u_warehous_inventory_query);
        } else if (StringUtil.isSame("7201", code))
        {  //  周转分析
            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_stock_flow);
        } else if (StringUtil.isSame("7202", code))
        {//   库存预警

            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_stock_early_warning);
        } else if (StringUtil.isSame("912", code))
        {//   连锁仓库入库

            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_chain);
        } else if (StringUtil.isSame("7203", code))
        {  //   联盟供货

            btnidImageview.setImageResource(R.mipmap.iv_u_wareouse_supply_chain);
        } else if (StringUtil.isSame("183", code))
        {  //  采购入库

            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_produce);
        } else if (StringUtil.isSame("7206", code))
        { //   新采购入库
            // The new purchase-receipt code 7206 shows the same image as 183 (and as 574 further
            // down). The tiles can only be told apart by their label.
            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_produce);
        } else if (StringUtil.isSame("182", code))
        {  //  采购退货

            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_produce_return);
        } else if (StringUtil.isSame("7207", code))
        {  //   新采购退货
            // 7207 likewise reuses the image of 182.
            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_produce_return);
        } else if (StringUtil.isSame("673", code))//急件处理
        {
            btnidImageview.setImageResource(R.mipmap.iv_jijianchuli);
        } else if (StringUtil.isSame("7301", code))
        {//   每日经营
            btnidImageview.setImageResource(R.mipmap.jinrijieyu);
        } else if (StringUtil.isSame("7302", code))
        {// 客户对账
            btnidImageview.setImageResource(R.mipmap.kehuduizhang);
        } else if (StringUtil.isSame("7303", code))
        {// 供应商对账
            btnidImageview.setImageResource(R.mipmap.gongyingshangduizhang);
        } else if (StringUtil.isSame("7304", code))
        {// 经营状况
            btnidImageview.setImageResource(R.mipmap.jingyingzhuangkuang);
        } else if (StringUtil.isSame("7305", code))
        {// 销售报表
            btnidImageview.setImageResource(R.mipmap.xiaoshoubaobiao);
        } else if (StringUtil.isSame("7306", code))
        {// 采购报表
            btnidImageview.setImageResource(R.mipmap.caigoubaobiao);
        } else if (StringUtil.isSame("7307", code))
        {// 支销分析
            btnidImageview.setImageResource(R.mipmap.zhixiaofenxi);
        } else if (StringUtil.isSame("7308", code))
        {// 盘点报表
            btnidImageview.setImageResource(R.mipmap.pandianbaobiao);
        } else if (StringUtil.isSame("7309", code))
        {// 配送报表
            btnidImageview.setImageResource(R.mipmap.peisongbaobiao);
        } else if (StringUtil.isSame("361", code))
        {// 客户资料
            btnidImageview.setImageResource(R.mipmap.iv_cloud_shop_custom);
        } else if (StringUtil.isSame("403", code))
        {//供应商资料
            btnidImageview.setImageResource(R.mipmap.iv_u_basic_supply);
        } else if (StringUtil.isSame("401", code))
        {// 配件资料、车型资料、零件库
            btnidImageview.setImageResource(R.mipmap.iv_u_basic_shop);
        } else if (StringUtil.isSame("574", code))
        {// 仓库资料
            // Warehouse data (574) reuses the purchase-receipt image rather than a dedicated one.
            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_produce);
        } else if (StringUtil.isSame("1555", code))
        {// 货架资料
            btnidImageview.setImageResource(R.mipmap.iv_u_basic_shelf);
        } else if (StringUtil.isSame("7402", code))
        {  // 工区资料
            btnidImageview.setImageResource(R.mipmap.iv_u_basic_work);
        } else if (StringUtil.isSame("7403", code))
        {   // 维修店客服电话
            btnidImageview.setImageResource(R.mipmap.iv_basic_service_tel);
        } else if (StringUtil.isSame("7404", code))
        {// 主营业务
            btnidImageview.setImageResource(R.mipmap.iv_u_basic_main_business);
        } else if (StringUtil.isSame("192", code))
        {// 员工管理
            btnidImageview.setImageResource(R.mipmap.iv_u_basic_employ);
        } else if (StringUtil.isSame("7405", code))
        {//  云宣传
            btnidImageview.setImageResource(R.mipmap.iv_u_basic_cloud_listener);
        } else if (StringUtil.isSame("7407", code))
        {// 货架凭证
            btnidImageview.setImageResource(R.mipmap.huojiapanzheng);
        } else if (StringUtil.isSame("753", code))
        {//   员工联锁
            btnidImageview.setImageResource(R.mipmap.iv_chain_manage);
        } else if (StringUtil.isSame("7409", code))
        {//   快速入门
            btnidImageview.setImageResource(R.mipmap.iv_index_fast_import);
        } else if (StringUtil.isSame("7115", code))
        {//   配件服务
            btnidImageview.setImageResource(R.mipmap.iv_fittings_service);
        } else if (StringUtil.isSame("188", code))
        {//   移仓
            btnidImageview.setImageResource(R.mipmap.yicang);
        } else if (StringUtil.isSame("7208", code))
        {   // 快速移仓
            btnidImageview.setImageResource(R.mipmap.kuaisuyicang);
        } else if (StringUtil.isSame("7117", code)) //批量发货
        {
            btnidImageview.setImageResource(R.mipmap.piliangfayun);
        } else if (StringUtil.isSame("7119", code))
        {//   物流配送
            btnidImageview.setImageResource(R.mipmap.wuliupeisong);
        } else if (StringUtil.isSame("193", code))
        {  //  借款
            btnidImageview.setImageResource(R.mipmap.jiekuan);
        } else if (StringUtil.isSame("7120", code))
        {   // 招聘会
            btnidImageview.setImageResource(R.mipmap.zph);
        } else if (StringUtil.isSame("7310", code))
        {  //  产品报表
            btnidImageview.setImageResource(R.mipmap.chanpinbaobiao);
        } else if (StringUtil.isSame("2151", code))
        {   // 打包（新）

            // 2151 reuses the image of 2150. In the click chain the two open different screens
            // under different module codes.
            btnidImageview.setImageResource(R.mipmap.iv_u_sale_package);
        } else if (StringUtil.isSame("7209", code))
        {   // 仓库操作入库
            // 7209 and 7210 both use the daily-receipt image of 7204. In the click chain they open
            // the same activity with tag extra 1 or 2.
            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_work);
        } else if (StringUtil.isSame("7210", code))
        {   // 仓库操作出库
            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_work);
        } else if (StringUtil.isSame("7211", code))
        {   // 物流收货
            btnidImageview.setImageResource(R.mipmap.wuliushouhuo);
        } else if (StringUtil.isSame("7212", code))
        {   // 联盟库存
            btnidImageview.setImageResource(R.mipmap.lianmengkucun);
        } else if (StringUtil.isSame("7213", code))
        {   // 全部入库
            // 7213 is the fourth code that maps to the warehouse-work image.
            btnidImageview.setImageResource(R.mipmap.iv_u_warehouse_work);
        } else if (StringUtil.isSame("7408", code))
        {   // 工单
            btnidImageview.setImageResource(R.mipmap.gongdan);
        } else if (StringUtil.isSame("7414", code))
        {   // 微信通知
            btnidImageview.setImageResource(R.mipmap.weixintongzhi);
        } else if (StringUtil.isSame("7415", code))
        {   // 费用报销
            btnidImageview.setImageResource(R.mipmap.feiyongbaoxiao);
        } else if (StringUtil.isSame("7416", code))
        {   // 预付账款
            btnidImageview.setImageResource(R.mipmap.yufuzhangkuan);
        } else if (StringUtil.isSame("7417", code))
        {   // 支付申请
            btnidImageview.setImageResource(R.mipmap.zhifushenqing);
        } else if (StringUtil.isSame("4718", code))
        {   // OA审批，使用支付申请的图标
            // 4718 deliberately shares 7417's image, so adding a distinct OA image means changing
            // only this branch.
            btnidImageview.setImageResource(R.mipmap.zhifushenqing);
        } else if (StringUtil.isSame(CODE_ZXXT, code))
        {   // 在线学堂
            // Named constants appear as ordinary branches in the chain. Their position only
            // matters if another branch tests the same value, which none does.
            btnidImageview.setImageResource(R.drawable.ic_workbench_zxxt);
        } else if (StringUtil.isSame("7214", code))
        {   // 清单
            btnidImageview.setImageResource(R.mipmap.qingdain);
        } else if (StringUtil.isSame("9635", code))
        {   // 缺件清单
            btnidImageview.setImageResource(R.mipmap.xiaoshouquejian);
        } else if (StringUtil.isSame(CODE_NEIZHI_GONGNENG, code))
        {   // 内置功能
            btnidImageview.setImageResource(R.drawable.ic_workbench_nz_gn);
        } else if (StringUtil.isSame(CODE_Y_JIANKONG, code))
        {   //云监控
            btnidImageview.setImageResource(R.drawable.ic_workbench_y_jk);
        } else if (StringUtil.isSame(CODE_WANGSHANG_DINGDAN, code))
        {   //网上定单
            btnidImageview.setImageResource(R.drawable.ic_workbench_ws_dd);
        } else
        {
            // Any unknown, null or empty code lands here. Server codes added without a matching
            // branch still render a placeholder instead of leaving the view empty.
            btnidImageview.setImageResource(R.mipmap.wutu);
        }
    }

    /**
     * Runs the click action for one workbench tile, chosen by curAppInfoBean.code through a
     * first-match chain. Most branches pick a target activity, optionally add extras, and pass it
     * with a module code and permission code to checkMobileRight. A few run inline logic or remote
     * requests. curAppInfoBean and mUser are read directly, so both must be non-null. The callback
     * argument is stored in the shared static field before anything else runs.
     */
    public static void setWorkbenchListItemClick( Activity activity, User mUser, GetDeskModuleList curAppInfoBean,  IMoudleIntoCallback iMoudleIntoCallbackInto )
    {
        // Resource strings such as module and permission codes come from the application context.
        // The activity argument is used only for launching screens and showing toasts.
        Context context = AppContext.getContext();
        Activity acitivity = activity;

        // Must come before any branch, because the checks and HTTP callbacks started below read
        // the static field when they finish, possibly after this method has returned.
        WorkbenchHelper.iMoudleIntoCallback = iMoudleIntoCallbackInto;

        // Recruitment uses the int-tag overload of checkMobileRight with tag 2. On success that
        // overload starts a two-request chain instead of launching an Intent directly.
        if (StringUtil.isSame(curAppInfoBean.code, "7120"))
        {
            //招聘会
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.first_zph), context.getString(R.string.popedom_code_liulan), 2);
        } else if (StringUtil.isSame(curAppInfoBean.code, "173"))
        //营销方案
        {
            Intent intent;
            // series_type "1" sends the user to QuotationActivity, and any other value, including
            // null, to MarkActivity. "1".equals is used so a null field does not throw. Both
            // targets share one permission check.
            if ("1".equals(mUser.series_type))
            {
                intent = new Intent(acitivity, QuotationActivity.class);
            } else
            {
                intent = new Intent(acitivity, MarkActivity.class);
            }
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.markmodule_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("179", curAppInfoBean.code))
        //报价单
        {
            Intent intent;
            // Same series_type switch as the 173 branch: "1" opens AddQuotationActivity, anything
            // else opens MarketCatActivity.
            if ("1".equals(mUser.series_type))
            {
                intent = new Intent(acitivity, AddQuotationActivity.class);
            } else
            {
                intent = new Intent(acitivity, MarketCatActivity.class);
            }
            // Checks the add permission (popedom_code_xinzeng), unlike the browse permission most
            // branches use.
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.markmodule_Car_code), context.getString(R.string.popedom_code_xinzeng), intent);
        } else if (StringUtil.isSame("169", curAppInfoBean.code))
        //销售退货
        {
            Intent intent;
            intent = new Intent(acitivity, SaleReturnListActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_tui_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7114", curAppInfoBean.code))
        //新零售
        {
            Intent intent;
            intent = new Intent(acitivity, AllStatisticsSearchActivity.class);
            // AllStatisticsSearchActivity is reused for several modules. The "pag" extra, here
            // "13_1", tells it which page to show. The permission check uses the same module code
            // as 169.
            intent.putExtra("pag", "13_1");
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_tui_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7101", curAppInfoBean.code))
        //前台收银
        {
            Intent intent;
            intent = new Intent(acitivity, AccountReceivableCashierActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_shou_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7102", curAppInfoBean.code))
        //EPC
        {
            Intent intent;
            intent = new Intent(acitivity, EpcConfirmCarTypeNewActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_epc_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7131", curAppInfoBean.code))
        //EPC
        {
            Intent intent;
            // The plate-recognition variant has its own module code, so permission for 7102 does
            // not grant 7131.
            intent = new Intent(acitivity, EpcConfirmCarTypeNewPlateUpdateActivity.class);//EPC车牌识别

            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_epc_module_code_palte), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7103", curAppInfoBean.code))
        //联盟订单
        {
            Intent intent;
            intent = new Intent(acitivity, LianMengOrderActivity2.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_lianmeng_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7104", curAppInfoBean.code))
        //联盟客户
        {
            Intent intent;
            intent = new Intent(acitivity, LianMengClientActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_liankehu_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("2150", curAppInfoBean.code))
        {
            Intent intent;
            intent = new Intent(acitivity, DaBaoActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_dabao_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("2151", curAppInfoBean.code))
        {//打包
            Intent intent;
            intent = new Intent(acitivity, PackListActivity.class);
            // The newer packing screen is checked under mark_dabao_module_code_new. Only when a
            // module string equals "2150" does checkMobileRight run its extra packaged-view check.
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_dabao_module_code_new), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7209", curAppInfoBean.code))
        {//入库
            Intent intent;
            intent = new Intent(acitivity, WareHouseOperationsUpdateActivity.class);
            // 7209 and 7210 open the same activity. The int "tag" extra (1 here, 2 below) selects
            // the mode, and each mode is checked under its own module code.
            intent.putExtra("tag", 1);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_warehouse_module_code_in_new), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7210", curAppInfoBean.code))
        {//出库
            Intent intent;
            intent = new Intent(acitivity, WareHouseOperationsUpdateActivity.class);
            intent.putExtra("tag", 2);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_warehouse_module_code_out_new), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("1951", curAppInfoBean.code))
        {//物流发货
            Intent intent;
            intent = new Intent(acitivity, WuLiuActivity.class);
            // When the fayun module string equals "1951", the Intent overload runs a second
            // shipped-view check. If that check fails, the screen still opens, with isLookLogstic
            // set to false.
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_fayun_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7105", curAppInfoBean.code))
        {
            Intent intent;
            intent = new Intent(acitivity, YinXiaoTuiGuangActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_tuiguang_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7106", curAppInfoBean.code))
        { // 上架
            Intent intent;
            intent = new Intent(acitivity, OnelineOrderActivity.class);
            // OnelineOrderActivity receives an int "type" of 1. Other callers may open it with a
            // different value.
            intent.putExtra("type", 1);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_shangjia_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7107", curAppInfoBean.code))
        { // 客户
            Intent intent;
            intent = new Intent(acitivity, LianMengClientActivity.class);
            // LianMengClientActivity serves three tiles: 7104 passes no extra, 7107 passes
            // issupply 0 and 7203 passes issupply 1. Each uses a different module code.
            intent.putExtra("issupply", 0);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_kehu_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7204", curAppInfoBean.code))
        { // 仓库
            Intent intent;
            intent = new Intent(acitivity, WareHouseOperationsActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_cangku_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("426", curAppInfoBean.code))
        {
            Intent intent;
            intent = new Intent(acitivity, InvenToryListActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_pan_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7205", curAppInfoBean.code))
        { // 快速盘点
            Intent intent;
            intent = new Intent(acitivity, AddInventoryActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.fast_inventory_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("692", curAppInfoBean.code))
        { // 库存查询
            Intent intent;
            intent = new Intent(acitivity, InventoryQueryListActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_cha_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7201", curAppInfoBean.code))
        { // 周转分析
            Intent intent;
            intent = new Intent(acitivity, AllSearchDynamicActivity.class);
            // Another page of the shared search activity, chosen by the "pag" value "8_3".
            intent.putExtra("pag", "8_3");
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_liu_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7202", curAppInfoBean.code))
        { // 库存预警
            Intent intent;
            intent = new Intent(acitivity, StockEarlyWarnActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_inventory_warning), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("912", curAppInfoBean.code))
        { // 入库
            Intent intent;
            intent = new Intent(acitivity, ChainStorageActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_ruku_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7203", curAppInfoBean.code))
        { // 联盟供货
            Intent intent;
            intent = new Intent(acitivity, LianMengClientActivity.class);
            intent.putExtra("issupply", 1);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_lianmeng_supply_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("183", curAppInfoBean.code))
        {  //  采购入库
            // Purchase receipt (183) runs its permission check inline instead of through
            // checkMobileRight, so it can set shared state just before launching and show its own
            // failure toast.
            BaseActivity.checkUpdataMobileRight(acitivity, mUser, context.getString(R.string.ware_cai_module_code), context.getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight()
            {
                @Override
                public void sucess(String result)
                {
                    // Stores returntype 2 in the app-wide AppContext map only after permission is
                    // granted. A denied user leaves whatever value was there before.
                    AppContext.getInstance().put("returntype", 2);
                    Intent intent;
                    intent = new Intent(acitivity, AllStatisticsSearchActivity.class);
                    // Same shared search activity as 7114 and 7207, here on page "9_3".
                    intent.putExtra("pag", "9_3");
                    acitivity.startActivity(intent);
                    if (iMoudleIntoCallback != null)
                    {
                        iMoudleIntoCallback.sucessCallback();
                    }
                }

                @Override
                public void failure(String reuslt)
                {
                    // The failure text is parsed into ReturnValue. Its Message is shown if parsing
                    // worked; a null result falls back to the generic server_error string.
                    ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                    if (returnValue != null)
                    {
                        ToastUtil.showToast(acitivity, returnValue.Message);
                    } else
                    {
                        ToastUtil.showToast(acitivity, context.getString(R.string.server_error));
                    }

                    // The stored callback is notified on failure as well, so the caller gets the
                    // same completion signal whether or not the screen opened.
                    if (iMoudleIntoCallback != null)
                    {
                        iMoudleIntoCallback.sucessCallback();
                    }
                }
            });
        } else if (StringUtil.isSame("7206", curAppInfoBean.code))
        {  //  采购入库
            Intent intent;
            intent = new Intent(acitivity, WareHouseProduceActivity.class);
            // 7206 shares 183's module and add-permission codes but goes through the common helper
            // and opens WareHouseProduceActivity. It does not touch returntype.
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_cai_module_code), context.getString(R.string.popedom_code_xinzeng), intent);
        } else if (StringUtil.isSame("182", curAppInfoBean.code))
        {  // 采购退货
            Intent intent;
            intent = new Intent(acitivity, WareHouseProduceReturnActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_caitui_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7207", curAppInfoBean.code))
        {
            //采购退货（新）
            Intent intent;
            intent = new Intent(acitivity, AllStatisticsSearchActivity.class);
            // Purchase return (new) opens the shared search activity on page "10_2" and, unlike
            // 182, checks the add permission.
            intent.putExtra("pag", "10_2");
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_caitui_module_code), context.getString(R.string.popedom_code_xinzeng), intent);
        } else if (StringUtil.isSame("673", curAppInfoBean.code)) //急件处理
        {
            Intent intent;
            intent = new Intent(acitivity, UrgentDisposeActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.urgent_treatment_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7301", curAppInfoBean.code))
        {
            Intent intent;
            intent = new Intent(acitivity, JieYuFormsActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.statis_jie_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7302", curAppInfoBean.code))
        { // 客户对账
            // Customer and supplier reconciliation skip the permission check entirely. MyAppUtils
            // starts the screen at once and the callback fires straight after.
            MyAppUtils.startActivity(acitivity, CustomerDZActivity.class);
            if (iMoudleIntoCallback != null)
            {
                iMoudleIntoCallback.sucessCallback();
            }
        } else if (StringUtil.isSame("7303", curAppInfoBean.code))
        {// 供应商对账
            MyAppUtils.startActivity(acitivity, SupplierDZActivity.class);
            if (iMoudleIntoCallback != null)
            {
                iMoudleIntoCallback.sucessCallback();
            }
        } else if (StringUtil.isSame("7304", curAppInfoBean.code))
        { // 经营状况
            Intent intent;
            intent = new Intent(acitivity, JingYingActivity.class);
            // From here the statistics tiles (7304–7310) each pair a report activity with its own
            // module code under the browse permission.
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.statis_jingying_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7305", curAppInfoBean.code))
        { // 销售报表
            Intent intent;
            intent = new Intent(acitivity, XiaoShouActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.statis_xiao_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7306", curAppInfoBean.code))
        { //  采购报表
            Intent intent;
            intent = new Intent(acitivity, CaiGouActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.statis_cai_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7307", curAppInfoBean.code))
        { //  支销分析
            Intent intent;
            intent = new Intent(acitivity, ZhiXiaoActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.statis_zhi_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7308", curAppInfoBean.code))
        { //  盘点报表
            Intent intent;
            intent = new Intent(acitivity, PanDianActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.statis_pan_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7309", curAppInfoBean.code))
        { //  配送报表
            Intent intent;
            intent = new Intent(acitivity, PeiSongActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.statis_pei_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("361", curAppInfoBean.code))
        { //  客户资料
            Intent intent;
            intent = new Intent(acitivity, CustomActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_ke_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("403", curAppInfoBean.code))
        { //  供应商资料
            Intent intent;
            intent = new Intent(acitivity, SupplyActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_gong_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("401", curAppInfoBean.code))
        { //  配件资料
            Intent intent;
            intent = new Intent(acitivity, OnelineOrderNewProdActivity.class);
            // whethershelves 0 is written to AppContext before the check runs, so the value is set
            // even when permission is then denied.
            AppContext.getInstance().put("whethershelves", 0);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_pei_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("574", curAppInfoBean.code))
        { //  仓库资料
            Intent intent;
            intent = new Intent(acitivity, CangkuActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_cang_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("1555", curAppInfoBean.code))
        { //  货架资料
            Intent intent;
            intent = new Intent(acitivity, HuojiaActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_huo_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7402", curAppInfoBean.code))
        { //  工区资料
            Intent intent;
            intent = new Intent(acitivity, WorksActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_gongqu_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7403", curAppInfoBean.code))
        { //  电话资料
            Intent intent;
            intent = new Intent(acitivity, ServicetelActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_phone_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7404", curAppInfoBean.code))
        { //  主营业务
            Intent intent;
            intent = new Intent(acitivity, CloudPurchaseMainBusinessActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_zhu_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("192", curAppInfoBean.code))
        { //  员工管理
            Intent intent;
            intent = new Intent(acitivity, YuangongGuanliActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_yuan_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7405", curAppInfoBean.code))
        { //  云宣传
            // Only shows a toast, and the stored callback is not called on this path.
            ToastUtil.showToast(acitivity, context.getString(R.string.xiagebanebn));
        } else if (StringUtil.isSame("7407", curAppInfoBean.code))
        { //  货架凭证
            Intent intent;
            intent = new Intent(acitivity, StorageDullActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.first_huojia_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("753", curAppInfoBean.code))
        { //  员工联锁
            Intent intent;
            intent = new Intent(acitivity, YuangongLiansuoActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.liansuomodule_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("0", curAppInfoBean.code))
        { //  添加应用。 0
            Intent intent;
            intent = new Intent(acitivity, AllFunditionActivity.class);
            // "tag" 2 is passed to AllFunditionActivity for this entry point.
            intent.putExtra("tag", 2);
            // isCheck 0 skips the permission request. The Intent overload then uses
            // startActivityForResult with request code 202, so the calling activity's
            // onActivityResult sees the result.
            checkMobileRight(acitivity, mUser, 0, "", "", intent);
        } else if (StringUtil.isSame("7414", curAppInfoBean.code))
        { // 微信通知
            Intent intent;
            intent = new Intent(acitivity, WXMessageActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_wxMessage), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7415", curAppInfoBean.code))
        { // 费用报销
            Intent intent;
            intent = new Intent(acitivity, ExpenseListActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_expenselist), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7416", curAppInfoBean.code))
        { // 预付账款
            Intent intent;
            intent = new Intent(acitivity, PrepaymentListActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_prepayment), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7417", curAppInfoBean.code))
        { // 支付申请
            Intent intent;
            intent = new Intent(acitivity, PaymentReqListActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_paymentreq), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("4718", curAppInfoBean.code))
        { // OA审批
            Intent intent;
            intent = new Intent(acitivity, OAExamineActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.oa_prepayment), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7409", curAppInfoBean.code))
        { // 快速入门
            // Quick start first asks the server for a redirect URL. Tag 1 selects the quick-start
            // help target and the page title in GetSystemActionGetKfWorkOrderUrl.
            getSystemActionGetKfWorkOrderUrl(acitivity, mUser, 1);
        } else if (StringUtil.isSame("7115", curAppInfoBean.code))
        { // 配件服务
            Intent intent;
            intent = new Intent(acitivity, ProdServiceActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_prodservice_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("188", curAppInfoBean.code))
        { // 移仓
            Intent intent;
            intent = new Intent(acitivity, MoveStoreListActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_moveStore_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7208", curAppInfoBean.code))
        { // 快速移仓
            Intent intent;
            intent = new Intent(acitivity, QuickMoveStoreListActivity.class);
            // Quick move and batch shipping (next branch) check the add permission; plain move
            // (188) checks browse.
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_quickMoveStore_module_code), context.getString(R.string.popedom_code_xinzeng), intent);
        } else if (StringUtil.isSame("7117", curAppInfoBean.code)) //  批量发货
        {
            Intent intent;
            intent = new Intent(acitivity, BatchLogisticsActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_batchSendCargo_module_code), context.getString(R.string.popedom_code_xinzeng), intent);
        } else if (StringUtil.isSame("7119", curAppInfoBean.code)) //  物流配送
        {
            Intent intent;
            intent = new Intent(acitivity, LogsticPSActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.mark_logistics_ps_module_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("193", curAppInfoBean.code)) //  借款
        {
            // Borrowing goes through the int-tag overload with tag 1, which starts BorrowActivity
            // only on success. There is no Intent here because the target is fixed in the
            // overload.
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.basis_ke_borrow), context.getString(R.string.popedom_code_liulan), 1);

        } else if (StringUtil.isSame("7310", curAppInfoBean.code)) //  产品报表
        {
            Intent intent;
            intent = new Intent(acitivity, ProductStatisticsActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.statis_product), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7211", curAppInfoBean.code))
        {// 物流收货
            Intent intent;
            intent = new Intent(acitivity, LogisticsHarvestActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.first_harvest), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7212", curAppInfoBean.code))
        {// 联盟库存
            Intent intent;
            intent = new Intent(acitivity, AllianceRepertoryActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.first_alliancerepertory), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7213", curAppInfoBean.code))
        {// 入库(全部)
            Intent intent;
            intent = new Intent(acitivity, BatchInWhidActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.ware_cangku_module_inall_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7214", curAppInfoBean.code))
        {// 清单
            Intent intent;
            intent = new Intent(acitivity, MakeDocnoListActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.make_docno_list_code), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("9635", curAppInfoBean.code))
        {// 缺件清单
            Intent intent;
            intent = new Intent(acitivity, MakeDocnoMissingPartsListActivity.class);
            checkMobileRight(acitivity, mUser, 1, context.getString(R.string.make_docno_missing_parts), context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7408", curAppInfoBean.code))
        { // 工单
            // Work order reuses the quick-start request with tag 2, which changes the redirect
            // target and the title but not the endpoint.
            getSystemActionGetKfWorkOrderUrl(acitivity, mUser, 2);
        } else if (StringUtil.isSame(CODE_ZXXT, curAppInfoBean.code))
        { // 在线学堂
            // Opens a fixed web page through HjWeiShopActivity's static helper with no permission
            // check. The stored callback is not called on this path.
            HjWeiShopActivity.openActivity(acitivity, "https://YOUR_APP_ID.h5.xiaoeknow.com/", acitivity.getString(R.string.my_online_school), acitivity.getString(R.string.my_online_school_desc));
        } else if (StringUtil.isSame(CODE_Y_JIANKONG, curAppInfoBean.code))
        { //云监控
            // Cloud monitoring is not implemented: it shows a literal toast, then reports
            // completion so the caller is not left waiting.
            ToastUtil.showToast(acitivity, "敬请期待下个版本");
            if (iMoudleIntoCallback != null)
            {
                iMoudleIntoCallback.sucessCallback();
            }
        } else if (StringUtil.isSame(CODE_WANGSHANG_DINGDAN, curAppInfoBean.code))
        { //网上定单
            Intent intent;
            intent = new Intent(acitivity, OnelineOrderUpdateActivity.class);
            // The constant itself is sent as the module code instead of a string resource, so the
            // server must know this code verbatim.
            checkMobileRight(acitivity, mUser, 1, CODE_WANGSHANG_DINGDAN, context.getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame(CODE_ZHIXIUBAO, curAppInfoBean.code))
        { // 智修宝小程序
            // Hands off to the mini-program launcher, and no permission check or completion
            // callback happens here.
            toOpenZhixiubao(acitivity, mUser, CODE_ZHIXIUBAO, context.getString(R.string.popedom_code_liulan));
        } else
        {

            // Every code not matched above, including CODE_NEIZHI_GONGNENG, ends here. The
            // one-argument toast needs no activity, and the callback is still notified.
            ToastUtil.showToast("暂不支持跳转！");
            if (iMoudleIntoCallback != null)
            {
                iMoudleIntoCallback.sucessCallback();
            }
        }
    }

    //  打开智修宝小程序
    private static void toOpenZhixiubao(Activity acitivity, User mUser, String codeStr, String codeTag)
    {
        // Delegates to MiniProgEventHelper with the flag set to false. The code strings passed
        // into this method are not forwarded.
        MiniProgEventHelper.startAppForMiniProgramByZhuiXiuBao(acitivity, mUser, false);
    }

    /**
     * Int-tag form of the permission gate, used by the tiles whose success step is more than
     * launching one Intent. It always sends the remote check. Tag 1 opens BorrowActivity and tag 2
     * starts the recruitment request chain. Any other tag does nothing on success and does not
     * call the callback.
     */
    public static void checkMobileRight(final Activity acitivity, final User mUser, int isCheck, final String codeStr, final String codeTag, final int tag)
    {
        BaseActivity.checkUpdataMobileRight(acitivity, mUser, codeStr, codeTag, new BaseActivity.CheckTight()
        {
            @Override
            public void sucess(String result)
            {
                //借款（新）
                if (tag == 1)
                {
                    // The activity is built here rather than by the caller, so the borrowing tile
                    // needs no Intent.
                    Intent intent;
                    intent = new Intent(acitivity, BorrowActivity.class);
                    acitivity.startActivity(intent);
                    if (iMoudleIntoCallback != null)
                    {
                        iMoudleIntoCallback.sucessCallback();
                    }
                } else if (tag == 2) // 招聘会
                {
                    // Recruitment does not notify the callback here. That happens in
                    // GetUsbPlfActionGetProudctList, after both requests have answered and the
                    // callback has been given a non-null reply.
                    WorkbenchHelper.getUserCenterActionGetPlatFormBySld(acitivity, mUser);
                }
            }

            @Override
            public void failure(String reuslt)
            {
                // HttpHelper shows the failure text as a bottom tip. The callback is then notified
                // just as on success.
                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                if (iMoudleIntoCallback != null)
                {
                    iMoudleIntoCallback.sucessCallback();
                }
            }
        });
    }

    /**
     * Intent form of the permission gate. isCheck 0 launches at once; any other value asks
     * BaseActivity.checkUpdataMobileRight first. Two module strings ("2150", "1951") trigger a
     * second view-permission check. A failed second check still opens the screen, with a false
     * flag extra. Each success or failure path ends by notifying the stored callback.
     */
    private static void checkMobileRight(final Activity acitivity, final User mUser, int isCheck, final String codeStr, final String codeTag, final Intent intent)
    {
        if (isCheck == 0)
        {
            // Only the unchecked path uses startActivityForResult. Checked paths use
            // startActivity, so no result comes back from them.
            acitivity.startActivityForResult(intent, 202);
            if (iMoudleIntoCallback != null)
            {
                iMoudleIntoCallback.sucessCallback();
            }
        } else
        {
            // The check is asynchronous, so intent, codeStr and the activity are captured as final
            // and used when the reply arrives.
            BaseActivity.checkUpdataMobileRight(acitivity, mUser, codeStr, codeTag, new BaseActivity.CheckTight()
            {
                @Override
                public void sucess(String result)
                {

                    // 如果是打包，需要在多查看一次权限
                    if (StringUtil.isSame(codeStr, "2150"))
                    {
                        // The second check pairs the packing module with the packaged-view
                        // permission. It runs only after the base permission has passed.
                        BaseActivity.checkUpdataMobileRight(acitivity, mUser, AppContext.getContext().getString(R.string.mark_dabao_module_code), AppContext.getContext().getString(R.string.popedom_code_btnPackagedView), new BaseActivity.CheckTight()
                        {
                            @Override
                            public void sucess(String result)
                            {
                                acitivity.startActivity(intent);
                                if (iMoudleIntoCallback != null)
                                {
                                    iMoudleIntoCallback.sucessCallback();
                                }
                            }

                            @Override
                            public void failure(String reuslt)
                            {
                                // Lacking the packaged-view permission does not block entry. The
                                // screen opens with isLookPick false, and it is up to the target
                                // activity to hide that view.
                                intent.putExtra("isLookPick", false);
                                acitivity.startActivity(intent);
                                if (iMoudleIntoCallback != null)
                                {
                                    iMoudleIntoCallback.sucessCallback();
                                }
                            }
                        });
                    } else if (StringUtil.isSame(codeStr, "1951"))
                    {    // 如果是物流发货，需要再次查看权限
                        // Same two-stage pattern for shipping, this time with the shipped-view
                        // permission.
                        BaseActivity.checkUpdataMobileRight(acitivity, mUser, AppContext.getContext().getString(R.string.mark_fayun_module_code), AppContext.getContext().getString(R.string.popedom_code_btnShippedView), new BaseActivity.CheckTight()
                        {
                            @Override
                            public void sucess(String result)
                            {
                                acitivity.startActivity(intent);
                                if (iMoudleIntoCallback != null)
                                {
                                    iMoudleIntoCallback.sucessCallback();
                                }
                            }

                            @Override
                            public void failure(String reuslt)
                            {
                                // A user without shipped-view permission still reaches the screen,
                                // flagged with isLookLogstic false.
                                intent.putExtra("isLookLogstic", false);
                                acitivity.startActivity(intent);
                                if (iMoudleIntoCallback != null)
                                {
                                    iMoudleIntoCallback.sucessCallback();
                                }
                            }
                        });
                    } else
                    {
                        // Common case: once base permission is granted, every other module string
                        // launches directly.
                        acitivity.startActivity(intent);
                        if (iMoudleIntoCallback != null)
                        {
                            iMoudleIntoCallback.sucessCallback();
                        }
                    }

                }

                @Override
                public void failure(String reuslt)
                {
                    // Denial or transport failure shows a bottom tip and still reports completion,
                    // so callers should not read sucessCallback as proof that a screen opened.
                    HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    if (iMoudleIntoCallback != null)
                    {
                        iMoudleIntoCallback.sucessCallback();
                    }
                }
            });
        }
    }

    // 招聘会
    private static void getUserCenterActionGetPlatFormBySld(Activity acitivity, User mUser)
    {
        // First step of the recruitment chain. It shows a loading dialog that the callback
        // dismisses, then asks the user-center service for platform settings.
        DialogUtil.showLoadingDialog(acitivity, true);
        // Paramats carries the action name and the tenant id from mUser.rentid. Extra fields are
        // added with setParameter.
        Paramats paramats = new Paramats("UserCenterAction.GetPlatFormBySld", mUser.rentid);
        paramats.setParameter("sld", "CDQ");
        // The same activity is passed as both context and activity to the callback. The four
        // trailing flags are passed unchanged to ApiCaller2.entrace.
        new ApiCaller2(new GetUserCenterActionGetPlatFormBySld(acitivity, acitivity, mUser)).entrace("https://dc.service.example/appservice.asmx/", paramats, acitivity, false, false, false, false);
    }

    // 招聘会
    private static void getUsbPlfActionGetProudctList(Activity acitivity, User mUser)
    {
        // Second step of the recruitment chain, called from both the success and failure handlers
        // of the first step. It has its own loading dialog because the first one was dismissed.
        DialogUtil.showLoadingDialog(acitivity, true);
        Paramats paramats = new Paramats("UsbPlfAction.IsExistCompany", mUser.rentid);
        // Company id, company name, platform id (Constant.ZPHTestXpartsId) and the fixed Type
        // "Mobile" form the company lookup request.
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("xpartsId", Constant.ZPHTestXpartsId);
        paramats.setParameter("Type", "Mobile");
        paramats.setParameter("companyname", mUser.chainname);
        // This request goes to a different service host than the first step. Its reply is handled
        // by GetUsbPlfActionGetProudctList.
        new ApiCaller2(new GetUsbPlfActionGetProudctList(acitivity, acitivity, mUser)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, acitivity, false, false, false, false);
    }

    /**
     * Requests a signed redirect URL from the server for the help pages. Tag 1 asks for the help
     * home, and any other tag for the request-list page.
     */
    private static void getSystemActionGetKfWorkOrderUrl(Activity acitivity, User mUser, int tag)
    {
        DialogUtil.showLoadingDialog(acitivity, true);
        Paramats paramats = new Paramats("SystemAction.GetKfWorkOrderUrl", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        if (tag == 1) // 快速入门
        {
            // The redirect target is sent to the server, which answers with a toUrl for the web
            // view.
            paramats.setParameter("redirectUrl", "https://helpdesk.example/hc/");
        } else
        { // 工单问题
            paramats.setParameter("redirectUrl", "https://helpdesk.example/hc/request/listview/");
        }
        // Uses the single-flag entrace overload, unlike the recruitment requests.
        new ApiCaller2(new GetSystemActionGetKfWorkOrderUrl(acitivity, tag, acitivity, mUser)).entrace("https://dc.service.example/appservice.asmx/", paramats, acitivity, false);
    }

    // 工单
    private static class GetSystemActionGetKfWorkOrderUrl extends DefaultHttpCallback
    {
        /**
         * Held so the reply can launch a screen after the request returns. The activity may have
         * finished by then.
         */
        private final Activity mAcitivity;
        private User mUser;
        /**
         * 1 for quick start, anything else for work order. It chooses the page title in the
         * success handler.
         */
        int tag;

        /**
         * context goes to DefaultHttpCallback. The activity is kept separately for launching,
         * though callers pass the same object for both.
         */
        public GetSystemActionGetKfWorkOrderUrl(Context context, int tag, Activity acitivity, User user)
        {
            super(context);
            this.tag = tag;
            this.mAcitivity = acitivity;
            this.mUser = user;
        }

        @Override
        public void onResponseSuccess(String result)
        {
            // The dialog shown in getSystemActionGetKfWorkOrderUrl is dismissed first, so it
            // closes even if building the Intent fails.
            DialogUtil.cancleLoadingDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The server's URL is read from the toUrl data field and forwarded as the "http" extra
            // that WebViewActivity loads.
            String toUrl = returnValue.getDataFieldValue("toUrl");
            Intent intent = new Intent(mAcitivity, WebViewActivity.class);
            // The title follows the tag passed in: 1 gives "快速入门", anything else gives "工单".
            if (tag == 1)
            {
                intent.putExtra("title", "快速入门");
            } else
            {
                intent.putExtra("title", "工单");
            }
            intent.putExtra("http", toUrl);
            // Routed through the unchecked path (isCheck 0). The web view is started for result
            // 202 and the stored callback is notified.
            checkMobileRight(mAcitivity, mUser, 0, "", "", intent);
        }

        @Override
        public void onResponseFailed(String result)
        {
            DialogUtil.cancleLoadingDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // On failure the title is still the quick-start one and a fixed help page opens in
            // HjWeiShopActivity under the weidianurl extra. This is the same for both tags.
            Intent intent = new Intent(mAcitivity, HjWeiShopActivity.class);

            intent.putExtra("weidianurl", "https://helpdesk.example/hc/kb/category/13241");
            intent.putExtra("title", "快速入门");

            // Same unchecked launch as the success path, so the callback is notified either way.
            checkMobileRight(mAcitivity, mUser, 0, "", "", intent);
        }
    }

    // 招聘会
    private static class GetUsbPlfActionGetProudctList extends DefaultHttpCallback
    {
        /**
         * Final step of the recruitment chain. Its reply decides which collection screen opens and
         * records the platform ids on the user.
         */
        private final Activity mAcitivity;
        private User mUser;

        public GetUsbPlfActionGetProudctList(Context context, Activity acitivity, User user)
        {
            super(context);
            this.mAcitivity = acitivity;
            this.mUser = user;
        }

        @Override
        public void onResponseSuccess(String result)
        {
            // Dismisses the dialog shown in getUsbPlfActionGetProudctList before reading the
            // reply.
            DialogUtil.cancleLoadingDialog();
            // If the body does not parse, nothing below runs, including the callback notification.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
            {
                String custId = returnValue.getDataFieldValue("custId");
                String userId = returnValue.getDataFieldValue("userId");
                String refreason = returnValue.getDataFieldValue("refreason");

                String state = returnValue.getDataFieldValue("state");
                // Both custId and userId must be non-empty. With only one of them the user is not
                // updated and an error toast is shown.
                if (!StringUtil.isEmpty(custId) && !StringUtil.isEmpty(userId))
                {

                    // The ids are written onto the shared User, saved through DataUtil and set as
                    // the app-wide user, so later screens read the same values.
                    mUser.ZPHCustId = custId;
                    mUser.ZPHUserId = userId;
                    DataUtil.addUser(mAcitivity, mUser);
                    AppContext.getInstance().setUserBean(mUser);
                    Intent intent = null;
                    // state chooses the screen: "0" opens the application page with state, "1"
                    // opens the settled page, and "2" opens the application page with state and
                    // refreason. Any other value leaves intent null.
                    switch (state)
                    {
                        case "0":
                            //审核中

                            intent = new Intent(mAcitivity, DelayedCollApplySucessActivity.class);
                            // The same activity is used for "0" and "2"; the state extra tells it
                            // which to show.
                            intent.putExtra("state", state);
                            break;
                        case "1":
                            //审核通过
                            intent = new Intent(mAcitivity, DelayedCollYetSettledActivity.class);
                            break;
                        case "2":
                            //审核不通过
                            intent = new Intent(mAcitivity, DelayedCollApplySucessActivity.class);
                            // Only the rejected case passes the rejection reason from the reply.
                            intent.putExtra("refreason", refreason);
                            intent.putExtra("state", state);
                            break;
                        // Unrecognised states open nothing, but the user ids are already saved and
                        // the callback below still fires.
                        default:
                            break;
                    }

                    // Guards the unmatched-state case, where no Intent was built.
                    if (intent != null)
                    {
                        mAcitivity.startActivity(intent);
                    }

                } else
                {
                    // Missing ids do not stop the flow. After the toast the callback is still
                    // notified.
                    ToastUtil.showmToast(AppContext.getContext(), "数据出错！");
                }

                // Reached for any parsed reply, whether or not the ids were present.
                if (iMoudleIntoCallback != null)
                {
                    iMoudleIntoCallback.sucessCallback();
                }
            }
        }

        @Override
        public void onResponseFailed(String result)
        {
            DialogUtil.cancleLoadingDialog();
            // A failed lookup can still carry a userId. If so, the user is saved and the
            // not-yet-settled screen opens instead of an error.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
            {
                String userId = returnValue.getDataFieldValue("userId");
                if (!StringUtil.isEmpty(userId))
                {
                    // Only ZPHUserId is updated here; ZPHCustId is left as it was.
                    mUser.ZPHUserId = userId;
                    DataUtil.addUser(mAcitivity, mUser);
                    AppContext.getInstance().setUserBean(mUser);
                    Intent intent = new Intent(mAcitivity, DelayedCollNoneSettledActivity.class);
                    mAcitivity.startActivity(intent);
                } else
                {
                    ToastUtil.showmToast(AppContext.getContext(), "数据出错！");
                }

                // Notified after either outcome, but only when the failure body parses.
                if (iMoudleIntoCallback != null)
                {
                    iMoudleIntoCallback.sucessCallback();
                }
            }
        }
    }

    /**
     * First reply of the recruitment chain. It copies platform settings from the first row of
     * dtPlatformInfo onto the User, then always moves on to the company lookup.
     */
    private static class GetUserCenterActionGetPlatFormBySld extends DefaultHttpCallback
    {
        /**
         * Used for DataUtil.addUser. mAcitivity is what the next request needs.
         */
        private Context mContext;
        private Activity mAcitivity;
        private User mUser;

        public GetUserCenterActionGetPlatFormBySld(Context context, Activity acitivity, User user)
        {
            super(context);
            this.mContext = context;
            this.mAcitivity = acitivity;
            this.mUser = user;
        }

        @Override
        public void onResponseSuccess(String result)
        {
            // Dismisses the first loading dialog. The next request shows its own.
            DialogUtil.cancleLoadingDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> dtPlatFormList = null;
            if (returnValue != null)
            {
                // The reply's data table arrives as a list of column-name-to-value maps.
                dtPlatFormList = returnValue.getDataTableFieldValue("dtPlatformInfo");
                // 判断info表里面是否有数据

                if (dtPlatFormList != null && dtPlatFormList.size() != 0)
                {
                    // Only the first row is read. Any further rows are ignored.
                    Map<String, Object> map = dtPlatFormList.get(0);
                    // A missing column becomes "", and other values use toString(), so numbers
                    // arrive as their string form.
                    String isusebail = map.get("isusebail") == null ? "" : map.get("isusebail").toString();
                    String bail = map.get("bail") == null ? "" : map.get("bail").toString();
                    String isusereleasefee = map.get("isusereleasefee") == null ? "" : map.get("isusereleasefee").toString();
                    String releasefee = map.get("releasefee") == null ? "" : map.get("releasefee").toString();
                    String renminbi = map.get("renminbi") == null ? "" : map.get("renminbi").toString();
                    String isusepordtype = map.get("isusepordtype") == null ? "" : map.get("isusepordtype").toString();

                    // Each field is copied only when non-empty. A blank column keeps the user's
                    // earlier value instead of clearing it.
                    if (!StringUtil.isEmpty(isusebail))
                    {
                        mUser.ZPHIsusebail = isusebail;
                    }
                    if (!StringUtil.isEmpty(bail))
                    {
                        mUser.ZPHBail = bail;
                    }
                    if (!StringUtil.isEmpty(isusereleasefee))
                    {
                        mUser.ZPHIsusereleasefee = isusereleasefee;
                    }
                    if (!StringUtil.isEmpty(releasefee))
                    {
                        mUser.ZPHReleasefee = releasefee;
                    }
                    if (!StringUtil.isEmpty(renminbi))
                    {
                        mUser.ZPHRenminbi = renminbi;
                    }
                    if (!StringUtil.isEmpty(isusepordtype))
                    {
                        mUser.ZPHIsusepordtype = isusepordtype;
                    }
                }

                // The user is saved and republished whenever the reply parses, even if the table
                // was empty and nothing changed.
                DataUtil.addUser(mContext, mUser);
                AppContext.getInstance().setUserBean(mUser);
            }

            // The second request runs after any success reply, including an unparsable one, so the
            // settings are not required to continue.
            getUsbPlfActionGetProudctList(mAcitivity, mUser);
        }

        @Override
        public void onResponseFailed(String result)
        {
            DialogUtil.cancleLoadingDialog();
            // A failed settings request does not stop the chain. The company lookup still runs
            // with the user's existing values.
            getUsbPlfActionGetProudctList(mAcitivity, mUser);
        }
    }
}
