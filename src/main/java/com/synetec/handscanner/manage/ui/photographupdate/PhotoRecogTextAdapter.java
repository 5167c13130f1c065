/*
 * Grid adapter for recognized characters, one cell per RecogTextBean. Selection lives in two
 * places that setSelected always updates together: the mSelected index set and each bean's own
 * selected flag. The constructor seeds the set from beans already flagged. toggleSelection and
 * selectRange change state and notify the affected cells, and deselectAll clears everything. Taps
 * and long presses are forwarded, with the holder's current adapter position, to an optional
 * ItemClickListener that decides what they mean.
 */
package com.synetec.handscanner.manage.ui.photographupdate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.bean.RecogTextBean;

import java.util.HashSet;
import java.util.List;

/**
 * 识别文字逐字网格，支持单击切换选中、长按拖动多选
 */
public class PhotoRecogTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    private final List<RecogTextBean> mList;
    /**
     * Indices of selected cells. It mirrors the beans' flags and drives the highlight in
     * onBindViewHolder.
     */
    private final HashSet<Integer> mSelected = new HashSet<>();
    private ItemClickListener mClickListener;

    public PhotoRecogTextAdapter(List<RecogTextBean> list) {
        mList = list;
        // Example: beans flagged at positions 1 and 3 start the adapter with mSelected = {1, 3}.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                mSelected.add(i);
            }
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void toggleSelection(int pos) {
        setSelected(pos, !mSelected.contains(pos));
        notifyItemChanged(pos);
    }

    /**
     * Inclusive on both ends. selectRange(2, 4, true) updates cells 2, 3 and 4 and notifies a
     * range of 3 cells starting at 2. setSelected skips any index outside the list.
     */
    public void selectRange(int start, int end, boolean selected) {
        for (int i = start; i <= end; i++) {
            setSelected(i, selected);
        }
        notifyItemRangeChanged(start, end - start + 1);
    }

    public void deselectAll() {
        // Iterates over a copy because setSelected removes from mSelected; removing from the set
        // being iterated would throw ConcurrentModificationException.
        for (Integer pos : new HashSet<>(mSelected)) {
            setSelected(pos, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set itself, so it reflects later changes. Editing it directly bypasses the
     * bean flags.
     */
    public HashSet<Integer> getSelection() {
        return mSelected;
    }

    private void setSelected(int pos, boolean selected) {
        // Out-of-range positions are ignored without error, so a range that runs past the list end
        // only touches valid cells.
        if (pos < 0 || pos >= mList.size()) {
            return;
        }
        if (selected) {
            mSelected.add(pos);
        } else {
            mSelected.remove(pos);
        }
        mList.get(pos).setSelected(selected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_recog_text, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView tvText = (TextView) holder.itemView.findViewById(R.id.tv_text);
        String text = mList.get(position).getTextStr();
        // "卍" 为补位格，不显示
        tvText.setText("卍".equals(text) ? "" : text);
        // Selection is shown through the TextView's selected state; this method changes neither
        // the text nor the colour.
        tvText.setSelected(mSelected.contains(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // getAdapterPosition is read at click time rather than using the bound
                    // position, so the index stays correct after insertions or moves. It can be
                    // NO_POSITION while the item is being removed.
                    mClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when there is no listener, so the long press is not consumed.
                return mClickListener != null && mClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
