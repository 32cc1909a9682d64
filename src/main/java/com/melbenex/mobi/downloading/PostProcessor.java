/*
 * Link in a chain of work that runs after a download. process runs this step's __process, then
 * passes the request to the next link only while the request's error code is still OK, so the
 * first failure ends the chain. next appends to the tail by recursing through the existing links.
 */
package com.melbenex.mobi.downloading;

public abstract class PostProcessor
{
	private final int mId;
	private PostProcessor mNext;
	private IExceptionEventSender mSender;
	
	public PostProcessor(int aId, IExceptionEventSender aSender)
	{
		mId = aId;
		mNext = null;
		mSender = aSender;
	}
	
	public int getId()
	{
		return mId;
	}
	
	public void next( PostProcessor aNext )
	{
		PostProcessor lNext = mNext;
		if ( lNext == null )
		{
			mNext = aNext;
		}
		else
		{
			lNext.next(aNext);
		}
	}
	
	public void process( Downloader.DownloadingRequest aRequest )
	{
		__process(aRequest);
		if ( aRequest.getError().getCode() != ErrorInfo.OK )
		{
			return;
		}
		
		PostProcessor lNext = mNext;
		if ( lNext != null )
		{
			lNext.process(aRequest);
		}
	}

	protected abstract void __process( Downloader.DownloadingRequest aRequest );

	public boolean hasNext()
	{
		return mNext != null; 
	}
	
	protected void sendExceptionEvent(String aMessage) {
		// Exception reports are dropped when no sender was given.
		if (mSender != null) {
			mSender.sendExceptionEvent(aMessage);
		}
	}
}
