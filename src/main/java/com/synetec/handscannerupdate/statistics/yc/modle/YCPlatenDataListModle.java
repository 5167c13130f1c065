/*
 * Serializable flat record of a matched-parts list row. Every field is a String, with no nested
 * lists and no type flag. Quantities such as per_demand_qty and total_demand_qty and level fields
 * such as mat_level are therefore kept as text and must be parsed before any comparison or
 * arithmetic.
 */
package com.synetec.handscannerupdate.statistics.yc.modle;

import java.io.Serializable;

/**
 * 配套件列表实体
 */


public class YCPlatenDataListModle implements Serializable {
    public String basic_uom,
            bom_list,
            bom_list_count,
            bom_source,
            code,
            data,
            data_flag,
            etl_date,
            etl_date_index,
            group_code,
            id,
            is_bulk,
            is_dp_stat,
            is_virtual,
            mat_bom_num,
            mat_draw_num,
            mat_draw_num_parent,
            mat_group,
            mat_level,
            mat_name,
            mat_num,
            mat_num_parent,
            mat_rownu,
            msg,
            operate_num,
            order_num,
            per_demand_qty,
            pickup_qty,
            state,
            struct_code,
            struct_name,
            sys_source,
            tech_tree_digit_code,
            total_demand_qty;

}
