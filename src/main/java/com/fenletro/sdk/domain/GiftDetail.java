/*
 * Result holder for gift details: a success flag plus an array of GiftTypeList entries whose
 * fields are all strings.
 */
package com.fenletro.sdk.domain;

public class GiftDetail {
	 public boolean success;
	 public GiftTypeList[] giftTypeList;
	 
	 
	 /**
	  * This inner class is not static, so creating one directly needs an enclosing GiftDetail
	  * instance.
	  */
	 public class GiftTypeList{
		  public String id;
		  public String createTime;
		  
		  public String isDel;
		  public String name;
		  
		  public String userId;
		  
	 }
 }
