/*
 * Bridges drag events to an ISelectionHandler. The anchor cell is selected with calledFromOnStart
 * set to true. Each range change is passed through unchanged with calledFromOnStart set to false.
 * Finishing a drag triggers nothing further.
 */
package com.synetec.handscanner.manage.ui.photographupdate.listener;

import java.util.HashSet;

/**
 * 把拖动选择的区间交给 ISelectionHandler 更新选中状态
 */
public class DragSelectionProcessor implements DragSelectTouchListener.OnDragSelectListener {

    public enum Mode {
        /** 拖过的区间选中，移出区间取消选中 */
        Simple
    }

    public interface ISelectionHandler {
        HashSet<Integer> getSelection();

        boolean isSelected(int index);

        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler mSelectionHandler;
    /**
     * Simple is the only mode defined.
     */
    private Mode mMode = Mode.Simple;

    public DragSelectionProcessor(ISelectionHandler selectionHandler) {
        mSelectionHandler = selectionHandler;
    }

    public DragSelectionProcessor withMode(Mode mode) {
        mMode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        // Selects the anchor cell alone, without consulting the handler's isSelected or
        // getSelection.
        mSelectionHandler.updateSelection(start, start, true, true);
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        mSelectionHandler.updateSelection(start, end, isSelected, false);
    }

    @Override
    public void onSelectionFinished(int end) {
    }
}
