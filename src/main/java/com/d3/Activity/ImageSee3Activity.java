/*
 * Runs a four-tab file browser: remote folders and files fetched over HTTP and parsed from XML
 * with XStream, the local root folder on external storage, a picker that collects local files or
 * images for a transfer screen, and settings with cache cleanup and a storage quota. Worker
 * threads post numbered messages to handler, whose switch updates views on the main thread, while
 * a daemon Timer re-runs ToasterSD and must be cancelled before getTimer replaces it. Every
 * browseTo call refills the lists behind both the local and transfer tabs. name_code switches the
 * shared gallery and grid between remote download actions (200) and local share actions (300).
 */
package com.d3.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.Util.Http.HttpTool;
import com.d3.Adapter.Download_folder_listAdapter;
import com.d3.Adapter.FileAdapter;
import com.d3.Adapter.Gallery_ToasterAdapter;
import com.d3.Adapter.Gallery_loaclAdapter;
import com.d3.Adapter.GridView_ToasterAdapter;
import com.d3.Adapter.GridView_ToasterAdapter.ViewHolder4;
import com.d3.Adapter.GridView_TransferLocalAdapter;
import com.d3.Adapter.GridView_TransferLocalAdapter.ViewHolder41;
import com.d3.Adapter.GridView_localAdapter;
import com.d3.Adapter.GridView_localAdapter.ViewHolder422;
import com.d3.Adapter.ListAdapter;
import com.d3.Adapter.ListAdapter.ViewHolder1;
import com.d3.Adapter.Local_storage_ListAdapter;
import com.d3.Adapter.Local_storage_ListAdapter.ViewHolder_local_storage;
import com.d3.Adapter.SDCardAdapter;
import com.d3.Adapter.TransferAdapter;
import com.d3.Adapter.TransferAdapter_two;
import com.d3.Adapter.TransferAdapter_two.ViewHolder_transfer_two;
import com.d3.Dialog.Creat_Dialog;
import com.d3.Dialog.Create_Ok_Dialog;
import com.d3.Entity.SDCardFileItem;
import com.d3.Entity.TransferFileItem;
import com.d3.Gallery.MyGallery;
import com.d3.Incision.Incision_String_Tool;
import com.d3.R;
import com.d3.Util.All_pictures_path;
import com.d3.Util.CheckEnd;
import com.d3.Util.Delete_SDcard_Toaster_two;
import com.d3.Util.FileTimeSequence;
import com.d3.Util.File_size_KB_and_MB;
import com.d3.Util.OpenLocalFiles;
import com.d3.Util.ReturnLast;
import com.d3.Util.Return_SD_Type;
import com.d3.Util.Share_file_size_setting;
import com.d3.Util.StreamTool;
import com.entity.Xml.ALLFile;
import com.entity.Xml.ListRoot;
import com.thoughtworks.xstream.XStream;

import dalvik.system.VMRuntime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One activity holds every tab, so most state lives in mutable fields that many listeners read and
 * write. Several of these fields are public static, so they belong to the class rather than to one
 * screen instance.
 */
@SuppressWarnings("deprecation")
public class ImageSee3Activity extends Activity {

    /**
     * Row tags that the remote list's adapter stores on each row's name TextView. The row click
     * handler compares the tag with these constants to choose directory, document, other file,
     * picture, video or audio handling, so the values must match what the adapter sets.
     */
    public static final int DIRTAG = 4;
    public static final int FILETAG_DOCUMENT = 3001;
    public static final int FILETAG_FILE = 3002;
    public static final int FILETAG_PICTURE = 3003;
    public static final int FILETAG_VIDEO = 3004;
    public static final int FILETAG_AUDIO = 3005;

    /**
     * Byte limit for the local root folder, checked before every download. The 2L literal keeps
     * the product in long arithmetic; the same product in int would overflow to -2147483648.
     * onCreate reloads this value from preferences, and the quota dialog updates it.
     */
    public static long local_storage_value = 2L * 1024 * 1024 * 1024;
    /**
     * Only ever reset to 100 in this class. The toaster tab click restores the remote picture
     * gallery only when slide_code is 300.
     */
    public static int slide_code = 100;
    /**
     * Chooses the picture source for the shared gallery, grid and buttons. It is 200 after the
     * toaster tab is tapped: remote lists from ListAdapter and download actions. It is 300 after
     * the ipad tab is tapped: local lists from SDCardAdapter and share actions.
     */
    public static int name_code = 200;
    /**
     * Positions of the last tapped row in the remote list and the local list. A value of -1 means
     * no row is selected, and fileview is reset to -1 whenever a new remote listing arrives.
     */
    public static int fileview = -1;
    public static int fileview1 = -1;
    /**
     * Folder currently shown in the local tab. local_return removes one path segment at a time and
     * stops at the root folder. Message 12 compares this value with select_path to decide whether
     * to relist after each downloaded file.
     */
    public static String dir_path = "/sdcard/Toaster";
    /**
     * Folder browsed in the transfer tab. While the device image grid is shown, it holds the
     * literal string "null" instead. transfer_return branches on this sentinel and on the two root
     * literals.
     */
    public static String transfer_path = "/sdcard/Toaster";
    /**
     * Destination folder picked for a multi-select download. Both the download thread and the
     * cleanup in message 16 read it.
     */
    public static String select_path = "/sdcard/Toaster";
    /**
     * Static bitmap caches keyed by string. Because they are static, they are shared by every
     * instance of the class for as long as the class stays loaded.
     */
    public static HashMap<String, Bitmap> imagesCache_local = new HashMap<String, Bitmap>();
    public static HashMap<String, Bitmap> imagesCache_toaster = new HashMap<String, Bitmap>();
    /**
     * Set by onConfigurationChanged: 1 in portrait and 2 in landscape.
     */
    public static int item_code = 1;
    /**
     * Items ticked in the transfer tab. init_transfer and init_transfer_two each replace it with a
     * new empty list, so it stays null until the transfer tab has been opened once.
     */
    public static ArrayList<TransferFileItem> transferName = null;
    /**
     * Set just before Video_Open_Activity starts. It holds either an HTTP URL on the remote host
     * or a local file path.
     */
    public static Uri video_uri;
    /**
     * Menu.FIRST is 1, so MENUCOPY is 3, MENUDELETE and MENUDELETEDIR are both 4, and MENUPASTE is
     * 5. The folder-delete context entry is added with the literal id 5, the same number as
     * MENUPASTE.
     */
    private static final int MENUDELETEDIR = Menu.FIRST + 3;
    private static final int MENUCOPY = Menu.FIRST + 2;
    private static final int MENUDELETE = Menu.FIRST + 3;
    private static final int MENUPASTE = Menu.FIRST + 4;
    /**
     * Path and byte size of the picture selected in the gallery. The gallery selection listener
     * writes them and the gallery button reads them; only remote selections update the size.
     */
    public static String document_path;
    public static long document_size;
    /**
     * Passed to VMRuntime in onCreate: a target heap utilisation of 0.75 and a minimum heap of 6 ×
     * 1024 × 1024 = 6,291,456 bytes.
     */
    private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024;
    /**
     * The four tab panes. Each tab button shows its own pane and hides the other three.
     */
    private LinearLayout toaster_liebiao = null;
    private LinearLayout ipad_liebiao = null;
    private LinearLayout transfer_liebiao;
    private LinearLayout setup_liebiao;
    private ListView toaster_listview = null;
    private ListView ipad_listview = null;
    private FileAdapter SDAdapter;
    private ListAdapter listview_adapter;
    private ListAdapter listview_return_adapter;
    private ListAdapter listview_return_adapter_2;
    private SDCardAdapter sdCardAdapter;
    private GridView_ToasterAdapter grid_Toaster_adapter;
    private GridView_localAdapter grid_local_adapter;
    private Gallery_ToasterAdapter gall_Toaster;
    private Gallery_loaclAdapter gall_local;
    private Local_storage_ListAdapter LSAdapter;
    private Download_folder_listAdapter D_folder_Adapter;
    private File selectedFile;
    private File current_dir;
    private List<String> gridviewItems;
    private List<String> galleryItems;
    private List<String> picturePaths;
    private GestureDetector detector;
    private TextView fileName;
    private TextView DirName;
    private ImageView toaster;
    private ImageView ipad;
    private ImageView transfer;
    private ImageView setup;
    private ImageButton quanping;
    /**
     * These static view fields keep pointing at the views of whichever instance last ran onCreate.
     */
    public static ImageButton gridding_button;
    private ImageButton OK_button;
    private ImageButton duoxuan;
    private ImageButton gallery_download_bt;
    public static ImageButton FanHui;
    private ImageButton update;
    public TextView picture_name;
    public static ImageButton toaster_gridview_button;
    private ImageButton local_return;
    private ImageButton transfer_return;
    public static GridView gridview;
    private GridView transfer_gridview;
    private ListView transfer_listview;
    /**
     * Text cut from the first response in ToasterSD. updateUI passes it to Return_SD_Type and
     * FileAdapter, and message 6 uses it to pick storage labels.
     */
    private String chanPin1;
    private Button create_dir;
    /**
     * Polling timer created by getTimer. Every getTimer call overwrites this field, so the
     * previous timer must be cancelled first.
     */
    private Timer time;
    private TimerTask tameTask;
    /**
     * Remote path of the last tapped row. getDir's worker thread reads it after the click handler
     * returns.
     */
    private String file_path;
    /**
     * Message field shared by several paths. getapp_values fills it from its worker thread, and
     * the dialog helpers receive it together with handler.
     */
    private Message msg;
    /**
     * Parent path computed by the back button. Its worker thread reads it, and message 6 uses it
     * to build the title.
     */
    private String new_url;
    private GridView_TransferLocalAdapter gridview_transferAdapter;
    /**
     * Busy flag for remote open actions. getDir, getDocument, getAudio and getVideo do nothing
     * while it is false, which stops a second tap from starting a parallel fetch. Each clears the
     * flag on entry and sets it again on its finishing paths.
     */
    public Boolean onclick_response = true;
    /**
     * One progress dialog shared by getDocument and getAudio. Each call replaces it with a new
     * instance, and message 9 dismisses whichever instance is current.
     */
    private static ProgressDialog dialog;
    private ProgressDialog dialog_show;
    public static RelativeLayout gridview_layout;
    public static TextView toaster_textview;
    private RelativeLayout gallery_layout;
    private RelativeLayout gallery_download_layout;
    private LinearLayout progress_bar;
    private LinearLayout toaster_button_layout;
    private LinearLayout ipad_button_layout;
    private LinearLayout transfer_button_layout;
    private LinearLayout setup_button_layout;
    private RelativeLayout download_jindutiao_layout;
    private ProgressBar jindutiao;
    /**
     * Grid tap mode: 100 means a tap opens the gallery, 200 means a tap toggles picture selection.
     * The duoxuan button switches between them.
     */
    private int duoXuan_code = 100;
    /**
     * Lists for a remote multi-select download. A select adds one entry to each list together, and
     * the download thread reads names and paths by the same index.
     */
    private ArrayList<String> duoXuan_Names = null;
    private ArrayList<String> duoXuan_Paths = null;
    /**
     * Local picture paths picked for sharing. The grid listener caps this list at three entries.
     */
    private ArrayList<String> duoXuan_SharePaths = null;
    private ArrayList<Long> duoxuan_Sizes = null;
    /**
     * Never changed in this class, so it stays 1. Message 12 adds it to the zero-based file index
     * to get a one-based count.
     */
    private int p_numb = 1;
    private TextView numb;
    private ArrayList<String> allImagesPath;
    private ArrayList<String> allImagesName;
    private ArrayList<Integer> allImagesId;
    private LinearLayout right_layout;
    private LinearLayout left_layout;
    private TextView fenge_left_right;
    /**
     * Operation mode and SSID read by the connection status button and shown by dialog_op_mode.
     */
    private String OP_mode;
    private String OP_ssid;
    private Button transfer_button;
    /**
     * Filled by fill() from the last directory passed to browseTo, with folders first and
     * documents after. The local list, the download folder dialogs and multi-select download all
     * read these lists.
     */
    private ArrayList<SDCardFileItem> sdCardFileitem;
    private ArrayList<SDCardFileItem> sdCard_folder;
    private ArrayList<SDCardFileItem> sdCard_document;
    /**
     * The same listing as sdCardFileitem, stored as TransferFileItem entries for the transfer
     * tab's folder view.
     */
    public static ArrayList<TransferFileItem> transferFileitems;
    private ArrayList<TransferFileItem> transfer_folder;
    private ArrayList<TransferFileItem> transfer_document;
    private TransferAdapter transferAdapter;
    private TransferAdapter_two transferAdapter_two;
    private Button setup_bt_Clean_Cache;
    private Button setup_bt_Local_Storage;
    private TextView local_storage;

    private RelativeLayout setup_wifi_Repeater_button;
    private RelativeLayout setup_AP_button;
    private RelativeLayout setup_Connection_status_button;
    private RelativeLayout setup_Advance_Setting;
    private RelativeLayout setup_Password_Setting;
    private RelativeLayout setup_Help;
    private RelativeLayout setup_User_Feedback;
    private RelativeLayout setup_Send_Email;
    private RelativeLayout setup_Clean_Cache_layout;
    private RelativeLayout setup_Local_Storage_layout;
    /**
     * Progress dialog shown while the connection status loads. Message 11 and message 18 dismiss
     * it.
     */
    private Dialog dialog1;
    /**
     * Parse buffers for the settings response; the worker thread writes them.
     */
    private String[] setting_lines = null;
    private String[] setting_pair = null;
    private MyGallery gallery;
    /**
     * Stream, name and remote path of the file being opened. They are kept in fields so that the
     * download thread and message 9 can still read them after getDocument or getAudio has
     * returned.
     */
    private InputStream in_stream;
    private String name_all;
    private String path_all;
    /**
     * Name of the last tapped row in the local list. getFileType uses this field, not its own
     * filename argument, to find the gallery position.
     */
    String pad_file_name;
    /**
     * Timer and task used only by getwindow.
     */
    private Timer time_window;
    private TimerTask tameTask_window;

    /**
     * Each time the activity resumes, asks the transfer folder adapter to refresh, if that adapter
     * exists.
     */
    @Override
    protected void onResume() {

        if (transferAdapter_two != null) {
            transferAdapter_two.dataChange();
        }

        super.onResume();
    }

