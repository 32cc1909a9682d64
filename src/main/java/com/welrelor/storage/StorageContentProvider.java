/*
 * Read-only content provider that serves entries stored inside item zips under the authority
 * "<package>.storage". Storage.transformUri turns a Uri's path into an item file and an entry
 * path. query answers with a one-row cursor holding the entry's name and size, getType picks a
 * MIME type from the file extension, and openFile streams the entry through a pipe that a
 * background thread fills. insert, delete and update change nothing.
 */
package com.welrelor.storage;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.welrelor.container.internal.ZipContainer;
import com.welrelor.utils.PairNonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class StorageContentProvider extends ContentProvider implements OpenableColumns {

	protected static final String LOG_TAG = StorageContentProvider.class.getSimpleName();

	/**
	 * Default projection when query is given none.
	 */
	private static final String[] COLUMNS_ALL = {
			OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
	};

	private static final String DOT_9_PNG = ".9.png";

	private static final String DOT_PNG = ".png";

	private static final String DOT_JPG = ".jpg";

	/**
	 * Suffixes tested in this order by getType; each maps to a MIME type in EXTENSION_MIME.
	 */
	private static final String[] EXTENSIONS = {
			DOT_9_PNG, DOT_PNG, DOT_JPG,
	};

	private static final String MIME_PNG = "image/png";

	private static final String MIME_JPEG = "image/jpeg";

	private static final Map<String, String> EXTENSION_MIME;

	static {
		EXTENSION_MIME = new HashMap<>();
		EXTENSION_MIME.put(DOT_9_PNG, MIME_PNG);
		EXTENSION_MIME.put(DOT_PNG, MIME_PNG);
		EXTENSION_MIME.put(DOT_JPG, MIME_JPEG);
	}

	private Storage storage;

	/**
	 * The path is the "<type>/<uuid>/<entry>" form that Storage.transformUri splits back apart.
	 */
	public static Uri buildUri(Context context, String path) {
		return new Uri.Builder()
				.scheme(ContentResolver.SCHEME_CONTENT)
				.authority(context.getPackageName() + ".storage")
				.path(path)
				.build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		PairNonNull<File, String> resolved;
		try {
			resolved = getStorage().transformUri(uri);
		} catch (FileNotFoundException e) {
			resolved = null;
		}
		// A Uri that cannot be resolved gives a null cursor instead of an exception.
		return resolved == null ? null : readFileInfo(getStorage().getContainer(resolved.first), resolved.second, projection);
	}

	/**
	 * Builds one row in projection order: with a null projection the row is [DISPLAY_NAME, SIZE],
	 * for example "bg.png" and the entry's byte size. Unknown columns stay null, and SIZE stays
	 * null when sizeOf fails.
	 */
	public Cursor readFileInfo(ZipContainer container, String file, String[] projection) {
		if (projection == null) {
			projection = COLUMNS_ALL;
		}
		Object[] row = new Object[projection.length];
		for (int projectionI = 0, projectionLength = projection.length; projectionI < projectionLength; projectionI++) {
			String column = projection[projectionI];
			switch (column) {
				case OpenableColumns.DISPLAY_NAME:
					row[projectionI] = new File(file).getName();
					break;
				case OpenableColumns.SIZE:
					try {
						row[projectionI] = container.sizeOf(file);
					} catch (IOException e) {
						// ignore
					}
					break;
			}
		}
		MatrixCursor result = new MatrixCursor(projection, 1);
		result.addRow(row);
		return result;
	}

	@Override
	public String getType(Uri uri) {
		// Matches by suffix only; any other extension gives null.
		String path = uri.getPath();
		for (String extension : EXTENSIONS) {
			if (path.endsWith(extension)) {
				return EXTENSION_MIME.get(extension);
			}
		}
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

	/**
	 * Lazy, because the provider's context is only available after it is attached.
	 */
	public Storage getStorage() {
		if (storage == null) {
			storage = Storage.getInstance(getContextNonNull());
		}
		return storage;
	}

	/**
	 * getContext returns null before the provider is attached; this fails with an exception
	 * instead of passing null on.
	 */
	private Context getContextNonNull() {
		Context context = getContext();
		if (context == null) {
			throw new IllegalStateException();
		}
		return context;
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, String mode) throws FileNotFoundException {
		final PairNonNull<File, String> pair = getStorage().transformUri(uri);
		ParcelFileDescriptor[] pipe;
		try {
			pipe = ParcelFileDescriptor.createPipe();
		} catch (IOException ex) {
			FileNotFoundException result = new FileNotFoundException();
			result.addSuppressed(ex);
			throw result;
		}
		if (pipe == null) {
			return null;
		}
		new Thread(new Runnable() {
			public void run() {
				try (OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])) {
					try (InputStream is = getStorage().getContainer(pair.first).open(pair.second)) {
						// A null stream leaves the pipe empty, so the reader sees an empty file;
						// read errors simply end the stream early.
						if (is != null) {
							byte[] buf = new byte[1024];
							for (int len; (len = is.read(buf)) >= 0; ) {
								output.write(buf, 0, len);
							}
						}
					}
				} catch (IOException ex) {
					// ignore
				}
			}
		}).start();
		return pipe[0];
	}

}
