/*
 * XStream mapping for a Picture element. It has the same seven attributes as MyFile, except that
 * SIZE is a long.
 */
package com.entity.Xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Picture")
public class MyPicture {
	
	@XStreamAlias("TYPE")
	@XStreamAsAttribute
	private String TYPE;
	
	@XStreamAlias("NAME")
	@XStreamAsAttribute
	private String NAME;
	
	/**
	 * As a long, SIZE holds a value such as 3,000,000,000, which would not fit in the int SIZE of
	 * MyFile, MyDocument, MyAudio or MyVideo.
	 */
	@XStreamAlias("SIZE")
	@XStreamAsAttribute
	private long SIZE;
	
	@XStreamAlias("FPATH")
	@XStreamAsAttribute
	private String FPATH;
	
	/**
	 * Uses EXT, as MyFile and MyDocument do, while MyAudio and MyVideo name this attribute EXE.
	 */
	@XStreamAlias("EXT")
	@XStreamAsAttribute
	private String EXT;
	
	@XStreamAlias("TIME")
	@XStreamAsAttribute
	private String TIME;
	
	/**
	 * An absent attribute leaves TIMECODE and SIZE at 0 and the String fields null, and XStream
	 * writes no attribute for a null field.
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

	public String getEXT() {
		return EXT;
	}

	public void setEXT(String eXT) {
		EXT = eXT;
	}

	

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	

	public long getSIZE() {
		return SIZE;
	}

	public void setSIZE(long sIZE) {
		SIZE = sIZE;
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
