// Stand-in for the social-share SDK's one-click share, which no registry serves. show() hands the
// title, text and images on to Android's own share: an ACTION_SEND (one image) or
// ACTION_SEND_MULTIPLE chooser. Settings that only the SDK's own platforms use are taken and
// not used.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class OnekeyShare {
	private String title;
	private String text;
	private ArrayList<String> imagePaths = new ArrayList<String>();

	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(ArrayList<String> imagePaths) {
		this.imagePaths = imagePaths;
	}

	public void setVenueDescription(String description) {
	}

	public void setLatitude(float latitude) {
	}

	public void setLongitude(float longitude) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
	}

	public void show(Context context) {
		ArrayList<Uri> images = new ArrayList<Uri>();
		for (String path : imagePaths) {
			images.add(Uri.fromFile(new File(path)));
		}
		Intent send = new Intent(images.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
		send.setType("image/*");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (images.size() == 1) {
			send.putExtra(Intent.EXTRA_STREAM, images.get(0));
		} else {
			send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
		}
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
