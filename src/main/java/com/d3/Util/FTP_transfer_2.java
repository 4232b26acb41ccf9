package com.d3.Util;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.d3.Adapter.Transfer_UI_Adapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**  
 * FTP operations: upload and download of a single file,
 * upload progress is reported through a handler
 */


public class FTP_transfer_2 {
	 FTPClient ftpClient = null;
	private static String one_hundred;   //one hundred per cent
	public String rootPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()+"/";
	/**
	 * Static, so every upload shares the most recently supplied handler.
	 */
	private static Handler processHandler;
	private Transfer_UI_Adapter adapter;
	
	public static void ftpUpload(final String rootPath,final int id,final String filename,final String localpath,Handler handler){
		
		/*handler regularly receive UI interface processing news*/
		if(handler!=null){
			// A null handler keeps whichever handler was stored earlier.
			processHandler = handler;
		}
		
		/*the upload runs on its own thread*/
		new Thread(){
			// Network I/O runs off the calling thread because Android rejects network access on
			// the main thread.
			public void run() {
				FTP_transfer_2 ftp = new FTP_transfer_2();
				boolean done = false;
				try {
					System.out.println("正在连接ftp服务器....");
					if (ftp.connect()) {
						
						// The host string becomes the first directory segment that createDirectory
						// walks into or creates on the server.
						done = ftp.uploadFile(id,localpath,"10.10.1.1/"+rootPath);				//upload files
					}
				} catch (Exception e) {
				} finally {
					try {
						ftp.closeFTP();				// every session ends, also a refused or failed one
					} catch (Exception e) {
					}
				}
				// A refused login, a failed transfer or a lost connection is told to the screen.
				if (!done && processHandler != null) {
					processHandler.sendMessage(processHandler.obtainMessage(3, id, 0));
				}
			};
		}.start();
	}


	public FTP_transfer_2() {
		ftpClient = new FTPClient();

	}

