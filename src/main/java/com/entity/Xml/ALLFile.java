/*
 * XStream mapping for one listing entry: an ALLFile element holding an id and up to five typed
 * children named Document, File, Picture, Audio and Video.
 */
package com.entity.Xml;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ALLFile")
public class ALLFile {

	private int id;
	
	@XStreamAlias("Document")
	private MyDocument mDocument;
	
	@XStreamAlias("File")
	private MyFile mFile;
	
	@XStreamAlias("Picture")
	private MyPicture mPicture;
	
	/**
	 * Audio and Video children are bound to MyFile, so they are read and written with MyFile's
	 * attributes, including EXT, not with those of MyAudio or MyVideo.
	 */
	@XStreamAlias("Audio")
	private MyFile mAudio;
	
	@XStreamAlias("Video")
	private MyFile mVideo;
	
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public MyDocument getmDocument() {
		return mDocument;
	}

	public void setmDocument(MyDocument mDocument) {
		this.mDocument = mDocument;
	}

	public MyFile getmFile() {
		return mFile;
	}

	public void setmFile(MyFile mFile) {
		this.mFile = mFile;
	}

	public MyPicture getmPicture() {
		return mPicture;
	}

	public void setmPicture(MyPicture mPicture) {
		this.mPicture = mPicture;
	}
	

	public MyFile getmAudio() {
		return mAudio;
	}

	public void setmAudio(MyFile mAudio) {
		this.mAudio = mAudio;
	}

	public MyFile getmVideo() {
		return mVideo;
	}

	public void setmVideo(MyFile mVideo) {
		this.mVideo = mVideo;
	}
	
	
	
}