    /**
     * Builds the whole UI in one pass: window feature and heap hints, the layout, ShareSDK and the
     * polling timer, then each tab's views and listeners in order. Listeners may refer to views
     * found further down, because they only run after onCreate returns. The same applies to
     * handler messages from threads started here, since those are handled on the main thread after
     * onCreate finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the platform refuses feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
        VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
        setContentView(R.layout.main);
        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(this);
        // The timer starts before any view is found. Its first tick is five seconds away, and its
        // results reach views only through handler.
        getTimer();

        /***************
         * 初始化Toaster栏下的文件夹和图标
         *********************/
        progress_bar = (LinearLayout) findViewById(R.id.progressbar_layout);
        picture_name = (TextView) findViewById(R.id.picture_name);
        toaster_button_layout = (LinearLayout) findViewById(R.id.Toaster_button_layout);
        toaster_listview = (ListView) findViewById(R.id.toaster_listview);
        toaster_textview = (TextView) findViewById(R.id.toaster_textView);
        toaster_gridview_button = (ImageButton) findViewById(R.id.ListGridding_button);
        toaster = (ImageView) findViewById(R.id.toaster);
        toaster_liebiao = (LinearLayout) findViewById(R.id.toaster_liebiao);
        toaster.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches the shared gallery, grid and buttons to the remote lists and download
                // actions.
                name_code = 200;

                // If this pane is already visible, only the other three panes are hidden, so a
                // repeat tap leaves it open.
                if (toaster_liebiao.getVisibility() == View.VISIBLE) {
                    ipad_liebiao.setVisibility(View.GONE);
                    transfer_liebiao.setVisibility(View.GONE);
                    setup_liebiao.setVisibility(View.GONE);
                } else {
                    toaster_liebiao.setVisibility(View.VISIBLE);
                    ipad_liebiao.setVisibility(View.GONE);
                    transfer_liebiao.setVisibility(View.GONE);
                    setup_liebiao.setVisibility(View.GONE);
                }

                toaster_button_layout.setBackgroundResource(R.color.black);
                toaster.setBackgroundResource(R.drawable.toaster2);
                ipad_button_layout.setBackgroundResource(R.color.transparent);
                ipad.setBackgroundResource(R.drawable.ipad1);
                transfer_button_layout.setBackgroundResource(R.color.transparent);
                transfer.setBackgroundResource(R.drawable.transfer1);
                setup_button_layout.setBackgroundResource(R.color.transparent);
                setup.setBackgroundResource(R.drawable.setup1);

                // Hides the picture views first. They come back only if the remote picture gallery
                // is restored below.
                gallery_layout.setVisibility(View.GONE);
                gridding_button.setVisibility(View.GONE);
                duoxuan.setVisibility(View.GONE);
                OK_button.setVisibility(View.GONE);
                gridview_layout.setVisibility(View.GONE);
                picture_name.setText("");


