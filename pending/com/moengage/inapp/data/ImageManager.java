/*
 * Loads images for in-app views either from app drawable resources or from http/https URLs,
 * caching downloads on disk through MoEFileManager under a folder the caller chooses. Cache file
 * names are the hex MD5 of the URL, so repeating a URL with the same folder reads the stored file
 * instead of downloading it again. GIFs use the same key with a ".gif" suffix and are saved from
 * the raw stream.
 */
package com.moengage.inapp.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.moe.pushlibrary.utils.ImageUtils;
import com.moengage.core.Logger;
import com.moengage.core.MoEFileManager;
import com.moengage.core.TimeUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

public class ImageManager {

	private MoEFileManager cache;

	public ImageManager(Context context) {
		this.cache = new MoEFileManager(context);
	}

	private Bitmap getDrawableBitmap(Context context, String imageName) {
		// getIdentifier gives 0 when no drawable has that name, and that is turned into null.
		int indentifier = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
		if (indentifier == 0) {
			return null;
		} else {
			return BitmapFactory.decodeResource(context.getResources(), indentifier);
		}
	}

	private String getHashKey(String url) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		// Encodes with the platform default charset; the same URL string always yields the same
		// key.
		digest.update(url.getBytes());
		byte[] messageDigest = digest.digest();
		String key = TimeUtils.bytesToHex(messageDigest);
		return key;
	}

	private Bitmap getBitmapFromCacheOrUrl(String imageUrl, String folderPath) throws NoSuchAlgorithmException {
		String imageHashKey = getHashKey(imageUrl);
		if (cache.doesFileExist(folderPath, imageHashKey)) {
			return BitmapFactory.decodeFile(cache.getFilePath(folderPath, imageHashKey));
		} else {
			Bitmap bitmap = ImageUtils.downloadBitmap(imageUrl);
			// A failed download is not cached, so the next call tries the network again.
			if (bitmap == null) {
				return null;
			}
			cache.saveImageFile(folderPath, imageHashKey, bitmap);
			return bitmap;
		}
	}


	private boolean isUrl(String value) {
		return value.startsWith("https://") || value.startsWith("http://");
	}

	public void removeCachedFiles(Set<String> directories) {
		if (directories == null) {
			return;
		}
		for (String dir : directories) {
			cache.deleteDirectory(dir);
		}
	}

	public File getGifFromUrl(String gifUrl, String folderPath) {
		try {
			String gifKey = getHashKey(gifUrl) + ".gif";
			if (cache.doesFileExist(folderPath, gifKey)) {
				return cache.getFile(folderPath, gifKey);
			} else {
				URL url = new URL(gifUrl);
				InputStream stream = url.openStream();
				return cache.saveGifFile(folderPath, gifKey, stream);
			}
		} catch (Exception e) {
			Logger.error("InAppImageManager getGifFromUrl() : ", e);
			return null;
		}
	}

	public Bitmap getImageFromUrl(Context context, String imageValue, String folderPath) {
		try {
			Bitmap bitmap;
			// A null imageValue throws inside isUrl and, like any other failure, is logged and
			// gives null.
			if (isUrl(imageValue)) {
				bitmap = getBitmapFromCacheOrUrl(imageValue, folderPath);
			} else {
				bitmap = getDrawableBitmap(context, imageValue);
			}
			return bitmap;
		} catch (Exception e) {
			Logger.error("InAppImageManager getImageFromUrl() : ", e);
			return null;
		}
	}
}
