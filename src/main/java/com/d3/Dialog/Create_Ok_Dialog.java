/*
 * Shows confirmation dialogs that back or outside touches cannot dismiss. Create_OK_Dialog only
 * displays its message, while Create_flofer_Dialog's OK opens Creat_Dialog's folder-name dialog
 * with code 2, so a created folder is reported through handler1 as what 15.
 */
package com.d3.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

public class Create_Ok_Dialog {
	public static void Create_OK_Dialog(Context context,String Show_String) {
		AlertDialog.Builder normalDia=new AlertDialog.Builder(context);
		normalDia.setTitle("");
		normalDia.setMessage(Show_String);
		normalDia.setPositiveButton("OK",null);
		normalDia.setCancelable(false);
		normalDia.create().show();
	}
	public static void Create_flofer_Dialog(final Context context,String Show_String,final Handler handler1,final Message msg1) {
		AlertDialog.Builder normalDia=new AlertDialog.Builder(context);
		normalDia.setTitle("");
		normalDia.setMessage(Show_String);
		normalDia.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Null file list and download arguments are fine, because the code 2 path never
				// reads them.
				Creat_Dialog.d_Creat_dirDialog(context,2,null,0,null,null,handler1,msg1);
			}
		});
		normalDia.setCancelable(false);
		normalDia.create().show();
	}
	
}
