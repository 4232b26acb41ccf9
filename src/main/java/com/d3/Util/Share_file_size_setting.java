/*
 * Copies the images at the given paths into a Share_Images folder under the external storage root
 * as JPEG files, then returns the paths found in that folder. Each path is decoded by BitmapTool,
 * compressed in memory at JPEG quality 100 (the highest value compress accepts), and written
 * through StreamTool.save as a<index>.jpg. For example, three inputs give a0.jpg, a1.jpg and
 * a2.jpg.
 */
package com.d3.Util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Share_file_size_setting {

    public static ArrayList<String> Share_image_size_setting(final ArrayList<String> images) {
        ArrayList<String> new_images = new ArrayList<>();

        // Without mounted external storage nothing is written and the returned list is empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 手机有sdcard

            File root = Environment.getExternalStorageDirectory();
            File share_dir = new File(root,"Share_Images");
            if (!share_dir.exists()) {
                share_dir.mkdir();
            } else {
                Delete_SDcard_Toaster_two.delete_SDcard_allFile(share_dir);
            }

            for (int i = 0; i < images.size(); i ++) {
                try {
                    BitmapTool bitmapTool = new BitmapTool();
                                Bitmap bit = bitmapTool.getBitmap(images.get(i), null);
                                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                                bit.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);

                                InputStream input = new ByteArrayInputStream(jpeg.toByteArray());
                                	StreamTool.save(input, new File(share_dir, "a"+i+".jpg").getPath());
                                jpeg.close();
                                input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The result lists whatever the folder holds, not only this call's files.
            // File.listFiles gives no fixed order, so the list need not follow the input order. A
            // null listing yields an empty list.
            File[] f = share_dir.listFiles();
            if (f != null) {
                for (File anF : f) {
                    new_images.add(anF.getPath());
                }

                return new_images;
            } else {
//                图片目录无法列出
                return new_images;
            }
        } else {
            // 无sdcard
            return new_images;
        }


    }


}
