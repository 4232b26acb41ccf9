/*
 * XStream mapping for a Video element. All seven fields are written as attributes of that element,
 * using the same names as MyAudio.
 */
package com.entity.Xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Video")
public class MyVideo {

	@XStreamAlias("TYPE")
	@XStreamAsAttribute
	private String TYPE;
	
	@XStreamAlias("NAME")
	@XStreamAsAttribute
	private String NAME;
	
	/**
	 * SIZE is an int here, so the largest value it takes is 2,147,483,647; only MyPicture widens
	 * SIZE to long.
	 */
	@XStreamAlias("SIZE")
	@XStreamAsAttribute
	private int SIZE;
	
	@XStreamAlias("FPATH")
	@XStreamAsAttribute
	private String FPATH;
	
	/**
	 * Named EXE, so XML carrying EXT, as MyFile and MyDocument produce, leaves this field null.
	 */
	@XStreamAlias("EXE")
	@XStreamAsAttribute
	private String EXE;
	
	@XStreamAlias("TIME")
	@XStreamAsAttribute
	private String TIME;
	
	/**
	 * A missing TIMECODE attribute reads as 0, and unset String fields are not written back out by
	 * XStream.
	 */
	@XStreamAlias("TIMECODE")
	@XStreamAsAttribute
	private long TIMECODE;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getFPATH() {
		return FPATH;
	}

	public void setFPATH(String fPATH) {
		FPATH = fPATH;
	}

	public String getEXE() {
		return EXE;
	}

	

	public void setEXE(String eXE) {
		EXE = eXE;
	}

	

	public int getSIZE() {
		return SIZE;
	}

	public void setSIZE(int sIZE) {
		SIZE = sIZE;
	}

	

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	

	public long getTIMECODE() {
		return TIMECODE;
	}

	public void setTIMECODE(long tIMECODE) {
		TIMECODE = tIMECODE;
	}

	

	public String getTIME() {
		return TIME;
	}

	public void setTIME(String tIME) {
		TIME = tIME;
	}

}
