/*
 * Holds the name, connection type and channel of one Wi-Fi network as three strings, all set by
 * the constructor and changeable through setters.
 */
package com.d3.Entity;

public class Wi_Fi_AllName {
	/**
	 * wifi的名称
	 */
    private String wi_fi_name; 
    /**
     * wifi的连接方式
     */
    private String wi_fi_connect_type ;
    /**
     * wifi通信频道
     */
    private String wi_fi_channel;

	/**
	 * Stores each argument as given without checks, so any field may be null or empty.
	 */
	public Wi_Fi_AllName(String wi_fi_name, String wi_fi_connect_type, String wi_fi_channel) {
        super();
        this.wi_fi_name = wi_fi_name;
        this.wi_fi_connect_type = wi_fi_connect_type;
        this.wi_fi_channel = wi_fi_channel;
    }
	public String getWi_fi_name() {
		return wi_fi_name;
	}
	public void setWi_fi_name(String wi_fi_name) {
		this.wi_fi_name = wi_fi_name;
	}
	public String getWi_fi_connect_type() {
		return wi_fi_connect_type;
	}
	public void setWi_fi_connect_type(String wi_fi_connect_type) {
		this.wi_fi_connect_type = wi_fi_connect_type;
	}
	public String getWi_fi_channel() {
		return wi_fi_channel;
	}
	public void setWi_fi_channel(String wi_fi_channel) {
		this.wi_fi_channel = wi_fi_channel;
	}

}