	/**
	 * 连接FTP服务器.
	 */
	public synchronized boolean connect() throws Exception {
		// A second connect drops the old session before opening a new one.
		if (ftpClient.isConnected()) {
			ftpClient.disconnect();
		}
		// 连接后需要输入账户和密码登录
		ftpClient.setDataTimeout(20 * 1000);
		// The control encoding has to be set before connect() so that it applies to the control
		// channel.
		ftpClient.setControlEncoding("utf-8");
		ftpClient.connect("10.10.1.1");
		// Login is attempted only after a positive completion reply to the connection greeting.
		if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
			if (ftpClient.login("admin", "YOUR_FTP_PASSWORD")) {// 输入账户和密码

				System.out.println("ftp连接成功");
				return true;
			}
		}
		return false;
	}

	/**
	 * 创建目录.
	 */
	public boolean createDirectory(String remote) throws Exception {
		
		boolean success = false;

		// Only the part up to the last '/' is used: "a/b/c.txt" walks "a" then "b". It must
		// contain a '/' past any leading one, otherwise substring throws. Returns true only if at
		// least one directory was created.
		String directory = remote.substring(0, remote.lastIndexOf("/") + 1);
		int start = 0;
		int end = 0;
		if (directory.startsWith("/")) {
			start = 1;
		}
		end = directory.indexOf("/", start);

		do {
			String subDirectory = directory.substring(start, end);
			// Paths are relative, so each step goes one level down and the deepest directory stays
			// the working directory.
			if (!ftpClient.changeWorkingDirectory(subDirectory)) {
				ftpClient.makeDirectory(subDirectory);
				ftpClient.changeWorkingDirectory(subDirectory);
				success = true;
			}

			start = end + 1;
			end = directory.indexOf("/", start);
		} while (end != -1);

		return success;
		
	}

	

	/**
	 * upload single file
	 * 
	 * @param localPath
	 *            local file path
	 * @param serverPath
	 *            server path (/user/myfile) (/user/)
	 * @return
	 */
	public synchronized boolean uploadFile(int id,String localPath, String serverPath)
			throws Exception {
		File file = new File(localPath);
		System.out.println("localpath"+serverPath);
		if (file.exists()) {

			// The working directory is left inside serverPath, which is why the file below is
			// addressed by its bare name.
			createDirectory(serverPath);															//if not exist the path can be created automatically

			String fileName = file.getName();
			long localSize = file.length();
			long size = 0;													// size already on the server
			FTPFile files[] = ftpClient.listFiles(fileName);
			if (files.length == 0) {
				size = 0;
			} else {
				size = files[0].getSize();
			}
			// If the server copy is as large or larger, it is deleted and the upload restarts at
			// 0. If the delete fails, the old size stays as the offset.
			if (localSize <= size) {
				if(ftpClient.deleteFile(fileName))
				size = 0; 
			}
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			
			long present1 = 0;																	//Current progress
			long totalSize = size;									//what the server already has counts as sent
			System.out.println("stsrt upload");
			/*FTP upload*/
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE); 
			ftpClient.setRestartOffset(size);                                                       //resume from what the server already has
			// The restart offset and the local seek must match, so the appended bytes continue
			// where the server copy stops.
			raf.seek(size);
			OutputStream output = ftpClient.appendFileStream(fileName);
			
			byte[] b = new byte[1024];
			int len = 0;						                                   					// bytes read per pass
			
			try {
				while ((len = raf.read(b)) != -1) {									// upload ends when the local file is exhausted
					output.write(b, 0, len);                                                 
					totalSize += len;
					// A message is sent only when the whole per cent changes; the last byte gives 100.
					if(totalSize*100/localSize!= present1)
					{
						present1 = totalSize*100/localSize;
						if(processHandler!=null)
						{
							// what = 1, arg1 = transfer id, arg2 = progress step.
							Message msg = processHandler.obtainMessage(1);
							msg.arg1 =  id;                                    		//transfer id
							msg.arg2 = (int) present1;                              //progress
							processHandler.sendMessage(msg);
						}
						for(int i=0;i<b.length;i++){
							System.out.print(b[i]);
						}
					}
					output.flush();
				}
			} finally {
				output.close();
				raf.close();
			}

			// After the data stream is closed, the pending reply has to be read to finish the
			// transfer before the next command is sent.
			boolean flag = ftpClient.completePendingCommand();
			if (flag) {
				System.out.println("文件上传成功");
				return true;
			} else {
				System.out.println("文件上传失败");
				return false;
			}
		}
		return false;

	}
	public static String Onehundred(){
		
		return one_hundred;
		
	}



	/**
	 * download single file
	 * 
	 * @param localPath
	 *            local directory path
	 * @param remotepath
	 *            server path (/user/myfile/1.doc) (/user/)
	 * @return
	 */	
	public synchronized boolean downloadFile(String localPath,String remotepath)
			throws Exception {
		// listFiles: nothing to download when the server has no such file
		FTPFile items[] = ftpClient.listFiles(remotepath);
		// An empty listing means there is no such remote file, and false is returned.
		if (items.length != 0) {
			String fileName =  items[0].getName();
			long lengths = items[0].getSize();
			// localPath must end with a separator, because the file name is appended to it
			// directly.
			String filePath = localPath+fileName;	
			long size = 0;	
			File file =  new File(filePath);
			
			if (file.exists()) {
				size = file.length();
				// A local file that is not smaller than the remote one is deleted and false is
				// returned, so no resume happens.
				if (size>=lengths)
				{
					new File(filePath).delete();													// local copy is not smaller than the server file: delete it and stop
					return false;
				}
			}

			long percent = Math.max(lengths/100, 1);
			long present1 = 0;
			long totalSize = 0;

			// Downloads use active mode, while uploads use passive mode.
			ftpClient.enterLocalActiveMode();
			ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
			// Append mode keeps the bytes already on disk, so the restart offset below matches the
			// file length.
			OutputStream out = new FileOutputStream(file,true);
			ftpClient.setRestartOffset(size);
			InputStream input = ftpClient.retrieveFileStream(remotepath);
			byte[] b = new byte[1024];
			int len = 0;									                    
			

			try {
				while ((len = input.read(b)) != -1) {
					out.write(b, 0, len);
					totalSize += len;
				
					if(totalSize/percent!= present1){
						present1 = totalSize/percent;
						// Progress is logged only at every tenth step.
						if(present1 % 10 == 0){
							System.out.println("下载进度："+present1);
						}	
					}
				}
			
				out.flush();
			} finally {
				out.close();
			}
			input.close(); 

			boolean success = ftpClient.completePendingCommand();
			if (success) {
				System.out.println("文件下载成功");
				return true;
			}else{
				System.out.println("文件下载失败");
				return false;
			}
		}
		return false;
	}



	public void closeFTP() throws Exception{
		if (ftpClient.isConnected()) {
			ftpClient.logout();
			ftpClient.disconnect();
		}
	}
	
}
