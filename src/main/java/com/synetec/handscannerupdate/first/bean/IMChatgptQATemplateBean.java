/*
 * Response wrapper extending BaseResultBean whose data is a list of QATemplate entries. Each entry
 * holds public fields: int chainId and rentId, plus string ids, titles, content and a picture URL.
 * The list is returned by reference and stays null until set.
 */
package com.synetec.handscannerupdate.first.bean;

import com.synetec.handscanner.model.bean.BaseResultBean;

import java.util.List;

public class IMChatgptQATemplateBean extends BaseResultBean {

    private List<QATemplate> data;

    public List<QATemplate> getData() {
        return data;
    }

    public void setData(List<QATemplate> data) {
        this.data = data;
    }

    public static class QATemplate {
        public int chainId;
        public String createTime;
        public String id;
        public String picUrl;
        public int rentId;
        public String sendContent;
        public String templateType;
        public String tipContent;
        public String title;
    }
}
