package com.synetec.handscanner.manage.ui.photographupdate.lm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out left to right and starts a new line when the next item would overflow the width,
 * or when getAutoLineState marks the position as the start of a new group.
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {
    private List<String> wordsList = new ArrayList<>();
    /**
     * Running sum of the lengths of the wordsList entries already passed in this layout pass. It
     * is the position where the current group began.
     */
    private int wordLenght = 0;
    /**
     * Index of the wordsList entry whose group is being laid out in this layout pass.
     */
    private int wordIndex = 0;
    /**
     * Captured once here. It chooses the row spacing tier in onLayoutChildren.
     */
    private int wordsListSize=0;
    /**
     * Sum of wrapped row heights plus spacing, counted anew on each layout pass. scrollVerticallyBy
     * uses it as the content height.
     */
    public int totalHeight=0;


    /**
     * The list is held by reference, not copied. getAutoLineState only reads it.
     */
    public AutoLineFeedLayoutManager(List<String> wordsList) {
         this.wordsList=wordsList;
         wordsListSize=wordsList.size();
    }

    @Override
    public boolean canScrollHorizontally() {
        return super.canScrollHorizontally();
    }
    /**
     * 是否可以纵向滑动
     * @return
     */
    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is always reported. scrollVerticallyBy does the clamping.
        return true;
    }

    /**
     * 必须覆写这个方法，这个方法，才能使得Item的参数支持Margin
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // WRAP_CONTENT on both axes sizes items to their content. RecyclerView.LayoutParams
        // carries the margins read in onLayoutChildren.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 要求这个LayoutManager支持自适应尺寸
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets a wrap_content RecyclerView measure itself by running this layout.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
         /*
          * 定义行变量
          */
        int lineWidth = 0;
        int lineHeight = 0;
        int lineTop = 0;//当前行的顶部位置
        totalHeight = 0;
        verticalScrollOffset = 0;
        wordLenght = 0;
        wordIndex = 0;
        LogUtils.e("onLayoutChildren getItemCount() [列表显示条数]:"+getItemCount());
        try {
            for (int i = 0; i < getItemCount(); i++) {

                View child = recycler.getViewForPosition(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                addView(child);
                measureChildWithMargins(child, 0, 0);
                // Width and height include item decorations plus margins, so these are the full
                // slot sizes.
                int itemwidth = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
                // In the check below, getAutoLineState runs for every item, so a wrap forced by
                // width at a group boundary still passes that wordsList entry.
                int itemheight = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
                /**
                 * 换新行的判断依据；
                 * 每一个Item-View的右出边距离已使用宽度相加，与容器宽度相比较；
                 */
                lineWidth = lineWidth + itemwidth;
                //第一行 或 不为第一行已换行的。
                if (getAutoLineState(i)  &&   lineWidth<=getWidth() ) {
                    /**
                     * 进行摆放：使用Layout通知Item的位置;由于这个实体按照Item的布局来：Item的父容器是我们 使用它的RecyclerView ,所以这里layout的区域要注意横纵的偏移。
                     */
                    layoutDecorated(child, lineWidth - itemwidth + lp.leftMargin, lineTop +  lp.topMargin, lineWidth - lp.rightMargin, lineTop + itemheight - lp.bottomMargin);
                    //行高取本行最高的item
                   lineHeight=Math.max(lineHeight,itemheight);

                } else {
                    /**
                     * 这里做以下换行的判断lineHeight ==0 ，意味着这是第一做的摆放。
                     */
                    if (lineHeight == 0) {
                        // A wrap can happen before any item set the row height. In that case the
                        // item's own height stands in as the previous row height, and lineTop
                        // moves down by it.
                        lineHeight = itemheight;
                    }
                    /**
                     * 新行的Layout 左偏移为0 就行；
                     * 重置行宽
                     */
                    lineTop=lineTop+ lineHeight ;
                    // A new row starts at x = 0 plus the left margin. Its right edge is the slot
                    // width minus the right margin.
                    layoutDecorated(child, lp.leftMargin, lineTop + lp.topMargin, itemwidth - lp.rightMargin, lineTop + itemheight - lp.bottomMargin);
                    //这里叠加每一个图标的高度，作为整体的params的布局值
                    if (wordsListSize<=7){
                        // Only wraps add to totalHeight, so the row placed before the first wrap
                        // adds nothing. Spacing depends on the word count: up to 7 adds 18, 8 to
                        // 11 adds 10, more adds 6. Example: 5 words and a 40 px item add 58.
                        totalHeight +=itemheight+18;
                    }else if (wordsListSize<=11){
                        totalHeight +=itemheight+10;
                    }else {
                        totalHeight +=itemheight+6;
                    }

                    // The new row already holds this item, so its width and height seed the row.
                    lineWidth = itemwidth;
                    lineHeight=itemheight;

                }



            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 判断换行状态
     * @param currPosition 当前显示位置
     * @return
     */
    public  boolean getAutoLineState(int currPosition){
        // Each entry's length counts the items in one group, and the position that ends a group
        // starts a new line. Example: ["ab","cde"] wraps at positions 2 and 5. With an empty list
        // this always returns true.
        if (wordsList.size()>wordIndex ){
            /*
             * 给wordLenght设置初始值，算当前条目的文字长度
             */
          if (currPosition==wordsList.get(wordIndex).length()+wordLenght) {
              // Passing the entry moves the boundary to the next group. onLayoutChildren starts
              // over at the first entry on each pass.
              wordLenght+=wordsList.get(wordIndex).length();
              wordIndex++;
              return false;
          }
        }
        return true;
    }

    /**
     * Pixels scrolled from the top, held between 0 and totalHeight minus the visible height. Each
     * layout pass places the rows from the top again, so it starts over at 0.
     */
    private int verticalScrollOffset = 0;//竖向偏移量
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state){
       //判断子view总高  小于RecyclerView总高
        if (totalHeight < getVerticalSpace()){
            // Content shorter than the visible area does not scroll.
            return 0;
        }
        LogUtils.e("dy = " + dy);
        //实际要滑动的距离
        int travel = dy;
        //如果滑动到最顶部
        if (verticalScrollOffset + dy < 0) {
            // Clamp at the top so the offset never goes below 0.
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > totalHeight - getVerticalSpace()) {//如果滑动到最底部
            // Clamp at the bottom. Example: totalHeight 1000, space 600, offset 350, dy 100 gives
            // travel 50.
            travel = totalHeight - getVerticalSpace() - verticalScrollOffset;
        }

        //将竖直方向的偏移量+travel
        verticalScrollOffset += travel;

        // Children move opposite to the content offset.
        offsetChildrenVertical(-travel);
        return dy;

    }

    /**
     * 获取竖直方向空间
     */
    private int getVerticalSpace() {
        //RecyclerView 高度 - padding值
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

}