                // Restores the remote gallery only when slide_code is 300 and the current remote
                // listing holds at least one picture.
                if (slide_code == 300 && ListAdapter.getPicutreName().size() != 0) {
                    gallery_layout.setVisibility(View.VISIBLE);
                    gridding_button.setVisibility(View.VISIBLE);
                    gridding_button.setBackgroundResource(R.drawable.gridview_open);

                    // The gallery adapter is built once and refreshed through setNotify on later
                    // calls. setAdapter runs in both branches, so the gallery is re-bound either
                    // way.
                    if (gall_Toaster == null) {
                        gall_Toaster = new Gallery_ToasterAdapter(ImageSee3Activity.this, gallery, ListAdapter.getPicutreName(), ListAdapter.getPicutrePaht());
                        gallery.setAdapter(gall_Toaster);

                    } else {
                        gall_Toaster.setNotify(ListAdapter.getPicutreName(), ListAdapter.getPicutrePaht());
                        gallery.setAdapter(gall_Toaster);
                    }
                }
            }
        });
        // Loads the root storage list right away; the timer repeats this load later.
        ToasterSD();

        // The parser is set up after ToasterSD starts but before any list tap can reach getDir or
        // the back button, which both parse with it. setupDefaultSecurity turns on XStream's type
        // allow-list. The wildcard then lets only classes in com.entity.Xml and its subpackages be
        // built from the XML.
        xstream = new XStream();
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypesByWildcard(new String[]{"com.entity.Xml.**"});
        xstream.processAnnotations(ListRoot.class);
        toaster_listview.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // Remembers the tapped position, then removes the highlight and hides the download
                // button on every row currently attached to the list, before highlighting the
                // tapped row.
                fileview = position;
                ListAdapter.ViewHolder1 holder = (ViewHolder1) view.getTag();
                int item_all = parent.getChildCount();
                for (int i = 0; i < item_all; i++) {
                    View fileview = parent.getChildAt(i);
                    ViewHolder1 holder1 = (ViewHolder1) fileview.getTag();
                    holder1.download.setVisibility(View.GONE);
                    fileview.setBackgroundResource(R.color.white);
                }
                view.setBackgroundResource(R.color.blue);
                Object obj = parent.getItemAtPosition(position);
                // Only ALLFile rows, which are files rather than folders, get a visible download
                // button.
                if (obj instanceof ALLFile) {
                    holder.download.setVisibility(View.VISIBLE);
                }

                // The tag on the name TextView decides the action. The checks below are separate
                // ifs, but the tag values differ, so at most one of them runs.
                fileName = (TextView) view.findViewById(R.id.SD_file_item_textview);
                // Kept in the DirName field because message 2 later copies its text into the title
                // once the folder listing arrives.
                DirName = (TextView) view.findViewById(R.id.SD_file_size);
                // file_path is set before getDir starts, because getDir's worker thread reads it.
                file_path = ListAdapter.get_one_FilePath(position);
                String name = (String) fileName.getText();
                String filePath = file_path;
                if ((Integer) fileName.getTag() == DIRTAG) {
                    getDir();
                }

                if ((Integer) fileName.getTag() == FILETAG_DOCUMENT) {
                    ALLFile all = (ALLFile) obj;
                    // The size from the XML entry is compared later with the length of any cached
                    // copy.
                    getDocument(name, filePath, all.getmDocument().getSIZE());
                }

                if ((Integer) fileName.getTag() == FILETAG_FILE) {
                    // Other files cannot be opened here; the toast's wording depends on whether
                    // the name ends in rmvb.
                    if (CheckEnd.checkEnd(name, "rmvb")) {
                        Toast.makeText(ImageSee3Activity.this, "Video streaming is temporary not supported, please long press the document to download!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ImageSee3Activity.this, "This file can't be opened, please download to Local!", Toast.LENGTH_SHORT).show();
                    }
                }

                // Finds the tapped name in the remote picture list; index stays 0 when no name
                // matches. For names [a.jpg, b.jpg, c.jpg], tapping b.jpg gives index 1. Selecting
                // that index fires the gallery listener, which updates the name, path and size the
                // download button uses.
                if ((Integer) fileName.getTag() == FILETAG_PICTURE) {
                    picture_name.setText(name);
                    left_layout.setVisibility(View.GONE);
                    right_layout.setVisibility(View.VISIBLE);
                    int index = 0;
                    ArrayList<String> arraylist = ListAdapter.getPicutreName();
                    for (int i = 0; i < arraylist.size(); i++) {
                        String item_name = arraylist.get(i);
                        if (item_name.equals(name)) {
                            index = i;
                            break;
                        }
                    }
                    // The gallery button icon follows name_code: download icon for 200, share icon
                    // for 300.
                    if (name_code == 200) {
                        gallery_download_bt.setImageResource(R.drawable.dowload_icon);
                    } else if (name_code == 300) {
                        gallery_download_bt.setImageResource(R.drawable.share_bt);
                    }
                    gridview_layout.setVisibility(View.GONE);
                    gallery_layout.setVisibility(View.VISIBLE);
                    gridding_button.setBackgroundResource(R.drawable.gridview_open);
                    duoxuan.setVisibility(View.GONE);
                    OK_button.setVisibility(View.GONE);

                    gallery.setSelection(index);
                }

                if ((Integer) fileName.getTag() == FILETAG_AUDIO) {
                    ALLFile all = (ALLFile) obj;
                    getAudio(name, filePath, all.getmAudio().getSIZE());

                }

                if ((Integer) fileName.getTag() == FILETAG_VIDEO) {
                    if (!CheckEnd.checkEnd(name, "mp4") && !CheckEnd.checkEnd(name, "MP4") && !CheckEnd.checkEnd(name, "3gp") && !CheckEnd.checkEnd(name, "3GP")) {
                        video_uri = Uri.parse("http://10.10.1.1/" + filePath);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("oneshot", 0);
                        intent.putExtra("configchange", 0);
                        intent.setDataAndType(video_uri, "video/*");
                        startActivity(intent);

                    } else {
                        ALLFile all = (ALLFile) obj;
                        getVideo(name, filePath, all.getmVideo().getSIZE());
                    }
                }
            }
        });
        /** 网格形式显示 **/
        toaster_gridview_button.setOnClickListener(new OnClickListener() {

            // Switches the right pane to the picture grid in browsing mode (duoXuan_code 100). A
            // new GridView_ToasterAdapter is built on every tap, but only when the remote listing
            // holds pictures.
            @Override
            public void onClick(View v) {
                left_layout.setVisibility(View.GONE);
                right_layout.setVisibility(View.VISIBLE);
                gridview_layout.setVisibility(View.VISIBLE);
                duoxuan.setVisibility(View.VISIBLE);
                duoxuan.setImageResource(R.drawable.duoxuan1);
                duoXuan_code = 100;

                picture_name.setVisibility(View.GONE);
                gallery_layout.setVisibility(View.GONE);
                OK_button.setVisibility(View.GONE);
                gridding_button.setBackgroundResource(R.drawable.gridview_close);

                if (ListAdapter.getPicutreName().size() != 0) {
                    grid_Toaster_adapter = new GridView_ToasterAdapter(ImageSee3Activity.this, gridview, ListAdapter.getPicutreName(), ListAdapter.getPicutrePaht());
                    gridview.setAdapter(grid_Toaster_adapter);
                }
            }
        });
        /** 刷新 **/
        update = (ImageButton) findViewById(R.id.toaster_shuaxin);
        update.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Refresh: re-reads the gate value, reloads the root list, hides the picture views
                // and restarts polling.
                getapp_values();
                ToasterSD();

                gallery_layout.setVisibility(View.GONE);
                gridding_button.setVisibility(View.GONE);
                duoxuan.setVisibility(View.GONE);
                OK_button.setVisibility(View.GONE);
                gridview_layout.setVisibility(View.GONE);
                toaster_gridview_button.setVisibility(View.GONE);

                // time.cancel() must come before getTimer. getTimer overwrites the field, so
                // without this the old timer would keep firing with no reference left to stop it.
                time.cancel();
                getTimer();
            }
        });
        /** 返回 **/
        FanHui = (ImageButton) findViewById(R.id.toaster_FanHui);
        FanHui.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // At the root, where the adapter is SDAdapter, nothing happens. Otherwise the
                // adapter is a ListAdapter; its getAllPath minus the first character is split on
                // slashes. With one segment ("/sdb1" gives "sdb1"), the root list reloads and
                // polling restarts. With more ("/sdb1/DCIM"), the listing for the path ReturnLast
                // derives is fetched and delivered as message 6.
                if (toaster_listview.getAdapter() != SDAdapter) {
                    listview_return_adapter = (ListAdapter) toaster_listview.getAdapter();
                    if (listview_return_adapter.getAllPath() == null || listview_return_adapter.getAllPath() == "") {
                    } else {
                        String path = listview_return_adapter.getAllPath().substring(1);
                        StringTokenizer s = new StringTokenizer(path, "/");
                        if (s.countTokens() == 1) {
                            ToasterSD();
                            time.cancel();
                            getTimer();
                            slide_code = 100;
                            gallery_layout.setVisibility(View.GONE);
                            gridview_layout.setVisibility(View.GONE);
                            gridding_button.setVisibility(View.GONE);
                            duoxuan.setVisibility(View.GONE);
                            OK_button.setVisibility(View.GONE);
                            toaster_gridview_button.setVisibility(View.GONE);
                            picture_name.setText("");
                        }
                        if (s.countTokens() > 1) {
                            String all_path = listview_return_adapter.getAllPath().substring(1);

                            new_url = ReturnLast.returnLast(all_path);
                            // Message 6 hides this progress bar once the parent listing arrives.
                            if (progress_bar.getVisibility() == View.GONE) {
                                progress_bar.setVisibility(View.VISIBLE);
                            }

                            new Thread() {
                                public void run() {
                                    try {
                                        // The folder path is wrapped in the same listing URL
                                        // pattern that getDir uses.
                                        String xml =
                                                HttpTool.getString("http://10.10.1.1/:" + new_url + "/:.xml", null, null, 1);

                                        ListRoot list = (ListRoot) xstream.fromXML(xml);
                                        Message msg = handler.obtainMessage();
                                        msg.what = 6;
                                        msg.obj = list;

                                        handler.sendMessage(msg);

                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    }
                }
            }
        });

		/*===========ipad===========*/
        ipad_button_layout = (LinearLayout) findViewById(R.id.Ipad_button_layout);
        // local_size is found here, before the ipad click handler and onContextItemSelected write
        // to it.
        local_size = (TextView) findViewById(R.id.local_size);
        ipad_listview = (ListView) findViewById(R.id.ipad_listview);
        ipad = (ImageView) findViewById(R.id.ipad);
        ipad_liebiao = (LinearLayout) findViewById(R.id.ipad_liebiao);
        ipad_listview = (ListView) findViewById(R.id.ipad_listview);
        ipad.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the gallery pane and sets name_code to 300, switching the shared views to
                // local lists and share actions.
                if (gallery_layout.getVisibility() == View.GONE) {
                    gallery_layout.setVisibility(View.VISIBLE);
                }
                name_code = 300;

                if (ipad_liebiao.getVisibility() == View.GONE) {
                    ipad_liebiao.setVisibility(View.VISIBLE);
                    toaster_liebiao.setVisibility(View.GONE);
                    transfer_liebiao.setVisibility(View.GONE);
                    setup_liebiao.setVisibility(View.GONE);
                } else {
                    toaster_liebiao.setVisibility(View.GONE);
                    transfer_liebiao.setVisibility(View.GONE);
                    setup_liebiao.setVisibility(View.GONE);
                }
                toaster_button_layout.setBackgroundResource(R.color.transparent);
                toaster.setBackgroundResource(R.drawable.toaster1);
                ipad_button_layout.setBackgroundResource(R.color.black);
                ipad.setBackgroundResource(R.drawable.ipad2);
                transfer_button_layout.setBackgroundResource(R.color.transparent);
                transfer.setBackgroundResource(R.drawable.transfer1);
                setup_button_layout.setBackgroundResource(R.color.transparent);
                setup.setBackgroundResource(R.drawable.setup1);

                // Reloads the local root: init rebinds the list, local_in_gallery rebuilds the
                // gallery, and dir_path is reset so the back button starts from the root.
                init();
                local_in_gallery();
                local_return.setVisibility(View.GONE);
                create_dir.setVisibility(View.VISIBLE);
                dir_path = "/sdcard/Toaster";
                // Shows the total that StreamTool reports for the local root folder, formatted by
                // File_size_KB_and_MB.
                local_size.setText(File_size_KB_and_MB.KB_and_MB_and_GB(StreamTool.getFileSize(new File("/sdcard/Toaster"))));

            }
        });
        /** 返回 **/
        local_return = (ImageButton) findViewById(R.id.local_FanHui);
        local_return.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cuts the last path segment from dir_path and lists the parent; at the root
                // nothing happens. For example, root/a/b becomes root/a. Once the root is reached,
                // the back button hides and folder creation shows again.
                if (!dir_path.equals("/sdcard/Toaster")) {
                    int last_slash = dir_path.lastIndexOf("/");
                    String lastPath = dir_path.substring(0, last_slash);
                    dir_path = lastPath;
                    browseTo(new File(lastPath));
                    if (dir_path.equals("/sdcard/Toaster")) {
                        local_return.setVisibility(View.GONE);
                        create_dir.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        /** 创建文件夹 **/
        create_dir = (Button) findViewById(R.id.creat_dir);
        create_dir.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Creat_Dialog receives handler and the shared msg field, so its results return as
                // handler messages.
                Creat_Dialog.Creat_dirDialog(ImageSee3Activity.this, handler, msg);
            }
        });

		/*=======Transfer=========*/
        transfer_button_layout = (LinearLayout) findViewById(R.id.Transfer_button_layout);
        transfer_listview = (ListView) findViewById(R.id.transfer_listView);
        transfer_gridview = (GridView) findViewById(R.id.transfer_gridView);
        transfer = (ImageView) findViewById(R.id.transfer);
        transfer_button = (Button) findViewById(R.id.transfer_button);
        transfer_liebiao = (LinearLayout) findViewById(R.id.transfer_liebiao);
        transfer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (transfer_liebiao.getVisibility() == View.GONE) {
                    transfer_liebiao.setVisibility(View.VISIBLE);
                    toaster_liebiao.setVisibility(View.GONE);
                    ipad_liebiao.setVisibility(View.GONE);
                    setup_liebiao.setVisibility(View.GONE);
                } else {
                    toaster_liebiao.setVisibility(View.GONE);
                    ipad_liebiao.setVisibility(View.GONE);
                    setup_liebiao.setVisibility(View.GONE);
                }
                toaster_button_layout.setBackgroundResource(R.color.transparent);
                toaster.setBackgroundResource(R.drawable.toaster1);
                ipad_button_layout.setBackgroundResource(R.color.transparent);
                ipad.setBackgroundResource(R.drawable.ipad1);
                transfer_button_layout.setBackgroundResource(R.color.black);
                transfer.setBackgroundResource(R.drawable.transfer2);
                setup_button_layout.setBackgroundResource(R.color.transparent);
                setup.setBackgroundResource(R.drawable.setup1);

                // With no gate value from OpenAnimActivity the source list stays hidden; otherwise
                // it is shown. init_transfer rebinds the three source entries and resets the
                // selection list.
                if (OpenAnimActivity.app_boolean_value == null) {
                    transfer_listview.setVisibility(View.GONE);
                } else {
                    transfer_listview.setVisibility(View.VISIBLE);
                }
                transfer_gridview.setVisibility(View.GONE);
                init_transfer();
                transfer_return.setVisibility(View.GONE);
            }
        });
        /** 返回 **/
        transfer_return = (ImageButton) findViewById(R.id.transfer_FanHui);
        transfer_return.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back in the transfer tab depends on transfer_path. The "null" sentinel returns
                // from the image grid to the list. Either root literal returns to the three source
                // entries. Any other path moves up one segment: mnt/sdcard/DCIM becomes
                // mnt/sdcard, and the next tap then reaches the source entries.
                if (transfer_path.equals("null")) {
                    transfer_gridview.setVisibility(View.GONE);
                    transfer_listview.setVisibility(View.VISIBLE);
                    transfer_return.setVisibility(View.GONE);

                    if (transferName.size() != 0) {
                        transferName.clear();
                    }
                } else if (transfer_path.equals("/sdcard/Toaster")) {
                    init_transfer();
                    if (transferName.size() != 0) {
                        transferName.clear();
                    }
                    transfer_return.setVisibility(View.GONE);
                } else if (transfer_path.equals("mnt/sdcard")) {
                    init_transfer();
                    if (transferName.size() != 0) {
                        transferName.clear();
                    }
                    transfer_return.setVisibility(View.GONE);
                } else {
                    int last_slash = transfer_path.lastIndexOf("/");
                    String lastPath = transfer_path.substring(0, last_slash);
                    transfer_path = lastPath;
                    init_transfer_two(transfer_path);
                    if (transferName.size() != 0) {
                        transferName.clear();
                    }
                }
            }
        });
        transfer_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens Transfer_UI_Activity only when at least one item is ticked. The picks stay
                // in the static transferName.
                if (transferName.size() != 0) {
                    Intent in = new Intent();
                    in.setClass(ImageSee3Activity.this, Transfer_UI_Activity.class);
                    startActivity(in);
                }
            }
        });

		/*=====setup======*/
        setup_button_layout = (LinearLayout) findViewById(R.id.setup_button_layout);
        setup = (ImageView) findViewById(R.id.setup);
        setup_liebiao = (LinearLayout) findViewById(R.id.setup_liebiao);
        setup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pane switching as the other tab buttons, and the settings pane also
                // refreshes the cache size below.
                if (setup_liebiao.getVisibility() == View.GONE) {
                    setup_liebiao.setVisibility(View.VISIBLE);
                    toaster_liebiao.setVisibility(View.GONE);
                    ipad_liebiao.setVisibility(View.GONE);
                    transfer_liebiao.setVisibility(View.GONE);
                } else {
                    toaster_liebiao.setVisibility(View.GONE);
                    ipad_liebiao.setVisibility(View.GONE);
                    transfer_liebiao.setVisibility(View.GONE);
                }
                toaster_button_layout.setBackgroundResource(R.color.transparent);
                toaster.setBackgroundResource(R.drawable.toaster1);
                ipad_button_layout.setBackgroundResource(R.color.transparent);
                ipad.setBackgroundResource(R.drawable.ipad1);
                transfer_button_layout.setBackgroundResource(R.color.transparent);
                transfer.setBackgroundResource(R.drawable.transfer1);

                setup_button_layout.setBackgroundResource(R.color.black);
                setup.setBackgroundResource(R.drawable.setup2);
                // The cache size is the sum of the lengths of the cache folder's direct children
                // only. listFiles returns null when the folder is missing, which leaves the total
                // at 0.
                long size = 0;
                File file = new File("/sdcard/Toaster_two");
                if (file.listFiles() != null) {
                    for (File files : file.listFiles()) {
                        size += files.length();
                    }
                }
                Cache_Size.setText(File_size_KB_and_MB.KB_and_MB_and_GB(size));
            }
        });
        setup_wifi_Repeater_button = (RelativeLayout) findViewById(R.id.setup_button_1);
        // Each settings row opens its own activity through an explicit intent.
        setup_wifi_Repeater_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ImageSee3Activity.this, Setup_WiFi_Repeater_Mode_Activity.class);
                startActivity(intent);
            }
        });
        setup_AP_button = (RelativeLayout) findViewById(R.id.setup_button_2);
        setup_AP_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ImageSee3Activity.this, Setup_AP_Mode_Activity.class);
                startActivity(intent);
            }
        });
        setup_Advance_Setting = (RelativeLayout) findViewById(R.id.setup_button_3);
        setup_Advance_Setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(ImageSee3Activity.this, Setup_Advance_Activity.class);
                startActivity(in);
            }
        });

        setup_Connection_status_button = (RelativeLayout) findViewById(R.id.setup_button_4);
        setup_Connection_status_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Shows a dialog, then reads the settings text on a worker thread. Newlines are
                // removed, the text is split on "<br>", and each part is split on "=". The OP_MODE
                // and REPEATER_SSID1 values are kept: "OP_MODE=2<br>REPEATER_SSID1=Net" gives
                // OP_mode "2" and OP_ssid "Net", which message 11 then shows.
                dialog1 = new Dialog(ImageSee3Activity.this, R.style.Mydialog);
                dialog1.setContentView(R.layout.alert_dialog);
                dialog1.show();
                new Thread() {
                    public void run() {
                        try {
                            String mode = HttpTool.getString("http://10.10.1.1/Setting.chipsipcmd", null, null, 1);
                            setting_lines = mode.replaceAll("\n", "").split("<br>");

                            for (int i = 0; i < setting_lines.length; i++) {
                                setting_pair = setting_lines[i].split("=");
                                for (int k = 0; k < setting_pair.length; k++) {
                                    if (setting_pair[0].equals("OP_MODE")) {
                                        OP_mode = setting_pair[1];
                                    }
                                    if (setting_pair[0].equals("REPEATER_SSID1")) {
                                        OP_ssid = setting_pair[1];
                                    }
                                }
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = 11;
                            handler.sendMessage(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog1.dismiss();
                        }
                        super.run();
                    }
                }.start();

            }
        });
        setup_Password_Setting = (RelativeLayout) findViewById(R.id.setup_button_5);
        setup_Password_Setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(ImageSee3Activity.this, Setup_PassWord_Change_Activity.class);
                startActivity(in);
            }
        });
        setup_Help = (RelativeLayout) findViewById(R.id.setup_button_6);
        setup_Help.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(ImageSee3Activity.this, Setup_Help_Activity.class);
                startActivity(in);
            }
        });

        setup_User_Feedback = (RelativeLayout) findViewById(R.id.setup_button_9);
        setup_User_Feedback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(ImageSee3Activity.this, Setup_User_Feedback.class);
                startActivity(in);
            }
        });
        setup_Send_Email = (RelativeLayout) findViewById(R.id.setup_button_8);
        setup_Send_Email.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offers a fixed URL as plain text through an app chooser.
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                email.setType("plain/text");

                String url = "https://play.google.com/store/apps/details?id=com.d3&hl=zh_CN";

                email.putExtra(android.content.Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(email, "请选择邮件发送软件"));
            }
        });

        Cache_Size = (TextView) findViewById(R.id.Cache_Size);
        setup_Clean_Cache_layout = (RelativeLayout) findViewById(R.id.setup_button_7);
        setup_bt_Clean_Cache = (Button) findViewById(R.id.Clean_Cache);
        // Asks for confirmation first. On Yes, a worker thread deletes the cache folder through
        // Delete_SDcard_Toaster_two and posts message 17, which resets the shown size to 0B. Both
        // steps run only when File.length reports more than zero for the folder.
        setup_bt_Clean_Cache.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder normalDia = new AlertDialog.Builder(ImageSee3Activity.this);
                normalDia.setMessage("Do you want clean cache ?");
                normalDia.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        new Thread() {
                            public void run() {
                                File file = new File("/sdcard/Toaster_two");
                                if (file.length() > 0) {
                                    Delete_SDcard_Toaster_two.delete_SDcard_Dir(file);

                                    Message msg = handler.obtainMessage();
                                    msg.what = 17;
                                    handler.sendMessage(msg);
                                }
                                super.run();
                            }
                        }.start();
                    }
                });
                normalDia.setNegativeButton("Close", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
                normalDia.create().show();
            }
        });

        local_storage = (TextView) findViewById(R.id.local_storage_size);
        // The quota is stored as a label such as "2.5G" in the preferences file and key read here.
        // With nothing stored, the label shows 2G.
        SharedPreferences sp = getSharedPreferences("Toaster", MODE_WORLD_READABLE);

        String storage_setting = sp.getString("toaster", "");
        if (storage_setting.equals("")) {
            local_storage.setText("2G");
        } else {
            local_storage.setText(storage_setting);
        }
        // Maps the label to bytes using 1024-based units: 2.5G is 2.5 × 1073741824 = 2684354560,
        // and 3.5G is 3758096384. A label outside this table leaves local_storage_value unchanged.
        // The quota dialog below repeats the same table, so the two must change together.
        if (storage_setting.equals("")) {
            local_storage_value = 2L * 1024 * 1024 * 1024;
        } else if (storage_setting.equals("2G")) {
            local_storage_value = 2L * 1024 * 1024 * 1024;
        } else if (storage_setting.equals("2.5G")) {
            local_storage_value = (long) (2.5 * 1024 * 1024 * 1024);
        } else if (storage_setting.equals("3G")) {
            local_storage_value = 3L * 1024 * 1024 * 1024;
        } else if (storage_setting.equals("3.5G")) {
            local_storage_value = (long) (3.5 * 1024 * 1024 * 1024);
        } else if (storage_setting.equals("4G")) {
            local_storage_value = 4L * 1024 * 1024 * 1024;
        }
        setup_Local_Storage_layout = (RelativeLayout) findViewById(R.id.setup_button_10);
        setup_bt_Local_Storage = (Button) findViewById(R.id.local_storage);
        setup_bt_Local_Storage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This local final dialog1 hides the field of the same name, so messages 11 and 18
                // never touch it.
                final Dialog dialog1 = new Dialog(ImageSee3Activity.this, R.style.folder_list_dialog);
                dialog1.setContentView(R.layout.setup_local_storage);
                dialog1.setCanceledOnTouchOutside(true);
                dialog1.show();

                ListView list = (ListView) dialog1.findViewById(R.id.select_local_storage);
                LSAdapter = new Local_storage_ListAdapter(ImageSee3Activity.this);
                list.setAdapter(LSAdapter);

                list.setOnItemClickListener(new OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int poistion, long arg3) {
                        // Unchecks every attached row's radio button and checks the tapped one.
                        // The label is saved with commit, which writes synchronously, and the byte
                        // limit is then recomputed from the same label.
                        dialog1.dismiss();
                        ViewHolder_local_storage holder = (ViewHolder_local_storage) view.getTag();
                        int item_all = parent.getChildCount();
                        for (int i = 0; i < item_all; i++) {
                            View fileview = parent.getChildAt(i);
                            ViewHolder_local_storage holder1 = (ViewHolder_local_storage) fileview.getTag();
                            holder1.rb.setChecked(false);
                        }
                        holder.rb.setChecked(true);
                        SharedPreferences shared = getSharedPreferences("Toaster", MODE_WORLD_READABLE);
                        Editor editor = shared.edit();
                        String value = holder.tv.getText().toString();
                        editor.putString("toaster", value);
                        editor.commit();
                        if (value.equals("")) {
                            local_storage_value = 2L * 1024 * 1024 * 1024;
                        } else if (value.equals("2G")) {
                            local_storage_value = 2L * 1024 * 1024 * 1024;
                        } else if (value.equals("2.5G")) {
                            local_storage_value = (long) (2.5 * 1024 * 1024 * 1024);
                        } else if (value.equals("3G")) {
                            local_storage_value = 3L * 1024 * 1024 * 1024;
                        } else if (value.equals("3.5G")) {
                            local_storage_value = (long) (3.5 * 1024 * 1024 * 1024);
                        } else if (value.equals("4G")) {
                            local_storage_value = 4L * 1024 * 1024 * 1024;
                        }
                        local_storage.setText(holder.tv.getText().toString());
                    }


                });
            }
        });

        fenge_left_right = (TextView) findViewById(R.id.fenge_left_right);
        quanping = (ImageButton) findViewById(R.id.QuanPing_imageView);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        left_layout = (LinearLayout) findViewById(R.id.Left_layout);
        WindowManager windowManager = getWindowManager();
        final Display dm = windowManager.getDefaultDisplay();

        quanping.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Decides which pane fills the screen by comparing pane widths with the display's
                // width and height. If the left pane spans the display, the right pane hides. If
                // the right pane spans it, the first tap brings back the left pane and the divider
                // with three grid columns; a tap with the divider already showing hides the right
                // pane. Otherwise the left pane and the divider hide.
                if (left_layout.getWidth() == dm.getWidth()) {
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.VISIBLE);
                } else if (left_layout.getWidth() == dm.getHeight()) {
                    right_layout.setVisibility(View.GONE);
                    left_layout.setVisibility(View.VISIBLE);
                } else if (right_layout.getWidth() == dm.getWidth()) {
                    if (fenge_left_right.getVisibility() == View.GONE) {
                        left_layout.setVisibility(View.VISIBLE);
                        fenge_left_right.setVisibility(View.VISIBLE);
                        quanping.setImageResource(R.drawable.baritem_left);
                        quanping.setBackgroundResource(R.drawable.return_layout);
                        gridview.setNumColumns(3);
                    } else {
                        right_layout.setVisibility(View.GONE);
                        left_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    left_layout.setVisibility(View.GONE);
                    fenge_left_right.setVisibility(View.GONE);
                    quanping.setImageResource(R.drawable.baritem_right);
                    quanping.setBackgroundResource(R.drawable.return_layout_2);
                    OK_button.setVisibility(View.GONE);
                    gridding_button.setBackgroundResource(R.drawable.gridview_close);
                }
            }
        });
        gallery = (MyGallery) findViewById(R.id.gallery);
        gallery_download_bt = (ImageButton) findViewById(R.id.gallery_download_button);
        gallery_layout = (RelativeLayout) findViewById(R.id.gallery_alllayout);
        gallery_download_layout = (RelativeLayout) findViewById(R.id.gallery_download_layout);
        // Keeps the name label and the download or share target in step with the picture centred
        // in the gallery.
        gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // In remote mode the size also comes from ListAdapter. In local mode only the name
                // and path change, so document_size keeps the last remote value.
                if (name_code == 200) {
                    picture_name.setText(ListAdapter.getPicutreName().get(position));
                    document_path = ListAdapter.getPicutrePaht().get(position);
                    document_size = ListAdapter.getPicutreSize().get(position);
                } else if (name_code == 300) {
                    picture_name.setText(SDCardAdapter.getPicutreName().get(position));
                    document_path = SDCardAdapter.getPicutrePath().get(position);
                }
            }
        });
        gallery_download_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Remote mode downloads the selected picture through the quota check in
                // download_file_to_Pad. The size is narrowed to int, so it passes unchanged only
                // below 2 GiB. Local mode shares this single path.
                if (name_code == 200) {
                    download_file_to_Pad(ImageSee3Activity.this, (String) picture_name.getText(), document_path,
                            (int) document_size, local_storage_value);
                } else if (name_code == 300) {
                    System.out.println("名字啊名字：" + document_path);
                    ArrayList<String> share_paths = new ArrayList<String>();
                    share_paths.add(document_path);

                    showShare(false, null, share_paths);
                }
            }
        });
        // The gate value decides whether the UI is usable. Null, or a value outside every listed
        // range, calls Gone_View. String.compareTo compares lexicographically by char and both
        // bounds are exclusive, so a value equal to a bound counts as outside. All nine ranges are
        // repeated in message 4.
        if (OpenAnimActivity.app_boolean_value == null) {
            Gone_View();
        } else if (OpenAnimActivity.app_boolean_value != null) {
            if ((OpenAnimActivity.app_boolean_value.compareTo("74:72:f2:07:19:d3") > 0 && OpenAnimActivity.app_boolean_value
                    .compareTo("74:72:f2:07:31:42") < 0)
                    || (OpenAnimActivity.app_boolean_value.compareTo("2c:ed:eb:00:3e:1c") > 0 && OpenAnimActivity.app_boolean_value
                    .compareTo("2c:ed:eb:00:84:6b") < 0) || (OpenAnimActivity.app_boolean_value.compareTo("2c:ed:eb:00:00:00") > 0 &&
                    OpenAnimActivity.app_boolean_value.compareTo("2c:ed:eb:00:3e:1b") < 0)
                    || (OpenAnimActivity.app_boolean_value.compareTo("74:72:f2:07:6d:16") > 0 && OpenAnimActivity.app_boolean_value
                    .compareTo("74:72:f2:07:89:cb") < 0) || (OpenAnimActivity.app_boolean_value.compareTo("74:72:f2:06:4f:17") > 0 &&
                    OpenAnimActivity.app_boolean_value.compareTo("74:72:f2:06:5e:52") < 0)
                    || (OpenAnimActivity.app_boolean_value.compareTo("74:72:f2:07:8a:68") > 0 && OpenAnimActivity.app_boolean_value
                    .compareTo("74:72:f2:07:97:c6") < 0) || (OpenAnimActivity.app_boolean_value.compareTo("74:72:f2:0f:47:22") > 0 &&
                    OpenAnimActivity.app_boolean_value.compareTo("74:72:f2:0f:5e:91") < 0)
                    || (OpenAnimActivity.app_boolean_value.compareTo("74:72:f2:01:15:e0") > 0 && OpenAnimActivity.app_boolean_value
                    .compareTo("74:72:f2:01:18:9c") < 0) || (OpenAnimActivity.app_boolean_value.compareTo("2c:ed:eb:00:84:6c") > 0 &&
                    OpenAnimActivity.app_boolean_value.compareTo("2c:ed:eb:00:9c:8f") < 0)) {
            } else {
                // Every view Gone_View hides has already been found above, even though the grid
                // views below have not.
                Gone_View();
            }
        }
        gridview_layout = (RelativeLayout) findViewById(R.id.gridView_alllayout);
        gridview = (GridView) findViewById(R.id.gridView);
        gridding_button = (ImageButton) findViewById(R.id.gridding_button);
        duoxuan = (ImageButton) findViewById(R.id.duoxuan_button);
        OK_button = (ImageButton) findViewById(R.id.ok_button);
        download_jindutiao_layout = (RelativeLayout) findViewById(R.id.download_jindutiao_layout);
        jindutiao = (ProgressBar) findViewById(R.id.download_jindutiao);
        numb = (TextView) findViewById(R.id.download_numb);
        // Toggles between grid and gallery, then binds the grid to the current mode's pictures.
        gridding_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (gridview_layout.getVisibility() == View.GONE) {
                    gridview_layout.setVisibility(View.VISIBLE);
                    duoxuan.setVisibility(View.VISIBLE);
                    OK_button.setVisibility(View.GONE);
                    duoxuan.setImageResource(R.drawable.duoxuan1);
                    duoXuan_code = 100;
                    picture_name.setVisibility(View.GONE);
                    gallery_layout.setVisibility(View.GONE);
                    gridding_button.setBackgroundResource(R.drawable.gridview_close);
                } else if (gridview_layout.getVisibility() == View.VISIBLE) {
                    gridview_layout.setVisibility(View.GONE);
                    picture_name.setVisibility(View.VISIBLE);
                    gallery_layout.setVisibility(View.VISIBLE);
                    gridding_button.setBackgroundResource(R.drawable.gridview_open);
                }
                // The remote grid adapter is built once and refreshed with setNotify; the local
                // one is refreshed with dataChange. If the current mode has no pictures, the grid
                // keeps whatever adapter it had before.
                if (name_code == 200 && ListAdapter.getPicutreName().size() != 0) {
                    if (grid_Toaster_adapter == null) {
                        grid_Toaster_adapter = new GridView_ToasterAdapter(ImageSee3Activity.this, gridview, ListAdapter.getPicutreName(), ListAdapter.getPicutrePaht());
                        gridview.setAdapter(grid_Toaster_adapter);
                    } else {
                        grid_Toaster_adapter.setNotify(ListAdapter.getPicutreName(), ListAdapter.getPicutrePaht());
                        gridview.setAdapter(grid_Toaster_adapter);
                    }
                }
                if (name_code == 300 && SDCardAdapter.getPicutreName().size() != 0) {
                    if (grid_local_adapter == null) {
                        grid_local_adapter =
                                new GridView_localAdapter(ImageSee3Activity.this, gridview, SDCardAdapter.getPicutreName(),
                                        SDCardAdapter.getPicutrePath());
                        gridview.setAdapter(grid_local_adapter);
                    } else {
                        grid_local_adapter.dataChange(SDCardAdapter.getPicutreName(), SDCardAdapter.getPicutrePath());
                        gridview.setAdapter(grid_local_adapter);
                    }
                }
            }
        });
        // name_code picks the picture lists and duoXuan_code picks the tap action. In browsing
        // mode a tap opens the tapped position in the gallery.
        gridview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                if (name_code == 200) {
                    if (duoXuan_code == 100) {
                        picture_name.setVisibility(View.VISIBLE);
                        gridview_layout.setVisibility(View.GONE);
                        gallery_layout.setVisibility(View.VISIBLE);
                        gridding_button.setBackgroundResource(R.drawable.gridview_open);
                        duoxuan.setVisibility(View.GONE);
                        OK_button.setVisibility(View.GONE);
                        gallery.setSelection(position);

                    } else if (duoXuan_code == 200) {
                        // Selection is kept in three places: the row's tick view, the adapter's
                        // static isSelected map keyed by position, and the duoXuan lists.
                        ViewHolder4 holder = (ViewHolder4) view.getTag();
                        if (holder.duiHao.getVisibility() == View.GONE) {
                            holder.duiHao.setVisibility(View.VISIBLE);
                            GridView_ToasterAdapter.isSelected.put(position, true);
                            duoXuan_Paths.add(ListAdapter.getPicutrePaht().get(position));
                            duoXuan_Names.add(ListAdapter.getPicutreName().get(position));
                            duoxuan_Sizes.add(ListAdapter.getPicutreSize().get(position));
                        } else if (holder.duiHao.getVisibility() == View.VISIBLE) {
                            holder.duiHao.setVisibility(View.GONE);
                            GridView_ToasterAdapter.isSelected.put(position, false);
                            // remove is called with objects, so ArrayList.remove(Object) deletes
                            // the first equal element. For the Long sizes this removes a matching
                            // value, not an index, and the sum used by the quota check is the same
                            // either way.
                            duoXuan_Paths.remove(ListAdapter.getPicutrePaht().get(position));
                            duoXuan_Names.remove(ListAdapter.getPicutreName().get(position));
                            duoxuan_Sizes.remove(ListAdapter.getPicutreSize().get(position));
                        }
                    }
                } else if (name_code == 300) {
                    if (duoXuan_code == 100) {
                        picture_name.setVisibility(View.VISIBLE);
                        gridview_layout.setVisibility(View.GONE);
                        gallery_layout.setVisibility(View.VISIBLE);
                        gridding_button.setBackgroundResource(R.drawable.gridview_open);
                        duoxuan.setVisibility(View.GONE);
                        OK_button.setVisibility(View.GONE);
                        gallery.setSelection(position);

                    } else if (duoXuan_code == 200) {
                        GridView_localAdapter.ViewHolder422 holder = (ViewHolder422) view.getTag();
                        if (holder.duiHao.getVisibility() == View.GONE) {
                            // A fourth tick is refused with a dialog; unticking a picture frees a
                            // slot.
                            if (duoXuan_SharePaths.size() == 3) {
                                Create_Ok_Dialog.Create_OK_Dialog(ImageSee3Activity.this, "Can only choose three images at most！");
                            } else {
                                holder.duiHao.setVisibility(View.VISIBLE);
                                GridView_localAdapter.isSelected.put(position, true);
                                duoXuan_SharePaths.add(SDCardAdapter.getPicutrePath().get(
                                        position));
                            }
                        } else if (holder.duiHao.getVisibility() == View.VISIBLE) {
                            holder.duiHao.setVisibility(View.GONE);
                            GridView_localAdapter.isSelected.put(position, false);
                            duoXuan_SharePaths.remove(SDCardAdapter.getPicutrePath().get(
                                    position));
                        }
                    }
                }
            }
        });
        duoxuan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entering selection mode creates fresh lists, so leaving and re-entering drops
                // earlier picks. Leaving only hides OK. The OK icon is set per mode: download for
                // remote, share for local.
                if (name_code == 200) {
                    OK_button.setImageResource(R.drawable.oktubiao);
                    if (duoXuan_code == 100) {
                        duoXuan_Paths = new ArrayList<String>();
                        duoXuan_Names = new ArrayList<String>();
                        duoxuan_Sizes = new ArrayList<Long>();
                        OK_button.setVisibility(View.VISIBLE);
                        duoxuan.setImageResource(R.drawable.duoxuan2);
                        grid_Toaster_adapter.setNotify();
                        duoXuan_code = 200;

                    } else if (duoXuan_code == 200) {
                        OK_button.setVisibility(View.GONE);
                        duoxuan.setImageResource(R.drawable.duoxuan1);
                        grid_Toaster_adapter.setNotify();
                        duoXuan_code = 100;
                    }
                } else if (name_code == 300) {
                    OK_button.setImageResource(R.drawable.share_bt);
                    if (duoXuan_code == 100) {
                        duoXuan_SharePaths = new ArrayList<String>();
                        OK_button.setVisibility(View.VISIBLE);
                        duoxuan.setImageResource(R.drawable.duoxuan2);
                        grid_local_adapter.setNotify();
                        duoXuan_code = 200;
                    } else if (duoXuan_code == 200) {
                        OK_button.setVisibility(View.GONE);
                        duoxuan.setImageResource(R.drawable.duoxuan1);
                        grid_local_adapter.setNotify();
                        duoXuan_code = 100;
                    }
                }
            }
        });

        OK_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (name_code == 200) {
                    // Adds the selected sizes to the current local total. For example, 1,900 MiB
                    // already stored plus 150 MiB selected makes 2,050 MiB, which is over the
                    // 2,048 MiB of a 2G limit: a dialog shows and nothing downloads. An exception
                    // inside the check is logged and the check is skipped.
                    long size = 0;
                    try {
                        long local_fileSize = StreamTool.getFileSize(new File("/sdcard/Toaster"));
                        for (int i = 0; i < duoxuan_Sizes.size(); i++) {
                            size = size + duoxuan_Sizes.get(i);
                        }
                        if ((local_fileSize + size) > local_storage_value) {

                            Create_Ok_Dialog.Create_OK_Dialog(ImageSee3Activity.this, "Local stroage over " +
                                    File_size_KB_and_MB.KB_and_MB_and_GB(local_storage_value) + ", please clean local file or change local storage size in setup!");
                            return;
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // browseTo refills sdCardFileitem with the local root's entries for the folder
                    // dialog. It also moves current_dir and the transfer lists to the root.
                    browseTo(new File("/sdcard/Toaster"));

                    // Checked in order: an empty selection shows a prompt. An empty local root
                    // opens the create-folder dialog, which reports back through handler.
                    // Otherwise the folder chooser opens.
                    if (duoXuan_Names.size() == 0) {
                        Create_Ok_Dialog.Create_OK_Dialog(ImageSee3Activity.this, "Please select images to download !");
                    } else if (sdCardFileitem.size() == 0) {
                        Create_Ok_Dialog.Create_flofer_Dialog(ImageSee3Activity.this, "Please Create Folder!", handler, msg);

                    } else {
                        final Dialog dialog1 = new Dialog(ImageSee3Activity.this, R.style.folder_list_dialog);
                        dialog1.setContentView(R.layout.select_path);
                        dialog1.setCanceledOnTouchOutside(true);

                        ListView list = (ListView) dialog1.findViewById(R.id.select_path1);
                        Button creat_folder = (Button) dialog1.findViewById(R.id.creat_folder11);
                        D_folder_Adapter = new Download_folder_listAdapter(ImageSee3Activity.this, sdCardFileitem);
                        list.setAdapter(D_folder_Adapter);

                        dialog1.show();
                        list.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {

                                dialog1.dismiss();

                                // Only one multi-download runs at a time. A visible progress
                                // layout marks a running download, and a second request is turned
                                // away.
                                if (download_jindutiao_layout.getVisibility() == View.VISIBLE) {
                                    AlertDialog.Builder normalDia = new AlertDialog.Builder(ImageSee3Activity.this);
                                    normalDia.setTitle("");
                                    normalDia.setMessage(" Download in progress!");
                                    normalDia.setPositiveButton("OK", null);
                                    normalDia.setCancelable(false);
                                    normalDia.create().show();
                                } else {
                                    // The chosen entry's path becomes select_path, which the
                                    // download thread and message 16 both read.
                                    select_path = ((SDCardFileItem) adapterView.getItemAtPosition(position)).getPath();
                                    if (duoXuan_Paths.size() != 0) {
                                        download_jindutiao_layout.setVisibility(View.VISIBLE);
                                        // The bar's maximum is the number of files, and the
                                        // counter starts at 1/n before the first file finishes.
                                        jindutiao.setProgress(0);
                                        jindutiao.setMax(duoXuan_Paths.size());
                                        numb.setText(p_numb + "/" + duoXuan_Paths.size());

                                        // Downloads the files one after another on a worker
                                        // thread. After each file it posts message 12 with the
                                        // zero-based index in arg1. The first IOException, from
                                        // the request or from DuoXuanPictures_download, ends the
                                        // loop and posts message 16; later files are not tried.
                                        duoxuanThread = new Thread() {
                                            public void run() {

                                                try {
                                                    for (int i = 0; i < duoXuan_Paths.size(); i++) {
                                                        InputStream in =
                                                                HttpTool.getStream("http://10.10.1.1" + duoXuan_Paths.get(i), null,
                                                                        null, 1);

                                                        DuoXuanPictures_download(duoXuan_Names.get(i), select_path, in);
                                                        Message msg = handler.obtainMessage();
                                                        msg.what = 12;
                                                        msg.arg1 = i;
                                                        handler.sendMessage(msg);

                                                    }

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    Message msg = handler.obtainMessage();
                                                    msg.what = 16;
                                                    System.out.println("出问题了。下载是不是还要接着继续");
                                                    handler.sendMessage(msg);

                                                }
                                                super.run();
                                            }

                                        };
                                        duoxuanThread.start();

                                    }
                                }
                            }
                        });
                        creat_folder.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Opens the create-folder dialog in its mode 2 and closes the
                                // chooser.
                                Creat_Dialog.d_Creat_dirDialog(ImageSee3Activity.this, 2, null, 0, null, null, handler, msg);
                                dialog1.dismiss();
                            }
                        });
                    }
                } else if (name_code == 300) {
                    // Shares the ticked local paths, at most three; with none ticked nothing
                    // happens.
                    if (duoXuan_SharePaths.size() != 0) {

                        showShare(false, null, duoXuan_SharePaths);
                    }
                }
            }
        });
    }

    /**
     * Kept so the failure dialog in message 16 can stop the multi-download thread.
     */
    private Thread duoxuanThread;
    /**
     * Created with the activity, on the main thread, so messages posted by worker threads and
     * timers are handled on the main thread in posting order. Each msg.what value stands for one
     * event, described at its case.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Root storage list from ToasterSD: rebinds the list, hides back and resets the
                // title. Under the running timer this replaces any folder listing on every tick.
                case 1:
                    updateUI((List<String>) msg.obj);
                    if (FanHui.getVisibility() == View.VISIBLE) {
                        FanHui.setVisibility(View.GONE);
                    }
                    toaster_textview.setText("Toaster");
                    break;
                // A folder listing from getDir: a new ListAdapter is bound and the title is copied
                // from the tapped row's DirName.
                case 2:
                    ListRoot list = (ListRoot) msg.obj;
                    listview_adapter = new ListAdapter(ImageSee3Activity.this, list, toaster_listview);
                    toaster_listview.setAdapter(listview_adapter);

                    toaster_textview.setText(DirName.getText());

                    if (progress_bar.getVisibility() == View.VISIBLE) {
                        progress_bar.setVisibility(View.GONE);
                    }
                    picture_name.setText("");
                    // If the new listing has pictures, the gallery opens on them and the grid
                    // button appears; otherwise every picture view hides.
                    if (ListAdapter.getPicutreName().size() != 0) {
                        gallery_layout.setVisibility(View.VISIBLE);
                        gridding_button.setVisibility(View.VISIBLE);
                        gridding_button.setBackgroundResource(R.drawable.gridview_open);
                        duoxuan.setVisibility(View.GONE);
                        OK_button.setVisibility(View.GONE);
                        gridview_layout.setVisibility(View.GONE);
                        toaster_gridview_button.setVisibility(View.VISIBLE);
                        if (gall_Toaster == null) {
                            gall_Toaster =
                                    new Gallery_ToasterAdapter(ImageSee3Activity.this, gallery, ListAdapter.getPicutreName(),
                                            ListAdapter.getPicutrePaht());
                            gallery.setAdapter(gall_Toaster);
                        } else {
                            gall_Toaster.setNotify(ListAdapter.getPicutreName(), ListAdapter.getPicutrePaht());
                            gallery.setAdapter(gall_Toaster);
                        }
                    } else {
                        gallery_layout.setVisibility(View.GONE);
                        gridding_button.setVisibility(View.GONE);
                        duoxuan.setVisibility(View.GONE);
                        OK_button.setVisibility(View.GONE);
                        gridview_layout.setVisibility(View.GONE);
                        toaster_gridview_button.setVisibility(View.GONE);
                    }

                    break;
                // getDir failed: the root list reloads, a not-connected toast shows and polling
                // restarts.
                case 3:
                    ToasterSD();
                    Toast.makeText(ImageSee3Activity.this, R.string.Not_Connected, 1000).show();
                    if (progress_bar.getVisibility() == View.VISIBLE) {
                        progress_bar.setVisibility(View.GONE);
                    }

                    time.cancel();
                    getTimer();
                    break;
                // Gate check from getapp_values. A null or empty value calls Gone_View. A value
                // inside one of the nine exclusive ranges calls visible_View: "74:72:f2:07:20:00"
                // is above "74:72:f2:07:19:d3" because '2' > '1' at index 12, and below
                // "74:72:f2:07:31:42". Any other value calls Gone_View.
                case 4:
                    String value = (String) msg.obj;
                    if (value == null || value == "") {
                        Gone_View();
                    } else if (value == null && value == "") {
                    } else if ((value.compareTo("74:72:f2:07:19:d3") > 0 && value.compareTo("74:72:f2:07:31:42") < 0)
                            || (value.compareTo("2c:ed:eb:00:3e:1c") > 0 && value.compareTo("2c:ed:eb:00:84:6b") < 0)
                            || (value.compareTo("2c:ed:eb:00:00:00") > 0 && value.compareTo("2c:ed:eb:00:3e:1b") < 0)
                            || (value.compareTo("74:72:f2:07:6d:16") > 0 && value.compareTo("74:72:f2:07:89:cb") < 0)
                            || (value.compareTo("74:72:f2:06:4f:17") > 0 && value.compareTo("74:72:f2:06:5e:52") < 0)
                            || (value.compareTo("74:72:f2:07:8a:68") > 0 && value.compareTo("74:72:f2:07:97:c6") < 0)
                            || (value.compareTo("74:72:f2:0f:47:22") > 0 && value.compareTo("74:72:f2:0f:5e:91") < 0)
                            || (value.compareTo("74:72:f2:01:15:e0") > 0 && value.compareTo("74:72:f2:01:18:9c") < 0)
                            || (value.compareTo("2c:ed:eb:00:84:6c") > 0 && value.compareTo("2c:ed:eb:00:9c:8f") < 0)) {
                        visible_View();
                    } else {
                        Gone_View();
                    }
                    break;
                // Reloads the root list and restarts polling.
                case 5:
                    ToasterSD();
                    time.cancel();
                    getTimer();
                    break;
                // Parent listing from the back button. The remote row selection is cleared because
                // the rows are new.
                case 6:
                    ListRoot lists = (ListRoot) msg.obj;
                    listview_return_adapter_2 = new ListAdapter(ImageSee3Activity.this, lists, toaster_listview);
                    toaster_listview.setAdapter(listview_return_adapter_2);
                    fileview = -1;
                    // For each of the two recognised chanPin1 values, the three storage ids get
                    // fixed labels. Any other path is titled by its last segment, so "sdb1/DCIM"
                    // gives "DCIM". For any other chanPin1 value the title is left as it was.
                    if (chanPin1.equals("Toaster")) {
                        if (new_url.equals("sdb1")) {
                            toaster_textview.setText("SD 1");
                        } else if (new_url.equals("sda1")) {
                            toaster_textview.setText("SD 2");
                        } else if (new_url.equals("sdc1")) {
                            toaster_textview.setText("USB");
                        } else {
                            int last_slash = new_url.lastIndexOf("/");
                            String folder_name = new_url.substring(last_slash + 1, new_url.length());
                            toaster_textview.setText(folder_name);
                        }
                    } else if (chanPin1.equals("Toastermega")) {
                        if (new_url.equals("sdb1")) {
                            toaster_textview.setText("SD");
                        } else if (new_url.equals("sda1")) {
                            toaster_textview.setText("CF");
                        } else if (new_url.equals("sdc1")) {
                            toaster_textview.setText("USB");
                        } else {
                            int last_slash = new_url.lastIndexOf("/");
                            String folder_name = new_url.substring(last_slash + 1, new_url.length());
                            toaster_textview.setText(folder_name);
                        }
                    }
                    if (progress_bar.getVisibility() == View.VISIBLE) {
                        progress_bar.setVisibility(View.GONE);
                    }

                    if (ListAdapter.getPicutreName().size() != 0) {
                        gallery_layout.setVisibility(View.VISIBLE);
                        gridding_button.setVisibility(View.VISIBLE);
                        gridding_button.setBackgroundResource(R.drawable.gridview_open);
                        gridview_layout.setVisibility(View.GONE);
                        duoxuan.setVisibility(View.GONE);
                        OK_button.setVisibility(View.GONE);
                        toaster_gridview_button.setVisibility(View.VISIBLE);
                        if (gall_Toaster == null) {
                            gall_Toaster =
                                    new Gallery_ToasterAdapter(ImageSee3Activity.this, gallery, ListAdapter.getPicutreName(),
                                            ListAdapter.getPicutrePaht());
                        } else {
                            gall_Toaster.setNotify(ListAdapter.getPicutreName(), ListAdapter.getPicutrePaht());
                        }
                        gallery.setAdapter(gall_Toaster);
                    } else {
                        gallery_layout.setVisibility(View.GONE);
                        gridding_button.setVisibility(View.GONE);
                        duoxuan.setVisibility(View.GONE);
                        OK_button.setVisibility(View.GONE);
                        gridview_layout.setVisibility(View.GONE);
                        toaster_gridview_button.setVisibility(View.GONE);
                    }
                    break;
                // Messages 7 and 8 show their toasts through ListAdapter.context rather than
                // through this activity.
                case 7:
                    Toast.makeText(ListAdapter.context, "Download  Complete !", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(ListAdapter.context, "Download failure!", Toast.LENGTH_SHORT).show();
                    break;
                // Document or audio download finished: the cached copy opens through getFileType
                // if it exists, and the shared progress dialog is dismissed.
                case 9:
                    File showFile = new File("/sdcard/Toaster_two/" + name_all);
                    String document_filepath = "/sdcard/Toaster_two/" + name_all;
                    if (showFile.exists()) {
                        System.out.println("打开文件3");
                        getFileType(name_all, document_filepath);
                    }
                    dialog.dismiss();
                    break;
                // Download failure. Unlike message 3, polling is cancelled and not restarted here,
                // so the root list reloads once and then stays until refresh or back calls
                // getTimer.
                case 10:
                    ToasterSD();
                    Toast.makeText(ImageSee3Activity.this, R.string.Not_Connected, 2000).show();
                    time.cancel();
                    break;

                // Shows the parsed mode and SSID, then closes the loading dialog.
                case 11:
                    dialog_op_mode(OP_mode, OP_ssid);
                    dialog1.dismiss();
                    break;
                // Progress for one finished file. With three files, arg1 values 0, 1 and 2 give
                // progress 1, 2 and 3 and text "1/3" to "3/3". At 3 the layout hides and the lists
                // clear. If the destination is the folder on screen, it is relisted after each
                // file.
                case 12:
                    jindutiao.setProgress(p_numb + msg.arg1);
                    numb.setText((p_numb + msg.arg1) + "/" + duoXuan_Paths.size());
                    if (dir_path.equals(select_path)) {
                        browseTo(new File(dir_path));
                    }
                    if ((p_numb + msg.arg1) == duoXuan_Paths.size()) {
                        download_jindutiao_layout.setVisibility(View.GONE);

                        grid_Toaster_adapter.setNotify();
                        duoXuan_Paths.clear();
                        duoXuan_Names.clear();
                        duoxuan_Sizes.clear();
                    }
                    break;

                // Messages 13 and 14 relist the folder shown in the local tab.
                case 13:
                    browseTo(new File(dir_path));
                    break;
                case 14:
                    browseTo(new File(dir_path));
                    break;

                // Relists the local folder and reopens the multi-download folder chooser, passing
                // it the current selection lists, progress views and folder list.
                case 15:
                    browseTo(new File(dir_path));
                    Creat_Dialog.Select_folderDuoxuanDialog(ImageSee3Activity.this, handler, msg, D_folder_Adapter, numb,
                            download_jindutiao_layout, duoXuan_Paths, jindutiao, duoXuan_Names, p_numb, sdCardFileitem);


                    break;
                // Runs cleanup on a worker thread. A file in select_path whose name is in the
                // selection and whose length differs from the expected size is deleted, which
                // removes a partly written picture: a 3,000-byte file expected at 5,000 bytes
                // goes. Names not yet written are skipped by isFile.
                case 16:
                    new Thread() {
                        public void run() {
                            for (int i = 0; i < duoXuan_Paths.size(); i++) {
                                File file = new File(select_path, duoXuan_Names.get(i));
                                if (file.isFile()) {
                                    if (file.length() != duoxuan_Sizes.get(i)) {
                                        file.delete();
                                    }
                                }
                            }

                            super.run();
                        }
                    }.start();

                    // The dialog cannot be dismissed by back. OK stops the download thread if it
                    // is still alive, clears the reference and hides the progress layout.
                    AlertDialog.Builder normalDia = new AlertDialog.Builder(ImageSee3Activity.this);
                    normalDia.setTitle("Warning!");
                    normalDia.setMessage("Connection Failure, Download Stop!");
                    normalDia.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (duoxuanThread != null) {
                                if (duoxuanThread.isAlive()) {
                                    duoxuanThread.stop();
                                    duoxuanThread = null;
                                }
                            }
                            download_jindutiao_layout.setVisibility(View.GONE);
                        }
                    });
                    normalDia.setCancelable(false);
                    normalDia.create().show();
                    break;
                // Cache cleanup finished: the size label is reset to 0B and a success dialog
                // shows.
                case 17:
                    Cache_Size.setText("0B");
                    Create_Ok_Dialog.Create_OK_Dialog(ImageSee3Activity.this, "Clean Cache Successful!");
                    break;
                // A share object built elsewhere arrives in msg.obj. The field dialog1 must
                // already exist, because it is dismissed before the share UI opens.
                case 18:
                    dialog1.dismiss();
                    OnekeyShare oks = (OnekeyShare) msg.obj;
                    oks.show(ImageSee3Activity.this);
                    break;
                // getapp_values hit a network error, so the UI is treated as not connected.
                case 44:
                    Gone_View();
            }

        }

    };
    /**
     * True while no not-connected dialog is open. Gone_View clears it and Continue sets it back,
     * so repeated calls open only one dialog.
     */
    private boolean show = true;

    /**
     * Shows a not-connected dialog that cannot be cancelled by back, and hides the remote list,
     * the transfer views and every settings row. While that dialog is open, later calls do
     * nothing. Quit finishes the activity; Continue leaves the views hidden until visible_View
     * runs.
     */
    private void Gone_View() {
        if (show) {
            show = false;
            AlertDialog.Builder normalDia = new AlertDialog.Builder(this);
            normalDia.setTitle(R.string.Warning);
            normalDia.setMessage(R.string.Not_Connected);
            normalDia.setPositiveButton("Continue", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    show = true;
                }
            });
            normalDia.setNegativeButton("Quit", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    finish();
                }
            });
            normalDia.setCancelable(false);
            normalDia.create().show();
            toaster_listview.setVisibility(View.GONE);
            transfer_button.setVisibility(View.GONE);
            transfer_listview.setVisibility(View.GONE);
            setup_wifi_Repeater_button.setVisibility(View.GONE);
            setup_AP_button.setVisibility(View.GONE);
            setup_Connection_status_button.setVisibility(View.GONE);
            setup_Password_Setting.setVisibility(View.GONE);
            setup_Help.setVisibility(View.GONE);
            setup_Advance_Setting.setVisibility(View.GONE);
            setup_Clean_Cache_layout.setVisibility(View.GONE);
            setup_Local_Storage_layout.setVisibility(View.GONE);
            setup_Send_Email.setVisibility(View.GONE);
            setup_User_Feedback.setVisibility(View.GONE);
        }
    }

    /**
     * Shows again every view that Gone_View hides. It does not touch show or any open dialog.
     */
    private void visible_View() {
        toaster_listview.setVisibility(View.VISIBLE);
        transfer_button.setVisibility(View.VISIBLE);
        transfer_listview.setVisibility(View.VISIBLE);
        setup_wifi_Repeater_button.setVisibility(View.VISIBLE);
        setup_AP_button.setVisibility(View.VISIBLE);
        setup_Connection_status_button.setVisibility(View.VISIBLE);
        setup_Password_Setting.setVisibility(View.VISIBLE);
        setup_Help.setVisibility(View.VISIBLE);
        setup_Advance_Setting.setVisibility(View.VISIBLE);
        setup_Clean_Cache_layout.setVisibility(View.VISIBLE);
        setup_Local_Storage_layout.setVisibility(View.VISIBLE);
        setup_Send_Email.setVisibility(View.VISIBLE);
        setup_User_Feedback.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels the polling timer so it stops running ToasterSD for this activity, and releases
     * ShareSDK.
     */
    @Override
    protected void onDestroy() {
        time.cancel();
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    /**
     * Back opens a quit confirmation instead of leaving; OK finishes the activity. Every key
     * returns false, and super.onKeyDown is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AlertDialog quit_dialog = new AlertDialog.Builder(this).setIcon(R.drawable.small_app_icon).setTitle(R.string.Warning)
                        .setMessage("Please confirm if you want to quit?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
                quit_dialog.show();

                break;
        }
        return false;
    }

    /**
     * Both cases find the row through sdCardAdapter and name the file relative to current_dir.
     * MENUDELETE deletes a single file with File.delete; id 5 deletes a folder through
     * Delete_SDcard_Toaster_two. Both then refresh the size label and relist current_dir.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENUDELETE: {
                // 这样就可以获取到用户对哪个条目进行操作的了
                AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
                int position = info.position;
                String item_file_Name = ((SDCardFileItem) sdCardAdapter.getItem(position)).getFilename();
                File clickedFile = new File(current_dir, item_file_Name);
                clickedFile.delete();
                local_size.setText(File_size_KB_and_MB.KB_and_MB_and_GB(StreamTool.getFileSize(new File("/sdcard/Toaster"))));

                // 重新加载文件列表
                browseTo(current_dir);
            }
            break;
            case 5: {
                // 这样就可以获取到用户对哪个条目进行操作的了
                AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
                int position = info.position;
                String item_file_Name = ((SDCardFileItem) sdCardAdapter.getItem(position)).getFilename();
                File clickedFile = new File(current_dir, item_file_Name);
                Delete_SDcard_Toaster_two.delete_SDcard_Dir(clickedFile);
                local_size.setText(File_size_KB_and_MB.KB_and_MB_and_GB(StreamTool.getFileSize(new File("/sdcard/Toaster"))));

                // 重新加载文件列表
                browseTo(current_dir);
            }

            break;
        }
        return super.onContextItemSelected(item);

    }

    /**
     * The thread most recently started by getDir.
     */
    Thread download_Thread = null;
    private XStream xstream;

    /**
     * Null data clears the list. Otherwise Return_SD_Type shapes the storage list using chanPin1,
     * and a new FileAdapter shows it; the adapter also receives the timer, gallery, gallery layout
     * and detector.
     */
    private void updateUI(List<String> SD_obj) {
        if (SD_obj != null) {
            SDAdapter =
                    new FileAdapter(this, Return_SD_Type.getSD(SD_obj, chanPin1), toaster_listview, time, gallery,
                            gallery_layout, detector, chanPin1);
            toaster_listview.setAdapter(SDAdapter);
        } else {
            toaster_listview.setAdapter(null);
        }
    }

    // 获取Toaster内容
    private void ToasterSD() {
        // Sends two requests in order on a worker thread. The first sets chanPin1, which updateUI
        // needs; the second lists the storages, and only then is message 1 posted. substring(6,
        // length - 8) drops a 6-character head and an 8-character tail, with the end measured on
        // the raw response before newlines are removed. On IOException nothing is posted.
        new Thread() {
            public void run() {
                try {
                    String chanPin =
                            HttpTool.getString("http://10.10.1.1/VSTR.chipsipcmd", null, null, 2);
                    chanPin1 = chanPin.replaceAll("\n", "").substring(6, chanPin.length() - 8);
                    String content =
                            HttpTool.getString("http://10.10.1.1/http_phote.asp", null, null, 2);
                    List<String> storages = Incision_String_Tool.incision_String(content);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = storages;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Loads the remote folder at file_path. The XML is parsed with xstream and posted as message
     * 2; any exception, including a parse error, posts message 3 instead. The busy flag is set
     * back on both paths before finally sends the message.
     */
    private void getDir() {
        if (onclick_response) {
            onclick_response = false;
            fileview = -1;
            if (progress_bar.getVisibility() == View.GONE) {
                progress_bar.setVisibility(View.VISIBLE);
            }
            download_Thread = new Thread() {
                public void run() {
                    Message msg = handler.obtainMessage();
                    try {
                        String xml =
                                HttpTool.getString("http://10.10.1.1/:" + file_path + "/:.xml", null, null, 1);
                        ListRoot list = (ListRoot) xstream.fromXML(xml);
                        msg = handler.obtainMessage();
                        msg.what = 2;
                        msg.obj = list;
                        onclick_response = true;

                    } catch (Exception e) {
                        msg.what = 3;
                        onclick_response = true;
                    } finally {
                        handler.sendMessage(msg);
                    }
                }
            };
            download_Thread.start();

        }
    }

    /**
     * Saves the stream as name in the cache folder under the external storage root, creating that
     * one folder level if needed. Nothing is written when storage is not mounted, and save errors
     * are only logged.
     */
    public void getPicture(String name, InputStream in_stream) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File root = Environment.getExternalStorageDirectory();
            File dir = new File(root, "Toaster_two");
            if (!dir.exists()) {
                dir.mkdir();
            }
            String path1 = dir.getAbsolutePath() + "/" + name;
            try {
                StreamTool.save(in_stream, path1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** 多选 **/
    public static void DuoXuanPictures_download(String name, String path, InputStream in_stream) throws IOException {
        // Creates the local root folder if it is missing, then saves to path/name, where path is
        // the chosen destination. The IOException is rethrown so the caller's loop stops at the
        // first failure. If storage is not mounted, the method returns without reading the stream.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File root = Environment.getExternalStorageDirectory();
            File dir = new File(root, "Toaster");
            if (!dir.exists()) {
                dir.mkdir();
            }
            try {
                StreamTool.save(in_stream, path + "/" + name);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Opens a remote document through a cached copy in the cache folder. The fetch runs on a
     * worker thread; message 9 then opens the saved file and message 10 reports a failure.
     */
    private void getDocument(String name, String path, int size) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (onclick_response) {
            onclick_response = false;
            name_all = name;
            path_all = path;
            String exist_file_path = "/sdcard/Toaster_two/" + name_all;
            File exist_file = new File(exist_file_path);
            int exist_size = (int) exist_file.length();
            // The cached copy is reused only when its length equals the size from the listing. A
            // 1,500-byte cache for a 1,500-byte entry opens at once; a 1,200-byte cache is fetched
            // again and overwritten. Both sizes are ints, so this comparison holds only below 2
            // GiB.
            if (exist_file.exists()) {
                if (exist_size == size) {
                    getFileType(name_all, exist_file_path);
                    onclick_response = true;
                }
                if (exist_size != size) {
                    dialog.show();
                    new Thread() {
                        public void run() {
                            Message msg = handler.obtainMessage();
                            try {
                                in_stream =
                                        HttpTool.getStream("http://10.10.1.1/" + path_all, null, null, 1);

                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    File root = Environment.getExternalStorageDirectory();
                                    File dir = new File(root, "Toaster_two");
                                    if (!dir.exists()) {
                                        dir.mkdir();
                                    }
                                    String path = dir.getAbsolutePath() + "/" + name_all;
                                    StreamTool.save(in_stream, path);
                                    msg = handler.obtainMessage();
                                    msg.what = 9;
                                    onclick_response = true;
                                }
                            } catch (IOException e) {
                                msg = handler.obtainMessage();
                                msg.what = 10;
                                dialog.dismiss();
                                onclick_response = true;
                            } finally {
                                handler.sendMessage(msg);
                            }
                            super.run();
                        }
                    }.start();
                }
            }
            // No cached copy exists, so the file is fetched the same way as above.
            if (!exist_file.exists()) {
                dialog.show();
                new Thread() {
                    public void run() {
                        Message msg = handler.obtainMessage();
                        try {
                            in_stream =
                                    HttpTool.getStream("http://10.10.1.1/" + path_all, null, null, 1);

                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                File root = Environment.getExternalStorageDirectory();
                                File dir = new File(root, "Toaster_two");
                                if (!dir.exists()) {
                                    dir.mkdir();
                                }
                                String path = dir.getAbsolutePath() + "/" + name_all;
                                StreamTool.save(in_stream, path);
                                msg = handler.obtainMessage();
                                msg.what = 9;
                                onclick_response = true;
                            }
                        } catch (IOException e) {
                            msg = handler.obtainMessage();
                            msg.what = 10;
                            dialog.dismiss();
                            onclick_response = true;
                        } finally {
                            handler.sendMessage(msg);
                        }
                        super.run();
                    }
                }.start();
            }
        }
    }

    /**
     * Same flow as getDocument, for audio rows. Here the worker thread dismisses the dialog after
     * saving, and message 9 dismisses it again.
     */
    private void getAudio(String name, String path, int size) {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (onclick_response) {
            onclick_response = false;
            name_all = name;
            path_all = path;
            String exist_file_path = "/sdcard/Toaster_two/" + name_all;
            File exist_file = new File(exist_file_path);

            int exist_size = (int) exist_file.length();
            if (exist_file.exists()) {
                if (exist_size == size) {
                    getFileType(name_all, exist_file_path);
                    onclick_response = true;
                }
                if (exist_size != size) {
                    dialog.show();
                    new Thread() {
                        public void run() {
                            Message msg = handler.obtainMessage();
                            try {
                                in_stream =
                                        HttpTool.getStream("http://10.10.1.1/" + path_all, null, null, 1);

                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    File root = Environment.getExternalStorageDirectory();
                                    File dir = new File(root, "Toaster_two");
                                    if (!dir.exists()) {
                                        dir.mkdir();
                                    }
                                    String path = dir.getAbsolutePath() + "/" + name_all;
                                    StreamTool.save(in_stream, path);
                                    msg = handler.obtainMessage();
                                    msg.what = 9;
                                    dialog.dismiss();
                                    onclick_response = true;
                                }
                            } catch (IOException e) {
                                msg = handler.obtainMessage();
                                msg.what = 10;
                                onclick_response = true;
                            } finally {
                                handler.sendMessage(msg);
                            }
                            super.run();
                        }
                    }.start();
                }
            }
            if (!exist_file.exists()) {
                dialog.show();
                new Thread() {
                    public void run() {
                        Message msg = handler.obtainMessage();
                        try {
                            in_stream =
                                    HttpTool.getStream("http://10.10.1.1/" + path_all, null, null, 1);

                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                File root = Environment.getExternalStorageDirectory();
                                File dir = new File(root, "Toaster_two");
                                if (!dir.exists()) {
                                    dir.mkdir();
                                }
                                String path = dir.getAbsolutePath() + "/" + name_all;
                                StreamTool.save(in_stream, path);
                                msg = handler.obtainMessage();
                                msg.what = 9;
                                dialog.dismiss();
                                onclick_response = true;
                            }
                        } catch (IOException e) {
                            msg = handler.obtainMessage();
                            msg.what = 10;
                            onclick_response = true;
                        } finally {
                            handler.sendMessage(msg);
                        }
                        super.run();
                    }
                }.start();
            }
        }
    }

    /**
     * Streams instead of caching: video_uri is set to the remote path and Video_Open_Activity
     * opens. The busy flag is cleared again before the method returns.
     */
    private void getVideo(String name, String path, int size) {
        if (onclick_response) {
            onclick_response = false;
            name_all = name;
            path_all = path;
            Toast.makeText(ImageSee3Activity.this, "Loading.....", Toast.LENGTH_LONG).show();
            picture_name.setText(name);
            video_uri = Uri.parse("http://10.10.1.1/" + path_all);
            Intent in = new Intent();
            in.setClass(ImageSee3Activity.this, Video_Open_Activity.class);
            startActivity(in);
            onclick_response = true;
        }
    }

    // 定时启动检查Toaster
    private void getTimer() {
        // Each call creates a new daemon Timer that first runs after 5,000 ms and then every 4,000
        // ms, each time calling ToasterSD. Because the field is overwritten, callers cancel the
        // previous timer first, as the refresh, back, message 3 and message 5 paths do.
        tameTask = new TimerTask() {

            @Override
            public void run() {
                ToasterSD();

                Log.i("aaa", "================================");
            }
        };
        time = new Timer(true);
        time.schedule(tameTask, 5000, 4000);

    }

    /**
     * After a 1,000 ms delay, checks every 100 ms until left_layout has a non-zero width, meaning
     * it has been laid out, then cancels itself. If the left pane is narrower than the display and
     * landscape has not been requested, it requests landscape.
     */
    private void getwindow() {
        tameTask_window = new TimerTask() {

            @Override
            public void run() {

                if (left_layout.getWidth() != 0) {

                    time_window.cancel();
                    WindowManager windowManager = getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    Log.i("aaa", "============屏幕===============" + left_layout.getWidth() + "  " + display.getWidth());
                    if (left_layout.getWidth() != display.getWidth() && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        time_window.cancel();
                    }

                }
            }
        };
        time_window = new Timer(true);
        time_window.schedule(tameTask_window, 1000, 100);
    }

    /**
     * Runs for configuration changes the activity handles itself. Grid layout follows orientation:
     * landscape gives four columns with 100-pixel side padding and item_code 2; portrait gives
     * three columns with no padding and item_code 1. Both galleries, if built, are then told to
     * refresh.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            item_code = 2;
            gridview.setPadding(100, 0, 100, 0);
            gridview.setNumColumns(4);
            transfer_gridview.setPadding(100, 0, 100, 0);
            transfer_gridview.setNumColumns(4);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            item_code = 1;
            gridview.setPadding(0, 0, 0, 0);
            gridview.setNumColumns(3);
            transfer_gridview.setPadding(0, 0, 0, 0);
            transfer_gridview.setNumColumns(3);
        }
        if (gall_Toaster != null) {
            gall_Toaster.NotifyDataSetChanged();
        }
        if (gall_local != null) {
            gall_local.NotifyDataSetChanged();
        }
        super.onConfigurationChanged(newConfig);
    }

    private TextView local_size;
    private TextView Cache_Size;

    /**
     * Lists the local root, binds a new SDCardAdapter on the shared sdCardFileitem list, and
     * attaches the tap and long-press handlers.
     */
    private void init() {
        browseTo(new File("/sdcard/Toaster"));
        sdCardAdapter = new SDCardAdapter(this, sdCardFileitem);
        ipad_listview.setAdapter(sdCardAdapter);
        // 为ListView的List添加跳转事件
        ipad_listview.setOnItemClickListener(new OnItemClickListener() {
            // Highlights the tapped row and stores its name in pad_file_name for getFileType's
            // gallery lookup. getFileType then opens, shows or enters the item.
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                fileview1 = position;
                int item_all = adapterView.getChildCount();
                for (int i = 0; i < item_all; i++) {
                    View fileview = adapterView.getChildAt(i);
                    fileview.setBackgroundResource(R.color.white);
                }
                view.setBackgroundResource(R.color.blue);

                pad_file_name = ((SDCardFileItem) adapterView.getItemAtPosition(position)).getFilename();
                String pad_file_path = ((SDCardFileItem) adapterView.getItemAtPosition(position)).getPath();
                getFileType(pad_file_name, pad_file_path);
            }
        });
        // Files get Delete with id MENUDELETE, and folders get the folder-delete entry with id 5.
        // onContextItemSelected switches on these same ids.
        ipad_listview.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
                AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
                int position = info.position;
                String filepath = ((SDCardFileItem) sdCardAdapter.getItem(position)).getPath();
                File clickedFile = new File(filepath);
                menu.setHeaderIcon(R.drawable.small_app_icon);
                if (clickedFile.isFile()) {
                    menu.add(0, MENUDELETE, 2, "Delete");
                } else if (clickedFile.isDirectory()) {
                    menu.add(0, 5, 2, R.string.Delete_Folader);
                }
            }
        });
    }

    /**
     * Shows the three source entries and starts an empty selection list.
     */
    private void init_transfer() {
        String[] floder = new String[]{"App Local", "Local Images", "SD Card"};
        transferAdapter = new TransferAdapter(this, floder);
        transfer_listview.setAdapter(transferAdapter);
        transferName = new ArrayList<TransferFileItem>();
        transfer_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                // The label text picks the source, so these strings must stay equal to the array
                // above.
                String item_style = (String) adapterView.getItemAtPosition(position);
                if (item_style.equals("App Local")) {
                    transfer_path = "/sdcard/Toaster";
                    init_transfer_two("/sdcard/Toaster");
                } else if (item_style.equals("Local Images")) {
                    // Switches to the device image grid and sets transfer_path to the "null"
                    // sentinel checked by transfer_return. The three All_pictures_path lists are
                    // indexed together by grid position.
                    if (transferName != null) {
                        transferName.clear();
                    }
                    transfer_path = "null";
                    transfer_listview.setVisibility(View.GONE);
                    transfer_gridview.setVisibility(View.VISIBLE);
                    allImagesPath = All_pictures_path.Get_all_imagesPath(ImageSee3Activity.this);
                    allImagesName = All_pictures_path.Get_all_imagesName(ImageSee3Activity.this);
                    allImagesId = All_pictures_path.Get_all_imagesId(ImageSee3Activity.this);
                    gridview_transferAdapter =
                            new GridView_TransferLocalAdapter(ImageSee3Activity.this, transfer_gridview, allImagesName,
                                    allImagesPath);
                    transfer_gridview.setAdapter(gridview_transferAdapter);
                    transfer_gridview.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                            // Toggles the tick. A new pick adds a TransferFileItem built from the
                            // id, name and path at that position; an untick removes the first
                            // entry with the same path.
                            ViewHolder41 holder = (ViewHolder41) view.getTag();
                            if (holder.duiHao.getVisibility() == View.GONE) {
                                holder.duiHao.setVisibility(View.VISIBLE);
                                GridView_TransferLocalAdapter.isSelected.put(position, true);
                                transferName.add(new TransferFileItem(allImagesId.get(position), allImagesName.get(position),
                                        allImagesPath.get(position)));
                            } else if (holder.duiHao.getVisibility() == View.VISIBLE) {
                                holder.duiHao.setVisibility(View.GONE);
                                GridView_TransferLocalAdapter.isSelected.put(position, false);
                                for (int i = 0; i < transferName.size(); i++) {
                                    if (allImagesPath.get(position).equals(transferName.get(i).getPath())) {
                                        transferName.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    });
                } else if (item_style.equals("SD Card")) {
                    // This literal has no leading slash, so File resolves it against the process
                    // working directory. transfer_return compares against the same literal.
                    transfer_path = "mnt/sdcard";
                    init_transfer_two("mnt/sdcard");
                }
                transfer_return.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Lists path through browseTo, which also refills the local tab's lists. It then binds a new
     * TransferAdapter_two and a new empty selection list, so ticks are lost when moving between
     * folders.
     */
    private void init_transfer_two(String path) {
        browseTo(new File(path));
        transferAdapter_two = new TransferAdapter_two(this, transferFileitems);
        transfer_listview.setAdapter(transferAdapter_two);
        transferName = new ArrayList<TransferFileItem>();
        transfer_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                final ViewHolder_transfer_two holder = (ViewHolder_transfer_two) view.getTag();
                final String filepath_one = ((TransferFileItem) adapterView.getItemAtPosition(position)).getPath();
                File clicked_file = new File(filepath_one);
                // A folder tap moves into that folder and drops any ticks; a file tap toggles its
                // checkbox.
                if (clicked_file.isDirectory()) {
                    transfer_path = filepath_one;
                    init_transfer_two(filepath_one);
                    transfer_return.setVisibility(View.VISIBLE);
                    if (transferName.size() != 0) {
                        transferName.clear();
                    }
                } else {
                    holder.checkBox.toggle();
                    TransferAdapter_two.isSelected.put(position, holder.checkBox.isChecked());
                    if (filepath_one == null || filepath_one == "") {
                    } else {
                        if (!holder.checkBox.isChecked()) {
                            int i = 0;
                            // The enhanced for stops right after the removal, which avoids the
                            // ConcurrentModificationException that continuing the iteration would
                            // throw.
                            for (TransferFileItem itemPath : transferName) {
                                if (itemPath.getPath().equals(filepath_one)) {
                                    transferName.remove(i);
                                    break;
                                }
                                i++;
                            }
                        } else {
                            transferName.add((TransferFileItem) adapterView.getItemAtPosition(position));
                        }
                    }
                }
            }
        });

    }

    /**
     * Creates dir with mkdir when it is missing; mkdir creates only the last level, so a missing
     * parent leaves nothing to list. Only a real directory becomes current_dir and goes to fill.
     * Otherwise every list keeps its old contents and no adapter is refreshed.
     */
    public void browseTo(File dir) {
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (dir.isDirectory()) {
            current_dir = dir;
            fill(current_dir.listFiles());
        }
    }

    /**
     * Rebuilds nine lists from one directory listing: local entries, transfer entries, and picture
     * names and paths. Each list is created on first use and then cleared in place rather than
     * replaced.
     */
    private void fill(File[] files) {
        if (sdCardFileitem == null) {
            sdCardFileitem = new ArrayList<SDCardFileItem>();
        }
        if (sdCard_folder == null) {
            sdCard_folder = new ArrayList<SDCardFileItem>();
        }
        if (sdCard_document == null) {
            sdCard_document = new ArrayList<SDCardFileItem>();
        }
        if (transferFileitems == null) {
            transferFileitems = new ArrayList<TransferFileItem>();
        }
        if (transfer_folder == null) {
            transfer_folder = new ArrayList<TransferFileItem>();
        }
        if (transfer_document == null) {
            transfer_document = new ArrayList<TransferFileItem>();
        }
        if (gridviewItems == null) {
            gridviewItems = new ArrayList<String>();
        }
        if (galleryItems == null) {
            galleryItems = new ArrayList<String>();
        }
        if (picturePaths == null) {
            picturePaths = new ArrayList<String>();
        }
        sdCardFileitem.clear();
        sdCard_folder.clear();
        sdCard_document.clear();
        transferFileitems.clear();
        transfer_folder.clear();
        transfer_document.clear();
        gridviewItems.clear();
        galleryItems.clear();
        picturePaths.clear();

        // listFiles returns null for an unreadable folder. The lists then stay empty, but the
        // adapters are still refreshed below.
        if (files != null) {
            Arrays.sort(files, new FileTimeSequence());
            int i = 0;
            for (File file : files) {
                String fileName = file.getName();
                String filepath = file.getPath();
                int size = (int) file.length();
                final Date date = new Date(file.lastModified());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String file_date = df.format(date);
                SDCardFileItem item = new SDCardFileItem(fileName, filepath, size, file_date);
                // An entry counts as a folder only when its name has no dot and it is a directory.
                // It counts as a document only when the name has a dot and it is a visible regular
                // file. A dotted folder such as v1.2 or a dotless file such as README lands in
                // neither list; pictures are matched separately below.
                if (fileName.lastIndexOf(".") == -1) {
                    // directories
                    if (file.isDirectory()) {
                        sdCard_folder.add(item);
                    }
                } else {
                    // files
                    if (file.isFile() && !file.isHidden()) {
                        sdCard_document.add(item);
                    }
                }
                // i counts every entry, listed or skipped, so TransferFileItem ids follow
                // positions in the sorted array.
                TransferFileItem item2 = new TransferFileItem(i++, fileName, filepath, size, file_date);
                if (fileName.lastIndexOf(".") == -1) {
                    // directories
                    if (file.isDirectory()) {
                        transfer_folder.add(item2);
                    }
                } else {
                    // files
                    if (file.isFile() && !file.isHidden()) {
                        transfer_document.add(item2);
                    }
                }
                // Each of the four picture extensions is tested in lower and upper case.
                if (CheckEnd.checkEnd(fileName, "jpg") || CheckEnd.checkEnd(fileName, "JPG")
                        || CheckEnd.checkEnd(fileName, "png") || CheckEnd.checkEnd(fileName, "PNG")
                        || CheckEnd.checkEnd(fileName, "gif") || CheckEnd.checkEnd(fileName, "GIF")
                        || CheckEnd.checkEnd(fileName, "bmp") || CheckEnd.checkEnd(fileName, "BMP")) {
                    gridviewItems.add(fileName);
                    galleryItems.add(fileName);
                    picturePaths.add(filepath);
                }
            }
            // Folders are appended before documents, in both the local and the transfer lists.
            for (int j = 0; j < sdCard_folder.size(); j++) {
                sdCardFileitem.add(sdCard_folder.get(j));
            }
            for (int k = 0; k < sdCard_document.size(); k++) {
                sdCardFileitem.add(sdCard_document.get(k));
            }
            for (int k = 0; k < transfer_folder.size(); k++) {
                transferFileitems.add(transfer_folder.get(k));
            }
            for (int k = 0; k < transfer_document.size(); k++) {
                transferFileitems.add(transfer_document.get(k));
            }


        }


        // Refreshes every adapter built so far with the new lists.
        if (sdCardAdapter != null) {
            sdCardAdapter.dataChange(sdCardFileitem);
        }

        if (grid_local_adapter != null) {
            grid_local_adapter.dataChange(gridviewItems, picturePaths);
        }
        if (gall_local != null) {
            gall_local.dataChange(galleryItems, picturePaths);
        }
    }

    /**ipad里面响应事件**/
    public void getFileType(final String filename, String filepath) {
        // Dispatches on the extension, testing each one in lower and upper case. Office and text
        // files get viewer intents from OpenLocalFiles. mp3, m4a, avi, wav, wmv and rmvb all use
        // getAudioFileIntent. mp4 and 3gp open Video_Open_Activity, and pictures open the shared
        // gallery.
        if (CheckEnd.checkEnd(filename, "doc") || CheckEnd.checkEnd(filename, "DOC")) {
            Intent intent = OpenLocalFiles.getWordFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "docx") || CheckEnd.checkEnd(filename, "DOCX")) {
            Intent intent = OpenLocalFiles.getWordFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "pdf") || CheckEnd.checkEnd(filename, "PDF")) {
            System.out.println("打开文件");
            Intent intent = OpenLocalFiles.getPdfFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "ppt") || CheckEnd.checkEnd(filename, "PPT")) {
            Intent intent = OpenLocalFiles.getPPTFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "pptx") || CheckEnd.checkEnd(filename, "PPTX")) {
            Intent intent = OpenLocalFiles.getPPTFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "xls") || CheckEnd.checkEnd(filename, "XLS")) {
            Intent intent = OpenLocalFiles.getExcelFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "xlsx") || CheckEnd.checkEnd(filename, "XLSX")) {
            Intent intent = OpenLocalFiles.getExcelFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "txt") || CheckEnd.checkEnd(filename, "TXT")) {
            Intent intent = OpenLocalFiles.getTextFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "mp3") || CheckEnd.checkEnd(filename, "MP3")) {
            Intent intent = OpenLocalFiles.getAudioFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "mp4") || CheckEnd.checkEnd(filename, "MP4")
                || CheckEnd.checkEnd(filename, "3gp") || CheckEnd.checkEnd(filename, "3GP")) {
            picture_name.setText(filename);
            video_uri = Uri.parse(filepath);
            Intent in = new Intent();
            in.setClass(ImageSee3Activity.this, Video_Open_Activity.class);
            startActivity(in);
        } else if (CheckEnd.checkEnd(filename, "m4a") || CheckEnd.checkEnd(filename, "M4A")) {
            Intent intent = OpenLocalFiles.getAudioFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "avi") || CheckEnd.checkEnd(filename, "AVI")) {
            Intent intent = OpenLocalFiles.getAudioFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "wav") || CheckEnd.checkEnd(filename, "WAV")) {
            Intent intent = OpenLocalFiles.getAudioFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "wmv") || CheckEnd.checkEnd(filename, "WMV")) {
            Intent intent = OpenLocalFiles.getAudioFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "rmvb") || CheckEnd.checkEnd(filename, "RMVB")) {
            Intent intent = OpenLocalFiles.getAudioFileIntent(filepath);
            startActivity(intent);
            Toast.makeText(ImageSee3Activity.this, "Press “Back” to quit current page !", Toast.LENGTH_LONG).show();
        } else if (CheckEnd.checkEnd(filename, "jpg") || CheckEnd.checkEnd(filename, "JPG")
                || CheckEnd.checkEnd(filename, "png") || CheckEnd.checkEnd(filename, "PNG")
                || CheckEnd.checkEnd(filename, "gif") || CheckEnd.checkEnd(filename, "GIF")
                || CheckEnd.checkEnd(filename, "bmp") || CheckEnd.checkEnd(filename, "BMP")) {
            //图片
            picture_name.setVisibility(View.VISIBLE);
            picture_name.setText(filename);
            left_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.VISIBLE);
            // Looks up pad_file_name, not filename, in the local picture list. When nothing
            // matches, index stays 0 and the gallery opens on the first picture.
            ArrayList<String> arraylist = SDCardAdapter.getPicutreName();
            int index = 0;
            for (int i = 0; i < arraylist.size(); i++) {
                String item_name = arraylist.get(i);
                if (item_name.equals(pad_file_name)) {
                    index = i;
                    break;
                }
            }

            gridding_button.setBackgroundResource(R.drawable.gridview_open);
            gridview_layout.setVisibility(View.GONE);
            gallery_layout.setVisibility(View.VISIBLE);
            if (name_code == 200) {
                gallery_download_bt.setImageResource(R.drawable.dowload_icon);
            } else if (name_code == 300) {
                gallery_download_bt.setImageResource(R.drawable.share_bt);
            }

            gallery.setSelection(index);
        } else {

            // A name without a dot is treated as a folder: it becomes dir_path, is listed and gets
            // its own gallery, the back button appears and folder creation hides. Any other name
            // gets an unsupported-format toast.
            if (filename.lastIndexOf(".") == -1) {
                dir_path = filepath;
                browseTo(new File(filepath));
                local_in_gallery();
                local_return.setVisibility(View.VISIBLE);
                create_dir.setVisibility(View.GONE);
            } else {
                Toast.makeText(ImageSee3Activity.this, "File format not supported", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Hides every picture view. If the current local listing has pictures, a new local gallery is
     * built and shown; unlike the remote gallery, the adapter is rebuilt on every call.
     */
    private void local_in_gallery() {
        gallery_layout.setVisibility(View.GONE);
        gridding_button.setVisibility(View.GONE);
        OK_button.setVisibility(View.GONE);
        gridview_layout.setVisibility(View.GONE);
        picture_name.setText("");
        if (SDCardAdapter.getPicutreName().size() != 0) {
            gallery_layout.setVisibility(View.VISIBLE);
            gridding_button.setVisibility(View.VISIBLE);
            gridding_button.setBackgroundResource(R.drawable.gridview_open);
            gall_local =
                    new Gallery_loaclAdapter(ImageSee3Activity.this, gallery, SDCardAdapter.getPicutreName(),
                            SDCardAdapter.getPicutrePath());
            gallery.setAdapter(gall_local);
        }
    }

    private void getapp_values() {
        new Thread() {
            public void run() {
                try {
                    // Probes the address with a 2,000 ms connect timeout. Only a 200 reply leads
                    // to a second request through HttpTool for the text.
                    URL url = new URL("http://10.10.1.1/MAC.chipsipcmd");
                    HttpURLConnection httpURL = (HttpURLConnection) url.openConnection();
                    httpURL.setConnectTimeout(2000);
                    httpURL.connect();
                    String values = null;
                    if (httpURL.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        String SS = HttpTool.getString("http://10.10.1.1/MAC.chipsipcmd", null, null, 1).replaceAll("\n", "");
                        // Removes newlines, then keeps the characters from index 6 up to 7 before
                        // the end: a 20-character result keeps indexes 6 to 12. A non-200 reply
                        // leaves values null, which message 4 treats as not connected.
                        values = SS.substring(6, SS.length() - 7);

                    }
                    httpURL.disconnect();
                    // Uses the shared msg field rather than a local. Success posts message 4 with
                    // the value; IOException posts message 44.
                    msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.obj = values;

                } catch (IOException e) {
                    e.printStackTrace();
                    msg = handler.obtainMessage();
                    msg.what = 44;

                } finally {
                    handler.sendMessage(msg);
                }
                super.run();
            }
        }.start();
    }

    /**
     * Modes 0 and 1 show the same access point text, and mode 2 adds the repeater SSID. Any other
     * value leaves the dialog with only a title and OK.
     */
    private void dialog_op_mode(String opmode, String ssid) {
        AlertDialog.Builder normalDia = new AlertDialog.Builder(this);
        normalDia.setTitle("Operation Mode !!");
        if (opmode.equals("0")) {
            normalDia.setMessage("Current Status : Access Point");
        } else if (opmode.equals("1")) {
            normalDia.setMessage("Current Status : Access Point");
        } else if (opmode.equals("2")) {
            normalDia.setMessage("Current Status : WiFi Repeater   Repeater SSID : " + ssid);
        }
        normalDia.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        normalDia.create().show();
    }

    /**
     * Same quota check as multi-download: current local total plus this size against the limit;
     * exceptions are logged and the check is skipped. browseTo then refills sdCardFileitem from
     * the local root. With no entries the user is asked to create a folder; otherwise
     * Select_folderDialog receives the name, size, path and handler.
     */
    public void download_file_to_Pad(final Context context, final String document_name, final String path, int size,
                                     long local_storage_values) {
        try {
            long local_fileSize = StreamTool.getFileSize(new File("/sdcard/Toaster"));
            if ((local_fileSize + size) > local_storage_values) {

                Create_Ok_Dialog.Create_OK_Dialog(context, "Local stroage over " +
                        File_size_KB_and_MB.KB_and_MB_and_GB(local_storage_values) + ", please clean local file or change local storage size in setup!");
                return;
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        browseTo(new File("/sdcard/Toaster"));

        if (sdCardFileitem.size() == 0) {
            AlertDialog.Builder normalDia = new AlertDialog.Builder(context);
            normalDia.setTitle("");
            normalDia.setMessage(" Please Create Folder!");
            normalDia.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Creat_Dialog.d_Creat_dirDialog(context, 1, document_name, (int) document_size, path, sdCardFileitem, handler, msg);
                }
            });
            normalDia.setCancelable(false);
            normalDia.create().show();
        } else {
            Creat_Dialog.Select_folderDialog(context, document_name, sdCardFileitem, size, path, handler, msg);
        }
    }

    /**
     * Sorts a directory's entries by last modified time, oldest first, then prints them from
     * newest to oldest with a locale date string. fliePath must name a readable directory, because
     * listFiles returns null otherwise. The comparator maps the long difference to -1, 0 or 1
     * instead of casting it to int, which could overflow.
     */
    public static void orderByDate(String fliePath) {
        File file = new File(fliePath);
        File[] fs = file.listFiles();
        Arrays.sort(fs, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                long diff = f1.lastModified() - f2.lastModified();
                if (diff > 0)
                    return 1;
                else if (diff == 0)
                    return 0;
                else
                    return -1;
            }

            @Override
            public boolean equals(Object obj) {
                return true;
            }

        });
        for (int i = fs.length - 1; i > -1; i--) {
            System.out.println(fs[i].getName());
            System.out.println(new Date(fs[i].lastModified()).toLocaleString());
        }
    }


    /**
     * Builds a OnekeyShare with fixed notification, title, text, address, venue and location
     * values, and an image path that Share_file_size_setting derives from FilePath, then shows it.
     * A null platform leaves the choice to the share UI; silent is passed through unchanged.
     */
    private void showShare(boolean silent, String platform, ArrayList<String> FilePath) {

        OnekeyShare oks = new OnekeyShare();

        oks.setNotification(R.drawable.small_app_icon, "Fun Toaster");

        oks.setAddress("12345678901");

        oks.setTitle("Share");

        oks.setText("Input share content!");

        oks.setImagePath(Share_file_size_setting.Share_image_size_setting(FilePath));

        oks.setVenueDescription("This is a beautiful place!");

        oks.setLatitude(23.056082f);
        oks.setLongitude(113.38571f);

        oks.setSilent(silent);

        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(this);
    }

}
