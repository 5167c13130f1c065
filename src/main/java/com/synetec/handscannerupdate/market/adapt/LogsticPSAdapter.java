/*
 * Binds each delivery plan in mList to a row showing route, vehicle and driver, document number,
 * courier, and two progress bars. One bar shows delivered customers against total customers, the
 * other collected money against the expected amount. Rows with no completed deliveries hide both
 * progress sections and show one pending summary instead. Every element of mList must be a
 * PlanListModle, because getView casts without checking.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PlanListModle;

import java.util.List;

/**
 * 配送单
 **/

public class LogsticPSAdapter extends BaseAdapter{
	Context context;
	/**
	 * Typed as Object but every element is read as PlanListModle.
	 */
	List<Object> mList;

	public LogsticPSAdapter(Context context, List<Object> mList) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logsticps, null);
			holder.tv_circuit = convertView.findViewById(R.id.tv_circuit);//路线
			holder.tv_carNumsName = convertView.findViewById(R.id.tv_carNumsName);//车牌号,名称
			holder.tv_docno = convertView.findViewById(R.id.tv_docno);//配货单号
			holder.tv_man = convertView.findViewById(R.id.tv_man);//配货员,姓名,电话
			holder.pg_yetDistributionNums = convertView.findViewById(R.id.pg_yetDistributionNums);//进度条(配送比例)
			holder.tv_yetDistributionNums = convertView.findViewById(R.id.tv_yetDistributionNums);//已经配送家数
			holder.tv_nullDistributionNums = convertView.findViewById(R.id.tv_nullDistributionNums);//尚未配送客户
			holder.tv_cusNums = convertView.findViewById(R.id.tv_cusNums);//客户家数
			holder.pg_collectionMoney = convertView.findViewById(R.id.pg_collectionMoney);
			holder.tv_collectionMoney = convertView.findViewById(R.id.tv_collectionMoney);//收款金额
			holder.tv_receivableMoney = convertView.findViewById(R.id.tv_receivableMoney);//应收金额
			holder.lr_yetDistributionNums = convertView.findViewById(R.id.lr_yetDistributionNums);
			holder.lr_collectionMoney = convertView.findViewById(R.id.lr_collectionMoney);
			holder.lr_nullDistributionNums = convertView.findViewById(R.id.lr_nullDistributionNums);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Throws ClassCastException if the element is any other type.
		PlanListModle planListModle = (PlanListModle) mList.get(position);
		holder.tv_circuit.setText(planListModle.routename);
		// The driver name is added in brackets only when it is non-empty: carno X1 with driver D
		// gives "X1 [D]", and with an empty driver just "X1".
		holder.tv_carNumsName.setText(planListModle.carno + (StringUtil.isEmpty(planListModle.drivername) ? "" : " [" + planListModle.drivername + "]"));
		// Fills the activity_logis_PSList format string with a label prefix, docno and a closing
		// bracket, then parses the result as HTML so markup in that resource takes effect.
		holder.tv_docno.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_logis_PSList), "配送单号[", planListModle.docno, "]")));
		holder.tv_man.setText("配送员[" + planListModle.empname + ","+ planListModle.mobile + "]");

		holder.tv_yetDistributionNums.setText("已配送" + planListModle.comlate_count + "家");

		holder.tv_nullDistributionNums.setText("待配送,客户" + planListModle.detials + "家,应收账" + planListModle.tlamt);
		holder.tv_cusNums.setText("客户" + planListModle.detials + "家");
		holder.tv_collectionMoney.setText("实收" + planListModle.srealamt + "元");
		holder.tv_receivableMoney.setText("应收" + planListModle.tlamt+"元");

		// Zero customers would mean dividing by zero, so the bar is set to 0 instead; otherwise
		// the ratio is scaled to a percent and truncated, e.g. 3 of 8 delivered gives 0.375 and
		// progress 37.
		if (MyIntegerUtils.parseDouble(planListModle.detials)!=0) {
			double yetPercent = MyIntegerUtils.parseDouble(planListModle.comlate_count) / MyIntegerUtils.parseDouble(planListModle.detials);
			holder.pg_yetDistributionNums.setProgress((int) (yetPercent * 100));
		}else {
			holder.pg_yetDistributionNums.setProgress(0);
		}

		// This bar divides srealamt by recssamt, while the receivable text shows tlamt; 450
		// collected of 600 gives 75, and a zero recssamt gives 0.
		if (MyIntegerUtils.parseDouble(planListModle.recssamt)!=0) {
			double moneyPercent = MyIntegerUtils.parseDouble(planListModle.srealamt) / MyIntegerUtils.parseDouble(planListModle.recssamt);
			holder.pg_collectionMoney.setProgress((int) (moneyPercent * 100));
		}else {
			holder.pg_collectionMoney.setProgress(0);
		}

		// A zero or negative completed count shows only the pending summary, otherwise both
		// progress sections; each branch sets all three containers, so a recycled row is fully
		// reset.
		if (MyIntegerUtils.parseDouble(planListModle.comlate_count)<=0) {
			holder.lr_yetDistributionNums.setVisibility(View.GONE);
			holder.lr_collectionMoney.setVisibility(View.GONE);
			holder.lr_nullDistributionNums.setVisibility(View.VISIBLE);
		}else {
			holder.lr_yetDistributionNums.setVisibility(View.VISIBLE);
			holder.lr_collectionMoney.setVisibility(View.VISIBLE);
			holder.lr_nullDistributionNums.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		/**
		 * Filled once per inflated row and kept in its tag.
		 */
		LinearLayout lr_yetDistributionNums,lr_collectionMoney,lr_nullDistributionNums;
		TextView tv_circuit,tv_carNumsName,tv_docno,tv_man,tv_yetDistributionNums,tv_collectionMoney,tv_receivableMoney,tv_nullDistributionNums,tv_cusNums;
		ProgressBar pg_yetDistributionNums,pg_collectionMoney;
	}
}
