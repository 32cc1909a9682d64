/*
 * Action run against one listener; DownloadHandler executes it on the main thread.
 */
package com.melbenex.mobi.downloading;

public interface ITargetHandler extends IHandler<IDownloadingTarget>
{
}
