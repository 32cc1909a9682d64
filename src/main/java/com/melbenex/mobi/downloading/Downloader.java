/*
 * Runs HTTP downloads to files and reports their progress and outcome to listeners on the main
 * thread. Callers build a DownloadingRequest with id, from and to, then call fetch, state, cancel
 * or addTarget. Each of these goes through toReqList, which returns the single registered request
 * for that id and path, so state, listeners and the cancel flag are shared between callers. A
 * DownloadingTask streams the GET into the file on the thread pool, runs post-processing there,
 * and onPostExecute settles the step. Subclasses implement isDone and may override hooks for URL,
 * path, preconditions, post-processor, a first listener, progress scale and readiness.
 */
package com.melbenex.mobi.downloading;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melbenex.mobi.utils.networking.ConnectivityHelper;
import com.welrelor.crashreporter.CrashReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Downloader
{
	private static final String TAG = Downloader.class.getSimpleName();

	/**
	 * One download run for one registered request: doInBackground runs on the thread pool, while
	 * onProgressUpdate and onPostExecute run on the main thread. Every listener notification goes
	 * through forAllTargets, so listeners receive it as a main-thread message.
	 */
	private class DownloadingTask extends AsyncTask<DownloadingRequest, Integer, Object>
	{
		DownloadingRequest mRequest;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(DownloadingRequest... aParams)
		{
			// Only the first parameter is used; download() passes its own request, which is the
			// registered one.
			mRequest = aParams[0];

			URL url;
			String fileName;

			try
			{
				// getUrl falls back to defaultUrl when no URL was set. An unparseable URL,
				// including a null one, ends the run with ERR_INVALID_INPUT_SOURCE_URL and the
				// DOWNLOADING_ERROR step.
				url = new URL(mRequest.getUrl());
				fileName = mRequest.getFileName();
			}
			catch (MalformedURLException e)
			{
				mRequest.setError(DownloadingErrorStep.DOWNLOADING, ErrorInfo.ERR_INVALID_INPUT_SOURCE_URL);
				return null;
			}
			// While no error is set, setProgress also moves the step to DOWNLOADING, so the
			// request now counts as in process.
			mRequest.mState.setProgress(0);
			publishProgress();

			FileOutputStream fos = null;
			HttpURLConnection urlConnection = null;
			boolean connected = false;
			try
			{
				urlConnection = (HttpURLConnection) url.openConnection();

				urlConnection.setRequestMethod("GET");
				urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
				urlConnection.setReadTimeout(READ_TIMEOUT);

				urlConnection.connect();
				// Lets the error path below ask for a response code only once a connection exists.
				connected = true;

				// This is -1 when the server sends no length. procent then stays -1, and unknown
				// progress is published once.
				int contentSize = urlConnection.getContentLength();

				// FileOutputStream truncates any existing file of that name in the target
				// directory.
				fos = new FileOutputStream(new File(mRequest.getPath(), fileName));
				InputStream is = urlConnection.getInputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				int downloadSize = 0;
				int procent = -1;
				// Because this starts at -2, the first publish needs procent above 8 when
				// LISTENER_STEP is 10. For example, with contentSize 10240 and 1024-byte reads the
				// values are 10, 20, 30 and so on; 10 and 30 are published, but 20 is not, since
				// it is not above 10 + 10.
				int prevProcent = -2;
				while ((len = is.read(buffer)) > 0)
				{
					// Cancellation is checked once per read, and the partial file stays on disk.
					// onPostExecute then sees the cancel flag.
					if (mRequest.isCancelling())
					{
						close(fos);
						return null;
					}

					downloadSize += len;
					if (contentSize <= 0)
						procent = -1;
					else
						procent = (int) ((long) getDownloadProgressMax() * downloadSize / contentSize);

					// The step can move from CANCELLING back to DOWNLOADING here, because
					// setProgress does that while no error is set.
					if (procent > prevProcent + LISTENER_STEP || (procent < 0 && prevProcent != procent))
					{
						mRequest.mState.setProgress(procent);
						prevProcent = procent;
						publishProgress();
					}

					fos.write(buffer, 0, len);
				}
				// Reached only once the stream is exhausted. Listeners get onFinished here, before
				// post-processing and before onDone.
				mRequest.mState.setStep(DownloadingStep.DOWNLOADED);
				mRequest.forAllTargets(new ITargetHandler()
				{

					@Override
					public void handle(IDownloadingTarget aTarget)
					{
						aTarget.onFinished(DOWNLOADER_PROCESSOR, mRequest.getId(), mRequest.getPath());
					}
				});

			}
			catch (Throwable e)
			{
				// Starts as ErrorInfo.UNKNOWN, so any throwable other than the IO kinds is sent to
				// CrashReporter.
				int errorCode = ErrorInfo.UNKNOWN;
				// ProtocolException and SocketTimeoutException are both IOExceptions, so the more
				// specific ProtocolException must be tested first; everything else from IO maps to
				// ERR_IO.
				if (e instanceof ProtocolException)
					errorCode = ErrorInfo.ERR_PROTOCOL_EXCEPTION;
				else if (e instanceof SocketTimeoutException | e instanceof IOException)
					errorCode = ErrorInfo.ERR_IO;
				// The sub-code holds the HTTP status when a connection was made, otherwise -1. It
				// is set before setError, so listeners see both values together.
				mRequest.getState().getError().setSubCode(connected ? getResponseCode(urlConnection) : -1);
				mRequest.setError(DownloadingErrorStep.DOWNLOADING, errorCode);
				if (errorCode == ErrorInfo.UNKNOWN)
				{
					CrashReporter.report(e);
				}
				return null;
			}
			finally
			{
				// On a normal finish, closing can still fail and set ERR_IO. That turns the step
				// into DOWNLOADING_ERROR, which skips post-processing below.
				close(fos);
				if (urlConnection != null)
					urlConnection.disconnect();
			}
			// Post-processing runs on this background thread, and only if nothing after setting
			// DOWNLOADED changed the step.
			if (mRequest.mState.getStep() == DownloadingStep.DOWNLOADED)
				postProcessing();
			return null;
		}

		/**
		 * Asks for the HTTP status; if that fails, the exception goes to CrashReporter and the
		 * result is -1.
		 */
		private int getResponseCode(HttpURLConnection urlConnection)
		{
			if (urlConnection != null)
			{
				try
				{
					return urlConnection.getResponseCode();
				}
				catch (IOException e)
				{
					CrashReporter.report(e);
				}
			}
			return -1;
		}

		/**
		 * A close failure counts as ERR_IO only when not cancelling, so a cancelled run keeps an
		 * OK error and is reported as cancelled.
		 */
		private void close(FileOutputStream fos)
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					if (!mRequest.isCancelling())
						mRequest.setError(DownloadingErrorStep.DOWNLOADING, ErrorInfo.ERR_IO);
				}
			}
		}

		/**
		 * The subclass's default processor for the id runs first, with the request's own processor
		 * passed to its next(). With no default, only the request's processor is used. With
		 * neither, the step stays DOWNLOADED.
		 */
		private void postProcessing()
		{

			PostProcessor postProcessor = defaultPostProcessor(mRequest.getId());
			if (postProcessor == null)
				postProcessor = mRequest.getPostProcessor();
			else
				postProcessor.next(mRequest.getPostProcessor());
			if (postProcessor != null)
			{
				mRequest.state().setStep(DownloadingStep.POST_PROCESSING);
				postProcessor.process(mRequest);
			}
		}

		@Override
		protected void onProgressUpdate(final Integer... values)
		{
			// Reads the shared progress, because the published values array is empty; every
			// publishProgress call here passes no arguments.
			final int progress = mRequest.mState.getProgress();
			mRequest.forAllTargets(new ITargetHandler()
			{
				@Override
				public void handle(final IDownloadingTarget aTarget)
				{
					if (progress >= 0)
						aTarget.onProgress(DOWNLOADER_PROCESSOR, mRequest.getId(), progress);
					else
						aTarget.onUnknownProgress(DOWNLOADER_PROCESSOR, mRequest.getId());
				}
			});
		}

		@Override
		protected void onPostExecute(Object data)
		{
			// The cancel flag wins over the stored step, because setProgress may have overwritten
			// CANCELLING with DOWNLOADING during the loop.
			final DownloadingStep step = mRequest.isCancelling() ? DownloadingStep.CANCELLING
					: mRequest.getState().getStep();
			final ErrorInfo error = mRequest.getError();
			// A cancelled run is reset to NOT_DOWNLOADED, and a successful one becomes DONE and
			// triggers the setReady hook. After an error the error step is kept.
			if (error.getCode() == ErrorInfo.OK)
			{
				if (step == DownloadingStep.CANCELLING)
					mRequest.reset();
				else
				{
					mRequest.done();
					Downloader.this.setReady(mRequest);
				}
			}

			mRequest.forAllTargets(new ITargetHandler()
			{
				@Override
				public void handle(final IDownloadingTarget aTarget)
				{
					if (error.getCode() == ErrorInfo.OK)
						if (step == DownloadingStep.CANCELLING)
							aTarget.onCancel(mRequest.getId());
						else
							aTarget.onDone(mRequest.getId(), mRequest.getPath());
					else
						aTarget.onError(DOWNLOADER_PROCESSOR, mRequest.getId(), error);
				}
			});

			// Listeners are dropped after every run, so a later fetch must pass its listener
			// again. Messages already queued still hold their targets.
			mRequest.clearTargets();
		}

	}

	/**
	 * Minimum gain, in units of getDownloadProgressMax, between two published progress updates.
	 */
	private static final int LISTENER_STEP = 10;
	/**
	 * Connect and read timeouts, in milliseconds.
	 */
	private static final int CONNECT_TIMEOUT = 3000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * Passed as the first argument of every listener callback the downloader raises itself.
	 */
	public static final int DOWNLOADER_PROCESSOR = 0;

	/**
	 * Registered requests, at most one per id and path pair, guarded by the list's own monitor.
	 */
	private List<DownloadingRequest> mRequests = new ArrayList<>();

	DownloadHandler mHandler;

	public Downloader()
	{
		mHandler = new DownloadHandler();
	}

	public DownloadHandler getHandler()
	{
		return mHandler;
	}

	/**
	 * Each of these starts an unregistered builder, which joins the list only when fetch, state,
	 * cancel or addTarget is called on it.
	 */
	public DownloadingRequest id(final String aId)
	{
		return new DownloadingRequest(this).id(aId);

	}

	public DownloadingRequest from(final String aUrl)
	{
		return new DownloadingRequest(this).from(aUrl);

	}

	public DownloadingRequest to(final String aPath)
	{
		return new DownloadingRequest(this).to(aPath);

	}

	/**
	 * Returns the registered request equal to aRequest (same id and path, ignoring case) after
	 * copying a non-empty URL into it. If none matches, aRequest is registered after fix() gives
	 * it state and a listener list. Callers must use the returned object.
	 */
	private DownloadingRequest
			toReqList(final DownloadingRequest aRequest)
	{
		synchronized (mRequests)
		{
			for (int i = 0; i < mRequests.size(); i++)
			{
				DownloadingRequest request = mRequests.get(i);
				if (request.equals(aRequest))
				{
					request.update(aRequest);
					return request;
				}
			}
			aRequest.fix();
			mRequests.add(aRequest);
			return aRequest;
		}
	}

	DownloadingState state(final DownloadingRequest aRequest)
	{
		return toReqList(aRequest).mState;
	}

	void addTarget(final DownloadingRequest aRequest, final IDownloadingTarget aTarget)
	{
		toReqList(aRequest).__addTarget(aTarget);
	}

	void fetch(final DownloadingRequest aRequest, final boolean aForce)
	{
		fetch(aRequest, null, aForce);
	}

	/**
	 * Restarts when the request has not started, after any error, or when it is DONE and aForce is
	 * set. A running request just gains the listener. Anything else, such as DONE without force or
	 * CANCELLING, gets onFinished at once on the calling thread.
	 */
	void fetch(final DownloadingRequest aRequest, final IDownloadingTarget aTarget, final boolean aForce)
	{
		DownloadingRequest request = toReqList(aRequest);

		DownloadingStep step = request.mState.getStep();

		if (step.isNotStarted() || step.isError() || (step.isFinishedOK() && aForce))
		{
			// The listener is added before download() so it also receives the immediate onError
			// that download() can send.
			request.__addTarget(aTarget);
			request.reset();
			request.download();
		}
		else if (step.isInProcess())
			request.__addTarget(aTarget);
		else if (aTarget != null)
			aTarget.onFinished(DOWNLOADER_PROCESSOR, request.getId(), request.getPath());

	}

	/**
	 * Only a request in process can be cancelled. CANCELLING is not in process, so a repeated call
	 * does nothing. The listener is added so it receives onCancel.
	 */
	void cancel(final DownloadingRequest aRequest, final IDownloadingTarget aTarget)
	{
		DownloadingRequest request = toReqList(aRequest);
		if (request.mState.getStep().isInProcess())
		{
			request.__addTarget(aTarget);
			request.startCancel();
		}
	}

	/**
	 * Unchecked cast to the caller's type, so a mismatch only fails where the result is used.
	 */
	public <T> T getProcessorParams(final int aProcessorId, final DownloadingRequest aRequest)
	{
		Object params = __getProcessorParams(aProcessorId, aRequest);
		return params == null ? null : (T) params;
	}

	protected Object __getProcessorParams(final int aProcessorId, final DownloadingRequest aRequest)
	{
		return null;
	}

	protected boolean checkPreconditions(final DownloadingRequest aRequest)
	{
		return true;
	}

	protected String defaultPath(final String aId)
	{
		return null;
	}

	protected String defaultUrl(final String aId)
	{
		return null;
	}

	/**
	 * Decides whether a newly registered request starts as DONE rather than NOT_DOWNLOADED.
	 */
	protected abstract boolean isDone(final DownloadingRequest aRequest);

	/**
	 * Scale of reported progress; 100 gives percent.
	 */
	protected int getDownloadProgressMax()
	{
		return 100;
	}

	protected PostProcessor defaultPostProcessor(final String aId)
	{
		return null;
	}

	/**
	 * A listener notified before the registered ones on every event of every request; null means
	 * there is none.
	 */
	protected IDownloadingTarget firstTarget()
	{
		return null;
	}

	protected void setReady(final DownloadingRequest aRequest)
	{

	}

	/**
	 * Counts the requests whose step is DOWNLOADING, DOWNLOADED, POST_PROCESSING or
	 * POST_PROCESSING_DONE.
	 */
	public int getProcessingRequestCount()
	{
		int count = 0;
		synchronized (mRequests)
		{
			for (DownloadingRequest request : mRequests)
			{
				if (request.getState().getStep().isInProcess())
					count++;
			}
		}
		return count;
	}

	/**
	 * Inner class, so it can use the outer hooks and mHandler. A new instance is temporary, with
	 * mState and mTargets null, until fix() runs during registration. Methods that touch state or
	 * listeners need the registered instance.
	 */
	public class DownloadingRequest
	{
		String mId; // String id
		private String mUrl;
		private String mPath;

		DownloadingState mState; // current state of downloading

		/**
		 * Held weakly, so the request does not keep a listener alive.
		 */
		private List<WeakReference<IDownloadingTarget>> mTargets;

		/**
		 * Set from the caller's thread and read by the download thread on every chunk.
		 */
		private AtomicBoolean mCancelling;

		private final Downloader mDownloader;

		private PostProcessor mPostProcessor;

		private boolean mTemporary;

		public DownloadingRequest(final Downloader aDownloader)
		{
			mId = "";
			mUrl = "";
			mPath = "";
			mState = null;
			mPostProcessor = null;
			mCancelling = new AtomicBoolean(false);
			mTemporary = true;
			mDownloader = aDownloader;

		}

		public String getId()
		{
			return mId;
		}

		public Downloader getDownloader()
		{
			return mDownloader;
		}

		public String getPath()
		{
			// An empty field means unset and falls back to the subclass hook; equals still
			// compares the raw field.
			return mPath.isEmpty() ? defaultPath(mId) : mPath;
		}

		public String getUrl()
		{
			return mUrl.isEmpty() ? defaultUrl(mId) : mUrl;
		}

		public String getFileName() throws MalformedURLException
		{
			String filenameOut = new URL(getUrl()).getFile();
			int pos = filenameOut.lastIndexOf("/");
			if (pos > -1)
				filenameOut = filenameOut.substring(pos + 1);
			return filenameOut;
		}

		/**
		 * Order matters: setProgress would mark DOWNLOADING, so the later setStep leaves
		 * NOT_DOWNLOADED. Requires mState, and therefore a registered request.
		 */
		public void reset()
		{
			mState.setProgress(0);
			mState.setStep(DownloadingStep.NOT_DOWNLOADED);
			mState.setError(DownloadingErrorStep.DOWNLOADING, ErrorInfo.OK, "");
			mCancelling.set(false);

		}

		/**
		 * Only the URL is taken from a later duplicate; listeners and post-processors are not
		 * copied.
		 */
		public void update(final DownloadingRequest aRequest)
		{
			if (aRequest.mUrl != null && !aRequest.mUrl.isEmpty())
				mUrl = aRequest.mUrl;
		}

		public ErrorInfo getError()
		{
			return mState.getError();
		}

		public void setError(final DownloadingErrorStep aErrorStep, final int aCode)
		{
			mState.setError(aErrorStep, aCode);
		}

		public void setError(final DownloadingErrorStep aErrorStep, final int aCode, final String aMessage)
		{
			mState.setError(aErrorStep, aCode, aMessage);
		}

		public DownloadingState getState()
		{
			return mState;
		}

		@Override
		public boolean equals(final Object aOther)
		{
			if (!(aOther instanceof DownloadingRequest))
				return false;
			DownloadingRequest request = (DownloadingRequest) aOther;

			return mId.equalsIgnoreCase(request.mId) && mPath.equalsIgnoreCase(request.mPath);
		}

		public DownloadingRequest id(final String aId)
		{
			mId = aId;
			return this;
		}

		public DownloadingRequest from(final String aUrl)
		{
			mUrl = aUrl;
			return this;
		}

		public DownloadingRequest to(final String aPath)
		{
			mPath = aPath;
			return this;
		}

		public void done()
		{
			mState.setStep(DownloadingStep.DONE);
		}

		public boolean hasPostProcessing()
		{
			return mPostProcessor != null;
		}

		public PostProcessor getPostProcessor()
		{
			return mPostProcessor;
		}

		/**
		 * Builds a chain: the first processor is stored, and each later one is passed to next() of
		 * the stored one.
		 */
		private DownloadingRequest then(final PostProcessor aPostProcessor)
		{
			if (mPostProcessor == null)
				mPostProcessor = aPostProcessor;
			else
				mPostProcessor.next(aPostProcessor);
			return this;
		}

		public void fetch(final boolean aForce)
		{
			mDownloader.fetch(this, aForce);
		}

		public void fetch(final IDownloadingTarget aTarget, final boolean aForce)
		{
			mDownloader.fetch(this, aTarget, aForce);
		}

		public DownloadingState state()
		{
			return mDownloader.state(this);
		}

		public void cancel(final IDownloadingTarget aTarget)
		{
			mDownloader.cancel(this, aTarget);
		}

		/**
		 * Sets the flag the download loop checks; onPostExecute relies on the flag rather than the
		 * step.
		 */
		void startCancel()
		{
			mState.setStep(DownloadingStep.CANCELLING);
			mCancelling.set(true);
		}

		public boolean isCancelling()
		{
			return mCancelling.get();
		}

		/**
		 * Runs its body once; later calls keep the existing state and listeners.
		 */
		void fix()
		{
			if (mTemporary)
			{
				mTemporary = false;

				mState = new DownloadingState(isDone(this));
				mTargets = new ArrayList<>();
			}
		}

		/**
		 * Ignores null and any listener already held, compared by identity.
		 */
		void __addTarget(final IDownloadingTarget aTarget)
		{
			if (aTarget == null)
				return;
			synchronized (mTargets)
			{
				for (WeakReference<IDownloadingTarget> target : mTargets)
				{
					if (target.get() == aTarget)
						return;
				}

				mTargets.add(new WeakReference<>(aTarget));
			}

		}

		public void addTarget(final IDownloadingTarget aTarget)
		{
			if (aTarget == null)
				return;
			mDownloader.addTarget(this, aTarget);
		}

		void clearTargets()
		{
			synchronized (mTargets)
			{
				mTargets.clear();
			}

		}

		/**
		 * Without a network connection the request fails at once with ERR_PROTOCOL_EXCEPTION and
		 * the DOWNLOADING_ERROR step. If checkPreconditions refuses, no task starts and listeners
		 * get onError with whatever error the request holds.
		 */
		void download()
		{

			if (ConnectivityHelper.getInstance().isNetworkStateConnected())
			{
				if (checkPreconditions(this))
				{
					DownloadingTask downloading = new DownloadingTask();
					downloading.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
				}
				else forAllTargets(new ITargetHandler()
				{
					@Override
					public void handle(final IDownloadingTarget aTarget)
					{
						aTarget.onError(DOWNLOADER_PROCESSOR, mId, getError());
					}
				});
			}
			else
			{
				setError(DownloadingErrorStep.DOWNLOADING, ErrorInfo.ERR_PROTOCOL_EXCEPTION);

				forAllTargets(new ITargetHandler()
				{
					@Override
					public void handle(final IDownloadingTarget aTarget)
					{
						aTarget.onError(DOWNLOADER_PROCESSOR, mId, getError());
					}

				});
			}

		}

		/**
		 * Posts one message per listener to the main looper, firstTarget first, so each action
		 * runs later on the main thread. Cleared references are skipped.
		 */
		public void forAllTargets(final ITargetHandler aTargetHandler)
		{

			IDownloadingTarget firstTarget = firstTarget();
			if (firstTarget != null)

			{
				mHandler.handle(aTargetHandler, firstTarget);
			}
			synchronized (mTargets)
			{
				for (WeakReference<IDownloadingTarget> target : mTargets)
				{
					IDownloadingTarget t = target.get();
					if (t != null)
						mHandler.handle(aTargetHandler, t);
				}
			}
		}
	}

	/**
	 * Bound to the main looper; each message carries one listener and one action for it.
	 */
	public static class DownloadHandler extends Handler
	{
		public static final int MESSAGE_HANDLE_TARGET = 1;

		public DownloadHandler()
		{
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(final Message msg)
		{
			switch (msg.what)
			{
				case MESSAGE_HANDLE_TARGET:
					DownloadHandlerMessageObject messageObject = (DownloadHandlerMessageObject) msg.obj;
					messageObject.mTargetHandler.handle(messageObject.mTarget);
					break;
			}
		}

		public void handle(final ITargetHandler aTargetHandler, final IDownloadingTarget aTarget)
		{
			obtainMessage(MESSAGE_HANDLE_TARGET, new DownloadHandlerMessageObject(
					aTargetHandler, aTarget)).sendToTarget();
		}

	}

	public static class DownloadHandlerMessageObject
	{
		ITargetHandler mTargetHandler;
		IDownloadingTarget mTarget;

		public DownloadHandlerMessageObject(final ITargetHandler aTargetHandler, final IDownloadingTarget aTarget)
		{
			mTargetHandler = aTargetHandler;
			mTarget = aTarget;
		}
	}
}
