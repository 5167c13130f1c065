/*
 * Callback interfaces that GroupRobotModule reports to: the two list variants receive the parsed
 * robot and robot-type tables, and ICreateRobotCallback signals bare success or failure for every
 * write action.
 */
package com.synetec.handscannerupdate.first.book.mvp;

import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;

import java.util.List;

public class GroupRobotCallback {
    public interface IGetRobotListCallback {
        void getRobotList(List<GroupRobotBean> robot, List<GroupRobotBean> robotType);

        void failueRobotList();
    }

    public interface IGetRobotAddListCallback {
        void getRobotList(List<GroupRobotBean> robot , List<GroupRobotBean> robotType);

        void failueRobotList();
    }

    public interface ICreateRobotCallback {
        void sucess();
        void failue();
    }
}
