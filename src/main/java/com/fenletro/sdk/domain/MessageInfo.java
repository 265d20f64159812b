/*
 * Plain holder for one message entry, with title, time, id and type all kept as strings.
 */
package com.fenletro.sdk.domain;

public class MessageInfo {
	       public  String title;
	       public  String time;
	       public  String id;
	       public  String type;
}
