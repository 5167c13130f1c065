/*
 * Flattens a list of root TreeViewNodeBean nodes into a display list in depth-first order. A
 * node's children follow it only when its isExpand flag is set. After isExpand changes,
 * updateNodes must be called to rebuild the flat list that getElements returns.
 */
package com.synetec.handscannerupdate.account_statement.tree_type.helper;

import com.synetec.handscannerupdate.account_statement.tree_type.bean.TreeViewNodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息对象的辅助类
 */

public class TreeViewDataSource {
    private TreeViewDataSource() {
    }

    public TreeViewDataSource(List<? extends TreeViewNodeBean> nodes) {
        this.nodes = nodes;
        // A null root list yields an empty element list.
        collectElements(this.nodes == null ? new ArrayList<TreeViewNodeBean>() : this.nodes);
    }

    private void collectElements(List<? extends TreeViewNodeBean> nodes) {
        for (TreeViewNodeBean node : nodes) {
            elements.add(node);

            if (node.isExpand) {
                if (node.child != null && node.child.size() > 0) {
                    collectElements(node.child);
                }
            }
        }
    }

    private List<TreeViewNodeBean> elements = new ArrayList<>();
    private List<? extends TreeViewNodeBean> nodes;//第一级别节点对象
    //刷新信息收集元素
    public void updateNodes() {
        elements.clear();
        collectElements(nodes);
    }

    public List<? extends TreeViewNodeBean> getElements() {
        return elements;
    }

    public List<? extends TreeViewNodeBean> getNodes() {
        return nodes;
    }
}
