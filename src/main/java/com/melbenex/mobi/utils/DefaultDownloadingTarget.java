/*
 * Every callback body is empty, so an instance serves as an IDownloadingTarget that ignores all
 * progress, unknown-progress, finish, error, cancel and done events; a subclass can override only
 * the callbacks it needs.
 */
package com.melbenex.mobi.utils;

import com.melbenex.mobi.downloading.ErrorInfo;
import com.melbenex.mobi.downloading.IDownloadingTarget;

public class DefaultDownloadingTarget implements IDownloadingTarget
{
    @Override
    public void onProgress(int aProcessorId, String aItemId, int progress)
    {
    }

    @Override
    public void onUnknownProgress(int aProcessorId, String aItemId)
    {
    }

    @Override
    public void onFinished(int aProcessorId, String aItemId, String aPath)
    {
    }

    @Override
    public void onError(int aProcessorId, String aItemId, ErrorInfo aInfo)
    {
    }

    @Override
    public void onCancel(String aProcessId)
    {
    }

    @Override
    public void onDone(String aProcessId, String aInfo)
    {
    }
}
