/*
 * Reacts to connectivity broadcasts by asking ConnectivityManager for the active network and
 * posting a BusEventNetworkConnectionChange that says whether it is available and connected. When
 * the network is usable, it also calls LanguageDownloadRetry.onNetworkAvailable.
 */
package com.melbenex.mobi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melbenex.mobi.bus.BusEventNetworkConnectionChange;
import com.melbenex.mobi.bus.BusProvider;
import com.melbenex.mobi.downloading.LanguageDownloadRetry;

/**
 * Posts network connectivity changes on the bus
 */
public class NetworkConnectivityChangeReceiver extends BroadcastReceiver
{
	/**
	 * If connectivityManager is null, this field keeps its previous value and that value is posted
	 * again.
	 */
	private boolean mIsNetWorkAvailaible;

	@Override
	public void onReceive( final Context context, final Intent intent )
	{
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null != connectivityManager)
		{
			final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// A network counts only if it exists, is available and is connected.
			mIsNetWorkAvailaible = ( activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected() );
		}

		BusProvider.getInstance().post(new BusEventNetworkConnectionChange(mIsNetWorkAvailaible));

		/* When the network is available, retry pending language downloads. */
		if (mIsNetWorkAvailaible)
			LanguageDownloadRetry.onNetworkAvailable();
	}

}
