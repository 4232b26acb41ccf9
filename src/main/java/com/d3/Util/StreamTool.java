/*
 * Stream helpers: read drains an InputStream into a byte array, the two save overloads copy a
 * stream into the file at a path, and getFileSize sums file lengths under a folder. All copying
 * goes through readData, which closes both streams, so a stream passed in must not be used again
 * afterwards.
 */
package com.d3.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamTool {

    /**
     * @param inStream
     * @return byte[]
     * @Method: read
     * @Description:从输入流中读取数据
     */

    public static byte[] read(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        readData(inStream, outStream);

        return outStream.toByteArray();
    }

    public static void save(InputStream inStream, String name) throws IOException {
        // FileOutputStream creates the file, or truncates an existing one at that path before the
        // copy writes into it.
        OutputStream outStream = new FileOutputStream(name);

        readData(inStream, outStream);

    }
    public static void save(FileInputStream inStream, String name) throws IOException {
        OutputStream outStream = new FileOutputStream(name);

        readData(inStream, outStream);

    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then closes both streams, also when the
     * copy fails. Does nothing if either stream is null.
     */
    private static void readData(InputStream inStream, OutputStream outStream) throws IOException {
        if (inStream != null && outStream != null) {
            byte[] data = new byte[1024];
            int len = 0;

            try {
                while ((len = inStream.read(data)) != -1) {
                    outStream.write(data, 0, len);
                }
            } finally {
                outStream.close();
                inStream.close();
            }

        }
    }

    public static long getFileSize(File f)// 取得文件夹大小
    {


        long size = 0;


        // listFiles returns null when f is not a directory or cannot be read, which makes the
        // result 0.
        File flist[] = f.listFiles();

        if (flist == null) {
            return size;
        }


        for (int i = 0; i < flist.length; i++) {


            // Subfolders are summed recursively. For example, a folder holding a 100-byte file and
            // a subfolder with a 50-byte file gives 150.
            if (flist[i].isDirectory()) {


                size = size + getFileSize(flist[i]);


            } else {


                size = size + flist[i].length();


            }


        }


        return size;


    }
}
