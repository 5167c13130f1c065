/*
 * Binds one choice field of a form: its title, a required marker, and the current selection. When
 * the bean's tile flag is "true", the options show inline in a nested list. Otherwise a text row
 * shows the selection, and tapping it opens the presenter's choice dialog. Picks from either path
 * are written into the bean and passed to the caller's IRadioSucess callback. The inner MyAdapter
 * works directly on the bean's radioValues list, so ticking an option changes the isSelect flags
 * held in that list.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.RadioPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RadioViewHolder extends RecyclerView.ViewHolder {
    Context context;
    TextView tv_title;
    ImageView img_mi;
    TextView tv_mesage;
    ImageView img_type;
    RecyclerView rv;
    /**
     * Builds the selection summary text and shows the choice dialog for this holder.
     */
    RadioPresenter radioPresenter;
    /**
     * Listener from the owner that hears about every pick; it may be null, so each call to it is
     * guarded.
     */
    ExamineCallback.IRadioSucess iRadioSucess;

    /**
     * Views are looked up and the inner list is set up once per holder, so rebinding only swaps
     * data. Nested scrolling is turned off so the options scroll with the outer list rather than
     * on their own.
     */
    public RadioViewHolder(Context context, View itemView, ExamineCallback.IRadioSucess iRadioSucess) {
        super(itemView);
        this.context = context;
        this.iRadioSucess = iRadioSucess;
        radioPresenter = new RadioPresenter();
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_mesage = itemView.findViewById(com.synetec.handscanner.R.id.tv_mesage);
        img_type = itemView.findViewById(com.synetec.handscanner.R.id.img_type);
        img_mi = itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        rv = itemView.findViewById(com.synetec.handscanner.R.id.rv);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_h1));
        rv.addItemDecoration(dividerItemDecoration);
    }


    /**
     * Every bind resets text, visibility and listeners, because a recycled holder still carries
     * the state of the last field it showed.
     */
    public void onBindViewHolder(FromAddBean fromAddBean, int position) {
        tv_title.setText(fromAddBean.title);
        // The presenter turns the bean's current selection into display text; the placeholder hint
        // shows only while that text is empty.
        tv_mesage.setText(radioPresenter.getSelectMessage(fromAddBean));
        tv_mesage.setHint(fromAddBean.placeholder);
        if (StringUtil.isSame(fromAddBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);
        } else {
            img_mi.setVisibility(View.INVISIBLE);
        }
        // A tile value of "true" swaps the dialog trigger (text row and arrow) for the inline
        // option list; any other value does the reverse.
        if (StringUtil.isSame(fromAddBean.tile, "true")) {
            img_type.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            tv_mesage.setVisibility(View.GONE);
        } else {
            img_type.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            tv_mesage.setVisibility(View.VISIBLE);
        }
        // A new adapter is made on each bind around the bean's own radioValues list, so inline
        // ticks change the bean itself. setData runs before the inner list lays out, and the
        // adapter's bind reads the parent flags that setData stores.
        MyAdapter myAdapter = new MyAdapter(fromAddBean.radioValues);
        rv.setAdapter(myAdapter);
        myAdapter.setData(fromAddBean, position);
        // A readOnly value of "true" disables the text row and hides the arrow, overriding the
        // tile branch. When the field is not readOnly and editable is not "true", the arrow keeps
        // whatever visibility the tile branch gave it.
        if (StringUtil.isSame(fromAddBean.readOnly, "true")) {
            tv_mesage.setEnabled(false);
            img_type.setVisibility(View.GONE);
        } else {
            tv_mesage.setEnabled(true);
            if (StringUtil.isSame(fromAddBean.editable, "true")) {
                tv_mesage.setEnabled(true);
                img_type.setVisibility(View.VISIBLE);
            }
        }
        // The text row and the arrow open the same dialog. When a pick is made, the returned
        // bean's text replaces the row text, and the bean is passed on to the owner.
        tv_mesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                radioPresenter.showRadioSelectDialog(context, fromAddBean, new ExamineCallback.IRadioSucess() {
                    @Override
                    public void onClick(FromAddBean fromAddBean) {
                        tv_mesage.setText(fromAddBean.text);
                        if (iRadioSucess != null) {
                            iRadioSucess.onClick(fromAddBean);
                        }
                    }
                });
                // Reports the tap to the Sensors Data analytics SDK. Every click path in these
                // holders does this before it ends.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioPresenter.showRadioSelectDialog(context, fromAddBean, new ExamineCallback.IRadioSucess() {
                    @Override
                    public void onClick(FromAddBean fromAddBean) {
                        tv_mesage.setText(fromAddBean.text);
                        if (iRadioSucess != null) {
                            iRadioSucess.onClick(fromAddBean);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Lists the options of one field. The parent bean is kept so that each row can read the
     * field's readOnly and editable flags.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<FromAddBean> data;
        FromAddBean fromAddParentBean;
        int positionParent;

        MyAdapter(List<FromAddBean> data) {
            this.data = data;
            // A null option list becomes an empty one, so getItemCount returns 0 instead of
            // failing.
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
        }

        void setData(FromAddBean fromAddBeanParent, int positionParent) {
            this.fromAddParentBean = fromAddBeanParent;
            this.positionParent = positionParent;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(com.synetec.handscanner.R.layout.item_radio_bottom, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(itemView);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FromAddBean itemBean = data.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tv_mesage.setText(itemBean.text);
            myViewHolder.ck.setChecked(itemBean.isSelect);
            // Only a readOnly value of "true" disables a row; every other flag combination leaves
            // it enabled.
            if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
                myViewHolder.rl_ck.setEnabled(false);
            } else {
                if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
                    myViewHolder.rl_ck.setEnabled(true);
                } else {
                    myViewHolder.rl_ck.setEnabled(true);
                }
            }
            myViewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a radio item, the tapped option becomes the only selected one. With
                    // options a, b, c and b selected, tapping c leaves a false, b false and c
                    // true, and the callback gets c. Tapping an option that is already selected
                    // keeps it selected. Any other type toggles only the tapped option and reports
                    // it with its new state.
                    if (StringUtil.isSame(itemBean.type, "radio")) {
                        for (int i = 0; i < data.size(); i++) {
                            if (position == i) {
                                data.get(i).isSelect = true;
                                if (iRadioSucess != null) {
                                    iRadioSucess.onClick(data.get(i));
                                }
                            } else {
                                data.get(i).isSelect = false;
                            }
                        }
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            if (position == i) {
                                if (data.get(i).isSelect) {
                                    data.get(i).isSelect = false;
                                } else {
                                    data.get(i).isSelect = true;
                                }
                                if (iRadioSucess != null) {
                                    iRadioSucess.onClick(data.get(i));
                                }
                            }
                        }
                    }
                    // Redraws every row, because a radio tap can change the ticks on rows other
                    // than the tapped one.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

    }

    /**
     * One option row. The whole rl_ck area takes the tap, while the checkbox only shows isSelect.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_mesage;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_ck = itemView.findViewById(com.synetec.handscanner.R.id.rl_ck);
            ck = itemView.findViewById(com.synetec.handscanner.R.id.ck);
            tv_mesage = itemView.findViewById(com.synetec.handscanner.R.id.tv_mesage);
        }
    }

}
