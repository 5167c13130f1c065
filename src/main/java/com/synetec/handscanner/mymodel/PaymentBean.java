package com.synetec.handscanner.mymodel;

import java.io.Serializable;

public class PaymentBean implements Serializable {
    public String money;
    public String v_name;
    public String bill_id;
    public String swift_number;
    public String receipt_type_display_text;
}
