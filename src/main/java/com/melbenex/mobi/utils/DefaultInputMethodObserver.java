/*
 * Forwards content-change notifications to a DefaultInputMethodInterface listener, delivered on
 * the Handler given to the constructor.
 */
package com.melbenex.mobi.utils;

import android.database.ContentObserver;
import android.os.Handler;

public class DefaultInputMethodObserver extends ContentObserver
{

    private DefaultInputMethodInterface mInputDefaultMethodObserver;

    public DefaultInputMethodObserver(Handler aHandler, DefaultInputMethodInterface aInputMethodObserver)
    {
        super(aHandler);
        mInputDefaultMethodObserver = aInputMethodObserver;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        // A null listener passed to the constructor only fails here, with a NullPointerException
        // on the first change.
        mInputDefaultMethodObserver.onDefaultInputMethodChanged();
    }

    /**
     * Returning true lets changes made by this observer's own process reach the listener too.
     */
    @Override
    public boolean deliverSelfNotifications()
    {
        return true;
    }
}
