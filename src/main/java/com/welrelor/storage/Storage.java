/*
 * Keeps imported zip items under the app's files directory, using "storage/tmp" for copies in
 * progress and "storage/data/<type>/<uuid>" for stored items. An import runs on its own
 * single-thread executor: the source Uri is copied to a temp file while progress is posted to the
 * main thread, metadata.xml inside the zip gives the item's key, and the temp file is renamed into
 * the data directory. Listing and removal run on a second single-thread executor, and their
 * results and the import callbacks are posted through a main-looper Handler. Open ZipContainer
 * instances are shared per item file through a cache of weak references.
 */
package com.welrelor.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welrelor.container.internal.ContentReader;
import com.welrelor.container.internal.Metadata;
import com.welrelor.container.internal.MetadataParser;
import com.welrelor.container.internal.ZipContainer;
import com.welrelor.containers.skins.ZipSkinResolver;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.utils.CounterThreadFactory;
import com.welrelor.utils.PairNonNull;
import com.welrelor.utils.ResultListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.xmlpull.v1.XmlPullParserException;

public class Storage {

	/**
	 * Progress poll interval in milliseconds: integer division gives 1000 / 30 = 33, so about
	 * thirty updates per second.
	 */
	protected static final long NOTIFY_PROGRESS_DELAY = 1000 / 30;

	private static final String LOG_TAG = Storage.class.getSimpleName();

	/**
	 * Lazily created singleton, assigned under the class lock in getInstance.
	 */
	private static Storage sInstance;

	protected final Context context;

	/**
	 * Bound to the main looper, so listener callbacks posted through it run on the UI thread.
	 */
	protected final Handler handler;

	/**
	 * Serial executor for listing and removal, so a removeItems queued after getItems runs only
	 * once the listing has finished.
	 */
	private final Executor executor;

	/**
	 * Separate serial executor, so a slow download does not hold up listing or removal, and
	 * imports run one at a time.
	 */
	private final Executor importExecutor;

	private final File dirTmp;

	private final File dirData;

	/**
	 * Keyed by item file, so File path equality decides sharing; weak references let unused
	 * containers be collected, and getContainer replaces entries whose reference has been cleared.
	 */
	private final Map<File/*item*/, WeakReference<ZipContainer>> containers;

	/**
	 * No-op listener for callers that need no import callbacks.
	 */
	public static final ImportListener EMPTY_LISTENER = new ImportListener() {
		@Override
		public void onImportProgress(Uri file, long size) {
			// for ever blank
		}

		@Override
		public void onImportSuccess(Uri file, StorageItem item) {
			// for ever blank
		}

		@Override
		public void onImportFailed(Uri file, Exception e) {
			// for ever blank
		}
	};

