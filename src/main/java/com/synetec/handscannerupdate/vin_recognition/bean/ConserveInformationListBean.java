/*
 * Holds a two-level list: data holds groups, each with a name and its own list of entries, and
 * each entry carries its own and its parent's identifiers plus a selection flag. The two nested
 * classes also implement Serializable; the group class adds BasePageBean's inherited fields.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import com.synetec.handscanner.model.bean.BasePageBean;

import java.io.Serializable;
import java.util.List;

public class ConserveInformationListBean implements Serializable {

    public List<ClassNameListBean> data;

    public static class ClassNameListBean extends BasePageBean implements Serializable {

        public String className;
        public List<CategoryListBean> list;

        public static class CategoryListBean implements Serializable {

            public String categoryName;
            public String uuid;
            public boolean isSelect;
            public String parentUuid;
            public String parentIds;
            public String defaultIcon;
            public String id;
            public String type;
            public String typeName;
            public String typeId;
            public String parentId;
        }
    }
}
