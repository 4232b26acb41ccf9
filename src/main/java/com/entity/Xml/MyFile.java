/*
 * XStream mapping for a File element with seven attributes. ALLFile also binds its Audio and Video
 * children to this type, so those elements use the same attribute names, EXT included.
 */
package com.entity.Xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("File")
public class MyFile {
	
	@XStreamAlias("TYPE")
	@XStreamAsAttribute
	private String TYPE;
	
	@XStreamAlias("NAME")
	@XStreamAsAttribute
	private String NAME;
	
	/**
	 * SIZE is an int, limited to 2,147,483,647, unlike the long SIZE in MyPicture.
	 */
	@XStreamAlias("SIZE")
	@XStreamAsAttribute
	private int SIZE;
	
	@XStreamAlias("FPATH")
	@XStreamAsAttribute
	private String FPATH;
	
	@XStreamAlias("EXT")
	@XStreamAsAttribute
	private String EXT;
	
	@XStreamAlias("TIME")
	@XStreamAsAttribute
	private String TIME;
	
	/**
	 * Absent primitive attributes read as 0. Null String fields are left out when XStream writes
	 * the element, so a round trip keeps only the values that were set.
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

	

	public int getSIZE() {
		return SIZE;
	}

	public void setSIZE(int sIZE) {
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
