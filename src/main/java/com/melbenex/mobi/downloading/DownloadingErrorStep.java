/*
 * Phase an error belongs to; DownloadingState.setError maps it to a step.
 */
package com.melbenex.mobi.downloading;

public enum DownloadingErrorStep
{
	PRECONDITION,
	DOWNLOADING,
	POST_PROCESSING
}
