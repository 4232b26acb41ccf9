/*
 * Lists one folder level held in a ListRoot: directories first, in their given order, then files
 * sorted by descending timecode, with names starting with a dot left out. The constructor fills
 * the static mObjList. The static getters for picture count, names, paths, sizes and a row's path
 * all read that list, so they reflect the adapter built most recently. getView shows a file as
 * name, size and time, or a folder as its bold name, and picks the icon from a tag it stores on
 * the name view. The row matching ImageSee3Activity.fileview gets a blue background and a download
 * button, whose confirm dialog passes the entry's name, path and size to download_file_to_Pad.
 */
package com.d3.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.d3.Activity.ImageSee3Activity;
import com.d3.R;
import com.d3.Util.File_Icon_Type;
import com.d3.Util.File_size_KB_and_MB;
import com.entity.Xml.ALLFile;
import com.entity.Xml.Dir;
import com.entity.Xml.ListRoot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ListRoot mListRoot;
	private ArrayList<ALLFile> mAllFiles = null;

	/**
	 * Static and shared by all instances and by the static getters; each constructor call with a
	 * non-null ListRoot replaces it. Its indices match adapter positions, so
	 * get_one_FilePath(position) refers to the same row that getView drew.
	 */
	private static ArrayList<Object> mObjList = null;

	private ListView Toaster_listview;
	/**
	 * Static, so the dialog in any instance uses the context passed to the adapter constructed
	 * most recently.
	 */
	public static Context context;
	private ALLFile downlode_allfile;
	private String download_fillpath;

	private String all_path;

	/**
	 * Stored as the tag of the name TextView in getView to record which kind of entry the row
	 * shows; the icon step reads the tag back.
	 */
	public static final int FILETAG_DOCUMENT = 3001;
	public static final int FILETAG_FILE = 3002;
	public static final int FILETAG_PICTURE = 3003;
	public static final int FILETAG_VIDEO = 3004;
	public static final int FILETAG_AUDIO = 3005;
	public static final int DIRTAG = 4;

	/**
	 * A locally created ImageSee3Activity, used here only to call download_file_to_Pad.
	 */
	ImageSee3Activity imagesee3 = new ImageSee3Activity();

	public String getAllPath() {
		return all_path;
	}

	public ListAdapter(Context context, ListRoot listRoot,
			ListView toaster_lsitview) {
		inflater = LayoutInflater.from(context);
		mListRoot = listRoot;
		this.context = context;
		this.Toaster_listview = toaster_lsitview;

		// With a null listRoot nothing is built: all_path stays null and mObjList keeps whatever
		// an earlier adapter left.
		if (mListRoot != null) {
			all_path = mListRoot.getPATH();

			mObjList = new ArrayList<Object>();
			mAllFiles = new ArrayList<ALLFile>();

			// 这个只做Dir的排列，最后需要把所有ALLFile和Dir进行排列
			for (int i = 0; i < mListRoot.getDir().size(); i++) {
				Dir dir = mListRoot.getDir().get(i);

				/* 当是隐藏文件夹的时候，不显示 */
				if (dir != null && dir.getNAME().length() > 1) {
					if (dir.getNAME().substring(0, 1).equals(".")) {
						// 为点，不增加
					} else {
						mObjList.add(dir);
					}
				} else if (dir != null && !dir.getNAME().equals(".")) {
					mObjList.add(dir);
				}
				/* 当是隐藏文件夹的时候，不显示 */
			}

			// mObjList存储的是显示的影射数据
			// mAllFiles存储的是逻辑数据，都是从后台获取的数据
			// 结构XML节点，影射String
			for (int i = 0; i < mListRoot.getAllFile().size(); i++) {
				ALLFile allFile = mListRoot.getAllFile().get(i);

				/* 当是隐藏文件的时候，不显示 */
				if (allFile.getmPicture() != null
						&& allFile.getmPicture().getNAME().length() > 1) {
					if (allFile.getmPicture().getNAME().substring(0, 1)
							.equals(".")) {
						// 为点，不增加
					} else {
						mAllFiles.add(allFile);
					}
				} else if (allFile.getmPicture() != null
						&& !allFile.getmPicture().getNAME().equals(".")) {
					mAllFiles.add(allFile);
				}
				/* 当是隐藏文件的时候，不显示 */

				/* 当是隐藏文件的时候，不显示 */
				if (allFile.getmDocument() != null
						&& allFile.getmDocument().getNAME().length() > 1) {
					if (allFile.getmDocument().getNAME().substring(0, 1)
							.equals(".")) {
						// 为点，不增加
					} else {
						mAllFiles.add(allFile);
					}
				} else if (allFile.getmDocument() != null
						&& !allFile.getmDocument().getNAME().equals(".")) {
					mAllFiles.add(allFile);
				}
				/* 当是隐藏文件的时候，不显示 */

				/* 当是隐藏文件的时候，不显示 */
				if (allFile.getmFile() != null
						&& allFile.getmFile().getNAME().length() > 1) {
					if (allFile.getmFile().getNAME().substring(0, 1)
							.equals(".")) {
						// 为点，不增加
					} else {
						mAllFiles.add(allFile);
					}
				} else if (allFile.getmFile() != null
						&& !allFile.getmFile().getNAME().equals(".")) {
					mAllFiles.add(allFile);
				}
				/* 当是隐藏文件的时候，不显示 */

				if (allFile.getmAudio() != null) {
					mAllFiles.add(allFile);
				}
				if (allFile.getmVideo() != null) {
					mAllFiles.add(allFile);
				}
			}
			// Only the files are sorted; the directories already in mObjList keep their order and
			// stay ahead of every file.
			Collections.sort(mAllFiles, new FileTimeSequence1());

			for (int i = 0; i < mAllFiles.size(); i++) {
				mObjList.add(mAllFiles.get(i));
			}
			getPicutreName();
		}
	}

	/**
	 * Counts the ALLFile entries in the shared list whose picture part is set; directories and
	 * non-picture files are ignored.
	 */
	public static int getPicutreNumber() {
		ALLFile pictureN;
		int picutreNumber = 0;
		for (int i = 0; i < mObjList.size(); i++) {
			if (mObjList.get(i) instanceof ALLFile) {
				pictureN = (ALLFile) mObjList.get(i);
				if (pictureN.getmPicture() != null) {
					picutreNumber++;
				}
			}
		}
		return picutreNumber;
	}

	// 获得图片的名字的List列表
	public static ArrayList<String> getPicutreName() {
		ALLFile pictureN;
		ArrayList<String> picutreName = new ArrayList<String>();
		for (int i = 0; i < mObjList.size(); i++) {
			if (mObjList.get(i) instanceof ALLFile) {
				pictureN = (ALLFile) mObjList.get(i);
				if (pictureN.getmPicture() != null) {
					picutreName.add(pictureN.getmPicture().getNAME());
				}
			}
		}
		return picutreName;
	}

	// 获得图片的路径的List列表
	public static ArrayList<String> getPicutrePaht() {
		ALLFile pictureN;
		ArrayList<String> picutrePath = new ArrayList<String>();
		for (int i = 0; i < mObjList.size(); i++) {
			if (mObjList.get(i) instanceof ALLFile) {
				pictureN = (ALLFile) mObjList.get(i);
				if (pictureN.getmPicture() != null) {
					picutrePath.add(pictureN.getmPicture().getFPATH());
				}
			}
		}
		return picutrePath;
	}

	// 获得图片的大小的List列表
	public static ArrayList<Long> getPicutreSize() {
		ALLFile pictureN;
		ArrayList<Long> picutreSize = new ArrayList<Long>();
		for (int i = 0; i < mObjList.size(); i++) {
			if (mObjList.get(i) instanceof ALLFile) {
				pictureN = (ALLFile) mObjList.get(i);
				if (pictureN.getmPicture() != null) {
					picutreSize.add(Long.valueOf(pictureN.getmPicture().getSIZE()));
				}
			}
		}
		return picutreSize;
	}

	// 得到一个路径
	public static String get_one_FilePath(int position) {
		String path = "";
		Object obj = mObjList.get(position);
		if (obj != null) {
			if (obj instanceof ALLFile) {
				ALLFile allfile = (ALLFile) obj;
				if (allfile.getmDocument() != null) {
					path = allfile.getmDocument().getFPATH().substring(1);
				}
				if (allfile.getmFile() != null) {
					path = allfile.getmFile().getFPATH().substring(1);
				}
				if (allfile.getmPicture() != null) {
					path = allfile.getmPicture().getFPATH().substring(1);
				}
				if (allfile.getmAudio() != null) {
					path = allfile.getmAudio().getFPATH().substring(1);
				}
				if (allfile.getmVideo() != null) {
					path = allfile.getmVideo().getFPATH().substring(1);
				}
			}
			if (obj instanceof Dir) {
				Dir dir = (Dir) obj;
				path = dir.getPATH().substring(1);
			}
		}
		return path;
	}

	public int getCount() {
		return mObjList.size();
	}

	public Object getItem(int position) {
		return mObjList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sd_file_item, null);
			holder = new ViewHolder1();
			holder.iv = (ImageView) convertView
					.findViewById(R.id.SD_file_item_imageview);
			holder.tv = (TextView) convertView
					.findViewById(R.id.SD_file_item_textview);
			holder.size = (TextView) convertView
					.findViewById(R.id.SD_file_size);
			holder.time = (TextView) convertView
					.findViewById(R.id.SD_file_time);
			holder.download = (ImageButton) convertView
					.findViewById(R.id.download_button);
			convertView.setTag(holder);
		} else {
			// Recycled rows may have been styled as a folder row or as the highlighted row, so
			// those changes are undone before binding: white background, text size 12, normal
			// typeface, name and time visible, download hidden.
			holder = (ViewHolder1) convertView.getTag();
			convertView.setBackgroundResource(R.color.white);
			holder.size.setTextSize(12);
			holder.size.setTypeface(null);
			holder.tv.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);
			holder.download.setVisibility(View.GONE);
		}
		// Captured as final so the dialog acts on the entry this row showed when it was bound.
		final Object obj = mObjList.get(position);
		holder.download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 弹出对话框，是否下载 确定则下载否则取消
				AlertDialog.Builder normalDia = new AlertDialog.Builder(context);
				normalDia.setMessage("   Download to Local");

				normalDia.setCancelable(false);
				normalDia.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Each non-null part triggers its own download_file_to_Pad call
								// with that part's name, path and size, plus
								// ImageSee3Activity.local_storage_value. Only the picture size is
								// cast to int.
								if (obj != null) {
									if (obj instanceof ALLFile) {
										downlode_allfile = (ALLFile) obj;
										if (downlode_allfile.getmDocument() != null) {
											download_fillpath = downlode_allfile
													.getmDocument().getFPATH();
											String document_name = downlode_allfile
													.getmDocument().getNAME();
											imagesee3
													.download_file_to_Pad(
															context,
															document_name,
															download_fillpath,
															downlode_allfile
																	.getmDocument()
																	.getSIZE(),
															ImageSee3Activity.local_storage_value);
										}
										if (downlode_allfile.getmFile() != null) {
											download_fillpath = downlode_allfile
													.getmFile().getFPATH();
											String document_name = downlode_allfile
													.getmFile().getNAME();
											imagesee3
													.download_file_to_Pad(
															context,
															document_name,
															download_fillpath,
															downlode_allfile
																	.getmFile()
																	.getSIZE(),
															ImageSee3Activity.local_storage_value);
										}
										if (downlode_allfile.getmPicture() != null) {
											download_fillpath = downlode_allfile
													.getmPicture().getFPATH();
											String document_name = downlode_allfile
													.getmPicture().getNAME();
											imagesee3
													.download_file_to_Pad(
															context,
															document_name,
															download_fillpath,
															(int) downlode_allfile
																	.getmPicture()
																	.getSIZE(),
															ImageSee3Activity.local_storage_value);
										}
										if (downlode_allfile.getmAudio() != null) {
											download_fillpath = downlode_allfile
													.getmAudio().getFPATH();
											String document_name = downlode_allfile
													.getmAudio().getNAME();
											imagesee3
													.download_file_to_Pad(
															context,
															document_name,
															download_fillpath,
															downlode_allfile
																	.getmAudio()
																	.getSIZE(),
															ImageSee3Activity.local_storage_value);
										}
										if (downlode_allfile.getmVideo() != null) {
											download_fillpath = downlode_allfile
													.getmVideo().getFPATH();
											String document_name = downlode_allfile
													.getmVideo().getNAME();
											imagesee3
													.download_file_to_Pad(
															context,
															document_name,
															download_fillpath,
															downlode_allfile
																	.getmVideo()
																	.getSIZE(),
															ImageSee3Activity.local_storage_value);
										}
									}
								}
							}
						});

				normalDia.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
				// 显示出该对话框
				normalDia.create().show();
			}
		});
		if (null != mObjList) {
			if (obj != null) {
				if (obj instanceof ALLFile) {
					ALLFile allFile = (ALLFile) obj;

					// Each present part writes the size (formatted by File_size_KB_and_MB), the
					// time (through CutOut_time) and the name, then sets the tag for its kind.
					// When several parts are set, the later ones overwrite the earlier ones.
					if (allFile.getmDocument() != null) {
						holder.size
								.setText(File_size_KB_and_MB
										.KB_and_MB_and_GB(allFile
												.getmDocument().getSIZE()));

						holder.time.setText(CutOut_time(allFile.getmDocument()
								.getTIME()));

						holder.tv.setText(allFile.getmDocument().getNAME());
						holder.tv.setTag(FILETAG_DOCUMENT);
					}
					if (allFile.getmFile() != null) {
						holder.size
								.setText(File_size_KB_and_MB
										.KB_and_MB_and_GB(allFile.getmFile()
												.getSIZE()));

						holder.time.setText(CutOut_time(allFile.getmFile()
								.getTIME()));

						holder.tv.setText(allFile.getmFile().getNAME());
						holder.tv.setTag(FILETAG_FILE);
					}
					if (allFile.getmPicture() != null) {
						holder.size
								.setText(File_size_KB_and_MB
										.KB_and_MB_and_GB(allFile
												.getmPicture().getSIZE()));

						holder.time.setText(CutOut_time(allFile.getmPicture()
								.getTIME()));

						holder.tv.setText(allFile.getmPicture().getNAME());
						holder.tv.setTag(FILETAG_PICTURE);
					}
					if (allFile.getmAudio() != null) {
						holder.size
								.setText(File_size_KB_and_MB
										.KB_and_MB_and_GB(allFile.getmAudio()
												.getSIZE()));

						holder.time.setText(CutOut_time(allFile.getmAudio()
								.getTIME()));

						holder.tv.setText(allFile.getmAudio().getNAME());
						holder.tv.setTag(FILETAG_AUDIO);
					}
					if (allFile.getmVideo() != null) {
						holder.size
								.setText(File_size_KB_and_MB
										.KB_and_MB_and_GB(allFile.getmVideo()
												.getSIZE()));

						holder.time.setText(CutOut_time(allFile.getmVideo()
								.getTIME()));

						holder.tv.setText(allFile.getmVideo().getNAME());
						holder.tv.setTag(FILETAG_VIDEO);
					}
				}
				// A folder row hides the name and time views and reuses the size view, at 20 and
				// bold, to show the folder name. The tag still goes on the hidden name view so the
				// icon step can recognise the row.
				if (obj instanceof Dir) {
					Dir dir = (Dir) obj;
					holder.tv.setVisibility(View.GONE);
					holder.time.setVisibility(View.GONE);
					holder.tv.setTag(DIRTAG);
					holder.size.setTextSize(20);
					holder.size.setTypeface(null, Typeface.BOLD);
					holder.size.setText(dir.getNAME());
				}
			}
			// The tag is cast to Integer. Files get an icon chosen by File_Icon_Type from the
			// shown name, while folders always get file_icon.
			String fileName = (String) holder.tv.getText();
			int tag = (Integer) holder.tv.getTag();
			if (tag == DIRTAG) {
				holder.iv.setImageResource(R.drawable.file_icon);
			}
			if (tag == FILETAG_DOCUMENT || tag == FILETAG_FILE
					|| tag == FILETAG_PICTURE || tag == FILETAG_AUDIO
					|| tag == FILETAG_VIDEO) {
				File_Icon_Type.File_IconType(holder.iv, fileName);
			}
		}
		// This runs after the reset above, so only the row at ImageSee3Activity.fileview keeps the
		// blue background and the visible download button.
		if (ImageSee3Activity.fileview == position) {
			convertView.setBackgroundResource(R.color.blue);
			holder.download.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public static class ViewHolder1 {
		public ImageView iv;
		public TextView tv;
		public TextView size;
		public TextView time;
		public ImageButton download;
	}

	/**
	 * Cuts fixed character ranges: weekday 0–3, month 4–7, day 8–10, and year from index 20 to the
	 * end. For example, "Mon Jan 05 10:20:30 2015" gives "Mon  05-Jan-2015", with two spaces after
	 * the weekday. An input shorter than 20 characters throws StringIndexOutOfBoundsException.
	 */
	private String CutOut_time(String times) {
		System.out.println("切割的字符串" + times);
		String weekday = times.substring(0, 3);
		String month = times.substring(4, 7);
		String day = times.substring(8, 10);
		String year = times.substring(20, times.length());
		return weekday + "  " + day + "-" + month + "-" + year;
	}

	/**
	 * Orders entries by the TIMECODE of the first present part, checked in the order document,
	 * file, picture, video, audio; an entry with none of them counts as 0.
	 */
	class FileTimeSequence1 implements Comparator<ALLFile> {
		@Override
		public int compare(ALLFile F1, ALLFile F2) {
			long F1_timecode = 0;
			long F2_timecode = 0;
			if (F1.getmDocument() != null) {
				// Multiplying by 1000L makes the value long; scaling both sides by the same factor
				// leaves the order unchanged.
				F1_timecode = F1.getmDocument().getTIMECODE() * 1000L;
			} else if (F1.getmFile() != null) {
				F1_timecode = F1.getmFile().getTIMECODE() * 1000L;
			} else if (F1.getmPicture() != null) {
				F1_timecode = F1.getmPicture().getTIMECODE() * 1000L;
			} else if (F1.getmVideo() != null) {
				F1_timecode = F1.getmVideo().getTIMECODE() * 1000L;
			} else if (F1.getmAudio() != null) {
				F1_timecode = F1.getmAudio().getTIMECODE() * 1000L;
			}
			if (F2.getmDocument() != null) {
				F2_timecode = F2.getmDocument().getTIMECODE() * 1000L;
			} else if (F2.getmFile() != null) {
				F2_timecode = F2.getmFile().getTIMECODE() * 1000L;
			} else if (F2.getmPicture() != null) {
				F2_timecode = F2.getmPicture().getTIMECODE() * 1000L;
			} else if (F2.getmVideo() != null) {
				F2_timecode = F2.getmVideo().getTIMECODE() * 1000L;
			} else if (F2.getmAudio() != null) {
				F2_timecode = F2.getmAudio().getTIMECODE() * 1000L;
			}
			// The larger timecode sorts first. For example, 200 against 100 gives a diff of
			// 100000, which is greater than 0, so the method returns -1 and F1 comes before F2.
			long diff = F1_timecode - F2_timecode;
			if (diff > 0) {
				return -1;
			} else if (diff == 0) {
				return 0;
			} else {
				return 1;
			}
		}
	}
}
