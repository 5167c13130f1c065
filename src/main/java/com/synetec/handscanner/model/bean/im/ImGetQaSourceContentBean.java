/*
 * Extends BaseResultBean with a list of QaSourceContentBean message items.
 */
package com.synetec.handscanner.model.bean.im;

import com.synetec.handscanner.model.bean.BaseResultBean;

import java.util.List;

public class ImGetQaSourceContentBean extends BaseResultBean {

    /**
     * Stays null until setData is called, and getData returns the list as stored, so callers must
     * handle null.
     */
    private List<QaSourceContentBean> data;

    public List<QaSourceContentBean> getData() {
        return data;
    }

    public void setData(List<QaSourceContentBean> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * ImGetQaSourceContentBean. Constructing one directly needs outer.new QaSourceContentBean().
     */
    public class QaSourceContentBean {
        // 图片、文件地址
        public String url;
        // 文件名称
        public String fileName;
        // 创建时间
        public String createTime;
        // 文本消息内容
        public String content;
        // 消息类型
        public String type;
        // 消息id
        public int id;
        public String msgKey;
    }
}
