/*
 * Serializable record for one row of the matched-parts list. It keeps every server field as a
 * String, even quantity-like ones such as mat_demand_qty, so arithmetic on them needs parsing
 * first. YCPlatenDataInfoListAdapter reads type to choose between the material fields and the
 * start/end replacement fields. picLists and supportLists hold further pictures and nested records
 * of the same type.
 */
package com.synetec.handscannerupdate.statistics.yc.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配套件实体
 */


public class YCPlatenDataInfoListModle implements Serializable {
    public String accessory_list,
            assembly_code,
            basic_uom,
            bom_info,
            bom_list_count,
            bom_source,
            change_model,
            code,
            data,
            data_flag,
            data_id,
            data_source,
            delivery_date,
            description,
            descriptions,
            end_mat_draw_num,
            end_mat_name,
            etl_date,
            etl_date_index,
            f_description,
            f_replace_draw_num,
            group_code,
            id,
            is_bulk,
            is_dp_stat,
            is_virtual,
            lc,
            mat_bom_num,
            mat_demand_qty,
            mat_draw_num,
            mat_draw_num_parent,
            mat_group,
            mat_level,
            mat_name,
            mat_num,
            mat_num_parent,
            mat_rownu,
            msg,
            notice_num,
            operate_num,
            order_num,
            per_demand_qty,
            pic_first,
            pic_list,
            pickup_qty,
            priority,
            relation,
            relation_list,
            replace_draw_num,
            rownu,
            start_mat_draw_num,
            start_mat_name,
            state,
            struct_code,
            struct_name,
            support_list,
            support_num,
            sys_source,
            tech_tree_digit_code,
            total_demand_qty,
            y_description,
            y_replace_draw_num;

    /**
     * Initialized to empty lists so callers can add to them without a null check.
     */
    public List<String> picLists = new ArrayList<>();
    /**
     * Holding the same type lets records form a tree of nested support entries.
     */
    public List<YCPlatenDataInfoListModle> supportLists = new ArrayList<>();

    /**
     * Defaults to 0, which the adapter's switch handles in neither case; 1 selects the material
     * layout and 2 the replacement layout.
     */
    public int type;//自定义标识_父级

}
