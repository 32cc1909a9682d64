/*
 * Collects the device's account names that look like e-mail addresses and picks one as primary.
 * Calling init clears the list, refills it from AccountManager and makes the first match primary;
 * before that, primaryEmail returns an empty string unless setPrimaryEmail was given a valid
 * address.
 */
package com.melbenex.mobi.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class UserAccountDataUtil
{
    private List<String> mEmails = null;
    private Context mContext = null;
    private String mPrimaryEmail = null;
    private Pattern mEmailPattern = Patterns.EMAIL_ADDRESS;

    public UserAccountDataUtil(final Context aContext)
    {
        this.mContext = aContext;
        this.mEmails = new ArrayList<String>();
        //empty until a valid e-mail is found or set
        this.mPrimaryEmail = "";
    }

    public void init()
    {
        this.mEmails.clear();
        this.fetchAccounts();
    }

    private void fetchAccounts()
    {
        final AccountManager accmngr = AccountManager.get(this.mContext);
        final Account[] accounts = accmngr.getAccounts();

        String possibleEmail;
        for (final Account account : accounts)
        {
            //keep only accounts whose names are e-mail addresses
            if (this.mEmailPattern.matcher(account.name).matches())
            {
            	possibleEmail = account.name;
                this.mEmails.add(possibleEmail);
            }
        }

        // When no account matches, the previous primary is kept rather than cleared.
        if (!this.mEmails.isEmpty())
        {
            this.mPrimaryEmail = this.mEmails.get(0);
        }
    }

    public List<String> userEmails()
    {
        // Returns the internal list itself, so a later init clears and refills what callers
        // already hold.
        return this.mEmails;
    }

    public String primaryEmail()
    {
        return this.mPrimaryEmail;
    }

    public void setPrimaryEmail(final String aPrimaryEmail)
    {
        // An address that fails the pattern is ignored, leaving the current primary unchanged.
        if (this.mEmailPattern.matcher(aPrimaryEmail).matches())
        {
            this.mPrimaryEmail = aPrimaryEmail;
        }
    }
}
