package com.fenvovel.app.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the picture that shareContent writes (capture_for_share.png, private to the app) to the
 * app a share goes to, and the Alipay plugin APK that AlipayInstaller copies into the cache (a URI
 * under cache/) to the package installer, read-only, through the content URI that the intent lets
 * it read. It serves no other file.
 */
public class ShareFileProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// A URI under cache/ names the Alipay plugin APK, kept inside the cache by its last name.
		File file = String.valueOf(uri.getPath()).startsWith("/cache/")
				? new File(getContext().getCacheDir(), new File(uri.getLastPathSegment()).getName())
				: new File(getContext().getFilesDir(), "capture_for_share.png");
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return String.valueOf(uri.getPath()).startsWith("/cache/") ? "application/vnd.android.package-archive" : "image/png";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
