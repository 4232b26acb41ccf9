/*
 * XStream mapping for a Document element. All seven fields appear as attributes on that one
 * element, with none nested as children.
 */
package com.entity.Xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Document")
public class MyDocument {
	
	@XStreamAlias("TYPE")
	@XStreamAsAttribute
	private String TYPE;
	
	@XStreamAlias("NAME")
	@XStreamAsAttribute
	private String NAME;
	
	/**
	 * An int SIZE caps the value at 2,147,483,647, while MyPicture's long SIZE goes beyond that.
	 */
	@XStreamAlias("SIZE")
	@XStreamAsAttribute
	private int SIZE;
	
	@XStreamAlias("FPATH")
	@XStreamAsAttribute
	private String FPATH;
	
	/**
	 * EXT here matches MyFile and MyPicture, while MyAudio and MyVideo carry EXE under that role.
	 */
	@XStreamAlias("EXT")
	@XStreamAsAttribute
	private String EXT;
	
	@XStreamAlias("TIME")
	@XStreamAsAttribute
	private String TIME;
	
	/**
	 * A missing TIMECODE or SIZE attribute leaves 0, and a missing String attribute leaves null,
	 * which XStream skips on output.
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

	public String getFPATH() {
		return FPATH;
	}

	public void setFPATH(String fPATH) {
		FPATH = fPATH;
	}

	public int getSIZE() {
		return SIZE;
	}

	public void setSIZE(int sIZE) {
		SIZE = sIZE;
	}
	
	
	
}
