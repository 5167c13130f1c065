/*
 * Interfaces through which HjLoginAuthtypeModel returns results: a user list, a status or code
 * string, and an openid, username and mobile triple.
 */
package com.synetec.handscanner.ui;

import java.util.List;
import java.util.Map;

public class HjLoginAuthtypeCallback {
    public interface IGetLoginAuthCode {
        void getStr(String openid, String username, String mobile);
    }

    public interface IGetLoginAuthUsers {
        void loginAuthUsers(List<Map<String, Object>> list);
    }

    public interface IGetAuthstatus {
        void getStr(String authStr);
    }

    public interface IGetAuthtypeAllUscess{
        void sucess();
    }


}
