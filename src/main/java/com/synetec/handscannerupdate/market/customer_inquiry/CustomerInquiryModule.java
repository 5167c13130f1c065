/*
 * Declares an empty class with no fields or methods.
 */
package com.synetec.handscannerupdate.market.customer_inquiry;

public class CustomerInquiryModule {
}
