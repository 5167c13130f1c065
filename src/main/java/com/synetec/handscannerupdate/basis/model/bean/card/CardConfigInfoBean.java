/*
 * Serializable card settings, one int each for address, companyname, email, iscompanyshow,
 * issendbyminiprog, post and tel, kept in private fields with a getter and a setter apiece. Each
 * stays 0 until it is set. The class gives the ints no further meaning, so what a value stands for
 * is decided by the code that sets and reads it.
 */
package com.synetec.handscannerupdate.basis.model.bean.card;

import java.io.Serializable;

public class CardConfigInfoBean implements Serializable {
	private int address;
	private int companyname;
	private int email;
	private int iscompanyshow;
	private int issendbyminiprog;
	private int post;
	private int tel;
	public int getAddress() { return address; }
	public int getCompanyname() { return companyname; }
	public int getEmail() { return email; }
	public int getIscompanyshow() { return iscompanyshow; }
	public int getIssendbyminiprog() { return issendbyminiprog; }
	public int getPost() { return post; }
	public int getTel() { return tel; }
	public void setAddress(int address) { this.address = address; }
	public void setCompanyname(int companyname) { this.companyname = companyname; }
	public void setEmail(int email) { this.email = email; }
	public void setIscompanyshow(int iscompanyshow) { this.iscompanyshow = iscompanyshow; }
	public void setIssendbyminiprog(int issendbyminiprog) { this.issendbyminiprog = issendbyminiprog; }
	public void setPost(int post) { this.post = post; }
	public void setTel(int tel) { this.tel = tel; }
}
