/* Stand-in for ShareSDK, a share service that cannot be had here: the share is handed to Android's ACTION_SEND chooser. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** show() starts an ACTION_SEND chooser: the title as subject, the text and link as text, and the picture when there is one. */
public class OnekeyShare {
	private String title;
	private String titleUrl;
	private String text;
	private String imagePath;
	private String imageUrl;

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	/**
	 * Ignored here; in OnekeyShare, true shares without first showing the edit page.
	 */
	public void setSilent(boolean silent) {
	}

	/**
	 * Ignored here; OnekeyShare shares straight to the named platform instead of offering its
	 * platform list.
	 */
	public void setPlatform(String platform) {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		String body = text + (titleUrl != null ? " " + titleUrl : "");
		if (imagePath != null && new File(imagePath).exists()) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			send.setType("text/plain");
			if (imageUrl != null) {
				body += " " + imageUrl;
			}
		}
		send.putExtra(Intent.EXTRA_TEXT, body);
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
