package com.synetec.handscanner.model;

import java.io.Serializable;

public class GetRentInfomation implements Serializable {
    public String systemname;
    public String renttel;
    public String chainnumber;
    public String usernumber;
    public String begindate;
    public String enddate;
}
