/*
 * Adapts one parsed directory listing (a ListRoot) for a ListView, showing folders first and then
 * files ordered newest first. The constructor filters and flattens the listing into the static
 * mObjList and stores the listing's path in the static all_path. As a result, get_one_FilePath and
 * getAllPath answer for the most recently built adapter whose ListRoot was not null. getView reads
 * mObjList by position and fills a recycled row. It also marks the row's TextView with a type tag,
 * then reads that tag back to pick the icon; resetPath clears the shared path.
 */
package com.d3.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.d3.R;
import com.d3.Util.File_Icon_Type;
import com.entity.Xml.ALLFile;
import com.entity.Xml.Dir;
import com.entity.Xml.ListRoot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Uploade_listAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ListRoot mListRoot;
	private Context context;
	private ListView Toaster_listview;//提示信息
	/**
	 * Static, so it is shared by all instances and read by the static get_one_FilePath; each
	 * constructor call with a non-null ListRoot replaces it.
	 */
	private static List<Object> mObjList=null;
	/**
	 * DIRTAG是文件夹类型
	 * FILETAG_FILE是文件类型
	 * FILETAG_PICTURE是图片类型
	 */
	public static final int DIRTAG = 4;
	/**
	 * These codes and DIRTAG are stored as the tag of a row's TextView in getView and read back
	 * there to decide between the folder icon and a name-based file icon.
	 */
	public static final int FILETAG_DOCUMENT = 3001;
	public static final int FILETAG_FILE = 3002;
	public static final int FILETAG_PICTURE = 3003;
	public static final int FILETAG_VIDEO = 3004;
	public static final int FILETAG_AUDIO = 3005;

	/**
	 * Holds the accepted file entries only while the constructor sorts them, before they are
	 * appended after the folders.
	 */
	private ArrayList<ALLFile> mAllFiles =null;
	/**
	 * Set by the constructor from the listing's PATH with its first character removed and spaces
	 * encoded, so "/my docs" becomes "my%20docs"; it stays null until a non-null ListRoot is
	 * given, and again after resetPath.
	 */
	public static String all_path =null;
	public static String getAllPath(){
		return all_path;
	}
	public static String resetPath(){
		all_path =null;
		return all_path;
	}
	/**
	 * 首先初始化数据
	 * @param context
	 * @param listRoot
	 * @param toaster_lsitview
	 */
	public Uploade_listAdapter(Context context, ListRoot listRoot,ListView toaster_lsitview) {
		this.inflater = LayoutInflater.from(context);
		this.mListRoot = listRoot;
		this.context = context;
		this.Toaster_listview = toaster_lsitview;
		// With a null ListRoot nothing is built, and the static list and path keep whatever an
		// earlier adapter left in them.
		if(mListRoot!=null){
			all_path = (mListRoot.getPATH()).substring(1).replace(" ", "%20");
			mObjList = new ArrayList<Object>();
			mAllFiles = new ArrayList<ALLFile>();
			for(int i=0;i<mListRoot.getDir().size();i++){
				Dir mdir = mListRoot.getDir().get(i);
				// A name longer than one character is hidden when it starts with a dot, while a
				// one-character name is dropped only when it is exactly "."; so "..", ".cache" and
				// "." are skipped but "a" is kept.
				if(mdir != null && mdir.getNAME().length()>1){
					if(!(mdir.getNAME().substring(0,1).equals("."))){
						mObjList.add(mdir);
					}
				}
				else{
					if(mdir != null && !mdir.getNAME().equals(".")){
						mObjList.add(mdir);
					}
				}
			}
			// Picture, document and file parts each get the same dot rule as folders, while audio
			// and video parts are accepted whenever present; an entry is appended once for each
			// part that passes, so an entry with two accepted parts appears twice.
			for(int i=0;i<mListRoot.getAllFile().size();i++){  //分离
				ALLFile mallfile = mListRoot.getAllFile().get(i);
				if(mallfile.getmPicture() != null && mallfile.getmPicture().getNAME().length()>1 ){
					if(!(mallfile.getmPicture().getNAME().substring(0,1).equals("."))){
						mAllFiles.add(mallfile);
					}
				}else{
					if(mallfile.getmPicture() != null && !mallfile.getmPicture().getNAME().equals(".")){
						mAllFiles.add(mallfile);
					}
				}
				if(mallfile.getmDocument() != null && mallfile.getmDocument().getNAME().length()>1 ){
					if(!(mallfile.getmDocument().getNAME().substring(0,1).equals("."))){
						mAllFiles.add(mallfile);
					}
				}else{
					if(mallfile.getmDocument() != null && !mallfile.getmDocument().getNAME().equals(".")){
						mAllFiles.add(mallfile);
					}
				}
				if(mallfile.getmFile() != null && mallfile.getmFile().getNAME().length()>1 ){
					if(!(mallfile.getmFile().getNAME().substring(0,1).equals("."))){
						mAllFiles.add(mallfile);
					}
				}else{
					if(mallfile.getmFile() != null && !mallfile.getmFile().getNAME().equals(".")){
						mAllFiles.add(mallfile);
					}
				}
				if(mallfile.getmAudio() != null ){
					mAllFiles.add(mallfile);
				}
				if(mallfile.getmVideo() != null ){
					mAllFiles.add(mallfile);
				}
			}
			// Sorting before appending puts files newest first, while the folders keep the
			// listing's own order ahead of them.
			Collections.sort(mAllFiles,new FileTimeSequence1());
			for(int i=0;i<mAllFiles.size();i++){
				mObjList.add(mAllFiles.get(i));
			}
		}
	}
	/**
	 * Orders entries by descending time: with times 200 and 100 the scaled difference is 100000,
	 * which is positive, so the first entry gets -1 and sorts ahead; equal times give 0.
	 */
	class FileTimeSequence1 implements Comparator<ALLFile> {
		@Override
		public int compare(ALLFile F1, ALLFile F2) {
			long F1_timecode = 0;  //文件1的修改时间
			long F2_timecode = 0;  //文件2的修改时间
			// Only the first non-null part in this order supplies the time, and an entry with no
			// parts counts as time 0.
			if(F1.getmDocument()!=null){
				F1_timecode =F1.getmDocument().getTIMECODE()*1000L;
			}else if(F1.getmFile()!=null){
				F1_timecode = F1.getmFile().getTIMECODE()*1000L;  
			}else if(F1.getmPicture()!=null){
				F1_timecode = F1.getmPicture().getTIMECODE()*1000L;  
			}else if(F1.getmVideo()!=null){
				F1_timecode = F1.getmVideo().getTIMECODE()*1000L;  
			}else if(F1.getmAudio()!=null){
				F1_timecode = F1.getmAudio().getTIMECODE()*1000L;  
			}
			if(F2.getmDocument()!=null){
				F2_timecode =F2.getmDocument().getTIMECODE()*1000L;
			}else if(F2.getmFile()!=null){
				F2_timecode = F2.getmFile().getTIMECODE()*1000L;  
			}else if(F2.getmPicture()!=null){
				F2_timecode = F2.getmPicture().getTIMECODE()*1000L;  
			}else if(F2.getmVideo()!=null){
				F2_timecode = F2.getmVideo().getTIMECODE()*1000L;  
			}else if(F2.getmAudio()!=null){
				F2_timecode = F2.getmAudio().getTIMECODE()*1000L;  
			}
			long F_timecode = F1_timecode- F2_timecode;
			if(F_timecode >0){
				return -1;
			}else if(F_timecode==0){
				return 0;
			}else{
				return 1;
			}
		}

	}
	/**
	 * 当前文件路径
	 * @param pos
	 * @return
	 */
	public static String get_one_FilePath(int pos){
		// Returns an empty string for a file entry, and for a folder its PATH without the first
		// character and with spaces as %20, the same form as all_path.
		String filePath="";
		// Reads the list of the most recently built adapter, so the position must come from that
		// adapter's rows.
		Object obj = mObjList.get(pos);
		if(obj!=null){
			if(obj instanceof Dir){
				Dir dir = (Dir)obj;
				filePath = (dir.getPATH()).substring(1).replace(" ", "%20");
			}
		}
		return filePath ;
	}
	
	@Override
	public int getCount() {
		return mObjList.size();
	}

	@Override
	public Object getItem(int pos) {
			return mObjList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		//convertView可以多次加载，多次利用，getItem()得到的内容会变化
		ViewHolder vh = null;
		// A new row is inflated only when the ListView has none to recycle; a recycled row already
		// carries its ViewHolder in its tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.sd_file_item,null);
			vh = new ViewHolder();
			//获取到convertView中的各个控件实例
			vh.iv = (ImageView)convertView.findViewById(R.id.SD_file_item_imageview);
			vh.size = (TextView)convertView.findViewById(R.id.SD_file_size);
			//将vh携带到convertView
			convertView.setTag(vh);
		}
		else{
			vh = (ViewHolder)convertView.getTag();
		}
		Object obj = mObjList.get(pos);
		if(mObjList != null){
			if(obj != null){
				vh.size.setTextSize(20);
				vh.size.setTypeface(null, Typeface.BOLD);	//设置TextView的字体加粗
				if(obj instanceof ALLFile){
					ALLFile mfile = (ALLFile)obj;
					// These checks run in sequence without else, so when several parts are present
					// the last one wins for both text and tag: video over audio over picture over
					// file over document.
					if(mfile.getmDocument()!= null){
						vh.size.setText(mfile.getmDocument().getNAME());
						vh.size.setTag(FILETAG_DOCUMENT);
					}
					if(mfile.getmFile()!= null){
						vh.size.setText(mfile.getmFile().getNAME());
						vh.size.setTag(FILETAG_FILE);
					}
					if(mfile.getmPicture() != null){
						vh.size.setText(mfile.getmPicture().getNAME());
						vh.size.setTag(FILETAG_PICTURE);
					}
					if(mfile.getmAudio() != null){
						vh.size.setText(mfile.getmAudio().getNAME());
						vh.size.setTag(FILETAG_AUDIO);
					}
					if(mfile.getmVideo() != null){
						vh.size.setText(mfile.getmVideo().getNAME());
						vh.size.setTag(FILETAG_VIDEO);
					}
				}
				if(obj instanceof Dir){
					Dir mdir = (Dir)obj;
					vh.size.setTag(DIRTAG);
					vh.size.setText(mdir.getNAME());
				}
			}
			// Text and tag are read back from the TextView rather than from obj: a folder tag
			// gives the fixed folder icon, and any file tag lets File_Icon_Type choose an icon
			// from the shown name.
			String name = (String) vh.size.getText();
			int type = (Integer) vh.size.getTag();
			if(type == DIRTAG){
				vh.iv.setImageResource(R.drawable.file_icon);
			}
			if(type == FILETAG_DOCUMENT || type == FILETAG_FILE || type == FILETAG_PICTURE || type == FILETAG_AUDIO || type == FILETAG_VIDEO){
				File_Icon_Type.File_IconType(vh.iv, name);
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's icon view and the TextView named size, which holds the entry name, so
	 * findViewById runs only once per inflated row.
	 */
	class ViewHolder{
		ImageView iv;
		TextView size;
	}
}