	/**
	 * Only the first call's context is used, and only its application context is kept, so the
	 * singleton does not hold on to an activity.
	 */
	public static Storage getInstance(Context context) {
		if (sInstance == null) {
			synchronized (Storage.class) {
				if (sInstance == null) {
					sInstance = new Storage(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	private Storage(Context context) {
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
		this.executor = Executors.newSingleThreadExecutor(new CounterThreadFactory(toString()));
		this.importExecutor = Executors.newSingleThreadExecutor(new CounterThreadFactory("import-" + toString()));
		dirTmp = new File(context.getFilesDir(), "storage/tmp");
		dirData = new File(context.getFilesDir(), "storage/data");
		containers = new HashMap<>();
		// Both directories must exist before createTempFile writes into dirTmp.
		mkdirs();
	}

	private void mkdirs() {
		dirTmp.mkdirs();
		dirData.mkdirs();
	}

	/**
	 * Returns at once; the listener then gets progress updates followed by a success or failure
	 * call, all on the main thread.
	 */
	public void importFile(final Uri file, final ImportListener listener) {
		importExecutor.execute(new Runnable() {
			@Override
			public void run() {
				performImportFile(file, listener);
			}
		});
	}

	private void notifyImportFileSuccess(final ImportListener listener, final Uri file, final StorageItem item) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onImportSuccess(file, item);
			}
		});
	}

	private void notifyImportFileFailed(final ImportListener listener, final Uri file, final Exception e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onImportFailed(file, e);
			}
		});
	}

	/**
	 * The type is not checked here, so a path built from outside values is passed through
	 * isInDataDir before use.
	 */
	public File getItemsDir(@StorageItemType String type) {
		return new File(dirData, type);
	}

	public File getItemFile(@StorageItemType String type, String uuid) {
		return new File(getItemsDir(type), uuid);
	}

	public File getItemFile(StorageItemKey key) {
		return getItemFile(key.type, key.uuid);
	}

	/**
	 * Canonical paths resolve ".." and symlinks, so a type or uuid such as "../x" that would leave
	 * storage/data is rejected; the trailing separator keeps a sibling such as "storage/dataX", or
	 * dirData itself, from matching. An IOException counts as outside.
	 */
	private boolean isInDataDir(File file) {
		try {
			String base = dirData.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * listFiles returns null for a missing or unreadable directory; the empty array lets callers
	 * loop without a check.
	 */
	private File[] getItemsFiles(String type) {
		File[] files = getItemsDir(type).listFiles();
		return files == null ? new File[0] : files;
	}

	/**
	 * The bytes are copied first and the key is then read from the zip's own metadata, so the
	 * final location comes from the content and not from the Uri. Any exception, a rejected target
	 * included, deletes the temp file and is reported as a failure.
	 */
	protected void performImportFile(Uri file, ImportListener listener) {
		File tmp = null;
		try {
			tmp = saveAsTmpFile(file, listener);
			StorageItem item = loadItem(tmp);
			File target = getItemFile(item.getKey());
			// Type and uuid come from the imported file's metadata, so a target outside
			// storage/data is refused.
			if (!isInDataDir(target)) {
				tmp.delete();
				throw new IOException(target.getPath());
			}
			moveFile(tmp, target);
			notifyImportFileSuccess(listener, file, item);
		} catch (Exception e) {
			if (tmp != null) {
				tmp.delete();
			}
			notifyImportFileFailed(listener, file, e);
		}
	}

	/**
	 * A zip without metadata.xml yields Metadata.EMPTY, which then fails the mandatory type and
	 * uuid lookup with MetadataParameterNotFoundException. The container is closed before
	 * returning.
	 */
	private StorageItem loadItem(File item) throws IOException, XmlPullParserException, MetadataParameterNotFoundException {
		try (ZipContainer container = new ZipContainer(item)) {
			Metadata metadata = extractMetadata(container, "metadata.xml");
			return new StorageItem(StorageItemKey.resolveItemKey(context.getResources(), metadata), metadata);
		}
	}

	public ZipContainer getContainer(StorageItemKey key) {
		return getContainer(getItemFile(key));
	}

	/**
	 * Synchronized because it is reached from the content provider's query and pipe threads as
	 * well as from the executors. A live cached container is reused, otherwise a new one is made,
	 * and the map entry is rewritten in both cases.
	 */
	public synchronized ZipContainer getContainer(File item) {
		ZipContainer container = null;
		WeakReference<ZipContainer> containerReference = containers.get(item);
		if (containerReference != null) {
			container = containerReference.get();
		}
		if (container == null) {
			container = new ZipContainer(item);
		}
		containers.put(item, new WeakReference<>(container));
		return container;
	}

	/**
	 * Maps a provider path /<type>/<uuid>/<entry> to the item file and the entry path inside the
	 * zip; for example, segments [skin, abc, images, bg.png] give storage/data/skin/abc and
	 * "images/bg.png". Fewer than three segments, a path outside storage/data or a missing item
	 * file throw FileNotFoundException.
	 */
	public PairNonNull<File, String> transformUri(Uri uri) throws FileNotFoundException {
		List<String> segments = uri.getPathSegments();
		if (segments != null && segments.size() > 2) {
			File itemFile = getItemFile(segments.get(0), segments.get(1));
			if (isInDataDir(itemFile) && itemFile.exists()) {
				StringBuilder pathBuilder = new StringBuilder();
				int size = segments.size();
				for (int segmentIndex = 2; segmentIndex < size; segmentIndex++) {
					pathBuilder.append(segments.get(segmentIndex));
					if (segmentIndex < size - 1) {
						pathBuilder.append('/');
					}
				}
				return new PairNonNull<>(itemFile, pathBuilder.toString());
			}
		}
		throw new FileNotFoundException(uri.toString());
	}

	public Uri buildImageUri(StorageItemKey key, int imageId) {
		return buildImageUri(key, context.getResources().getResourceEntryName(imageId), null);
	}

	public Uri buildImageUri(StorageItemKey key, String imageKey) {
		return buildImageUri(key, imageKey, null);
	}

	public Uri buildImageUri(StorageItemKey key, String imageKey, String filenameFallback) {

		ContentReader contentReader = new ContentReader(getContainer(key), ZipSkinResolver.isLowRamDevice(context));

		String imagePath;
		try {
			imagePath = contentReader.resolveCompositeImagePath(imageKey, filenameFallback, context.getResources().getDisplayMetrics().densityDpi);
		} catch (FileNotFoundException e) {
			imagePath = null;
		}

		if (imagePath == null) {
			return null;
		}

		return StorageContentProvider.buildUri(context, key.type + "/" + key.uuid + "/" + imagePath);
	}

	/**
	 * The file, android.resource and content schemes go through the ContentResolver, and any other
	 * scheme, such as http, is opened as a URLConnection. An empty scheme throws
	 * IllegalArgumentException, which performImportFile reports as a failed import.
	 */
	private InputStream openExternalInputStream(Uri file) throws IOException {
		String scheme = file.getScheme();
		if (TextUtils.isEmpty(scheme)) {
			throw new IllegalArgumentException(file.toString());
		}
		switch (scheme) {
			case ContentResolver.SCHEME_FILE:
			case ContentResolver.SCHEME_ANDROID_RESOURCE:
			case ContentResolver.SCHEME_CONTENT:
				return context.getContentResolver().openInputStream(file);
			default:
				// timestamp parameter defeats caching of the remote resource
				URLConnection connection = new URL(file.buildUpon().appendQueryParameter("_", String.valueOf(System.currentTimeMillis())).build().toString()).openConnection();
				connection.setDefaultUseCaches(false);
				connection.setUseCaches(false);
				connection.setRequestProperty("Cache-Control", "no-cache");
				return connection.getInputStream();
		}
	}

	/**
	 * Copies the stream into a temp file in storage/tmp while a main-thread Runnable reports the
	 * running byte count every NOTIFY_PROGRESS_DELAY ms until the copy ends.
	 */
	private File saveAsTmpFile(final Uri file, final ImportListener listener) throws IOException {
		try (InputStream is = openExternalInputStream(file)) {
			// ContentResolver.openInputStream can return null; this is treated as a missing file.
			if (is == null) {
				throw new FileNotFoundException();
			}
			File tmp = File.createTempFile(Integer.toHexString(System.identityHashCode(file)), null, dirTmp);

			// copiedSize is written by the import thread and read on the main thread. isFinished
			// is a one-element array so the anonymous Runnable can see it change, and it is also
			// the lock both sides share.
			final AtomicLong copiedSize = new AtomicLong();
			final boolean[] isFinished = {false};

			final Runnable notifyProgress = new Runnable() {
				@Override
				public void run() {
					// Because the flag check and the repost happen under the same lock as the
					// finally block, no repost can follow removeCallbacks: the Runnable either
					// sees the flag set or posts before the removal.
					synchronized (isFinished) {
						if (!isFinished[0]) {
							listener.onImportProgress(file, copiedSize.longValue());
							handler.postDelayed(this, NOTIFY_PROGRESS_DELAY);
						}
					}
				}
			};

			handler.post(notifyProgress);

			try (FileOutputStream fos = new FileOutputStream(tmp)) {
				byte[] buffer = new byte[1024];
				int size;
				while ((size = is.read(buffer)) > 0) {
					fos.write(buffer, 0, size);
					copiedSize.addAndGet(size);
				}
			} catch (IOException | RuntimeException e) {
				tmp.delete();
				throw e;
			} finally {
				// Runs on success and on failure alike. No final progress call is made after the
				// last chunk; the success or failure callback follows instead.
				synchronized (isFinished) {
					isFinished[0] = true;
					handler.removeCallbacks(notifyProgress);
				}
			}

			return tmp;
		}
	}

	/**
	 * The target is deleted before the rename, so importing an item with an existing type and uuid
	 * replaces it. The rename's return value is ignored; success is judged by whether the target
	 * exists afterwards.
	 */
	private void moveFile(File from, File to) throws IOException {
		to.getParentFile().mkdirs();
		to.delete();
		from.renameTo(to);
		if (!to.exists()) {
			throw new IOException();
		}
	}

	/**
	 * Runs synchronously on the caller's thread. Missing type or uuid metadata returns null
	 * quietly, and any other failure is sent to CrashReporter and also returns null.
	 */
	public StorageItem loadItem(StorageItemKey key) {
		try {
			return loadItem(getItemFile(key));
		} catch (MetadataParameterNotFoundException e) {
			return null;
		} catch (Exception e) {
			CrashReporter.report(e);
			return null;
		}
	}

	/**
	 * A null stream and a FileNotFoundException both fall back to Metadata.EMPTY; parse errors
	 * propagate to the caller.
	 */
	private Metadata extractMetadata(ZipContainer container, String metadataEntryName) throws IOException, XmlPullParserException {
		try (InputStream isMetadata = container.open(metadataEntryName)) {
			if (isMetadata != null) {
				return MetadataParser.parseMetadata(isMetadata);
			}
		} catch (FileNotFoundException e) {
			// no metadata: fall back to empty metadata
		}
		return Metadata.EMPTY;
	}

	/**
	 * Synchronous listing that counts every file in the type directory, including files loadItem
	 * would reject.
	 */
	public boolean hasItems(@StorageItemType String type) {
		return getItemsFiles(type).length > 0;
	}

	public void getItems(final @StorageItemType String type, final ResultListener<List<StorageItem>> listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				performGetItems(type, listener);
			}
		});
	}

	/**
	 * Files that fail to load are reported and skipped. result stays null when nothing loads, so
	 * an empty or missing directory reaches the listener as null and not as an empty list.
	 */
	protected void performGetItems(@StorageItemType String type, ResultListener<List<StorageItem>> listener) {
		List<StorageItem> result = null;
		for (File file : getItemsFiles(type)) {
			StorageItem item = null;
			try {
				item = loadItem(file);
			} catch (Exception e) {
				CrashReporter.report(e);
			}
			if (item != null) {
				if (result == null) {
					result = new ArrayList<>();
				}
				result.add(item);
			}
		}
		notifyResultListener(listener, result);
	}

	public void removeItem(StorageItemKey key) {
		removeItem(key.type, key.uuid);
	}

	public void removeItem(final @StorageItemType String type, final String uuid) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				performRemoveItem(type, uuid);
			}
		});
	}

	public void removeItems(final @StorageItemType String type) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				performRemoveItems(type);
			}
		});
	}

	/**
	 * Runs on the serial executor; the result of delete is not reported back, and the container
	 * cache is left as it is.
	 */
	protected void performRemoveItem(@StorageItemType String type, String uuid) {
		getItemFile(type, uuid).delete();
	}

	protected void performRemoveItems(@StorageItemType String type) {
		for (File file : getItemsFiles(type)) {
			file.delete();
		}
	}

	private <T> void notifyResultListener(final ResultListener<T> listener, final T result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(result);
			}
		});
	}

	/**
	 * Posted on the main thread: progress repeats with the bytes copied so far, followed by
	 * success or failure.
	 */
	public interface ImportListener {
		void onImportProgress(Uri file, long sizeCopied);

		void onImportSuccess(Uri file, StorageItem item);

		void onImportFailed(Uri file, Exception e);
	}

}
