package com.melbenex.mobi.utils;

import android.content.Context;
import android.content.res.Resources;

import com.melbenex.mobi.classes.products.CProduct;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.preferences.KiboTrayConstants;
import com.melbenex.mobi.proxies.ThemeInfoStrings;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The folder naming conventions must comply with the product naming conventions.
 * This class is responsible for figuring out which Theme is currently happening and
 * Activating it or disabling if required.
 */
public class ThemesSwitcher
{
    /**
     * Lines to add above the matching lines:
     */
    public final static String TAG = "ThemesSwitcher";

    private static Context mContext = null;
    private static Resources mResources = null;

    public ThemesSwitcher(final Context aContext)
    {
        // Keeps the application context so that a short-lived Context passed in is not held in
        // these static fields. Static methods that read mContext need an instance to have been
        // constructed first.
        mContext = aContext.getApplicationContext();
        //Associate this object with current resources object.
        mResources = mContext.getResources();
    }

    /**
     * Get the active theme's display name.
     * @return String active theme display name
     */
    private static String establishActiveThemeDisplayName()
    {
        String activeTheme = KiboSharedPreferences.getPrefs().getString("pref_keyboard_layout_active_themes_name", KiboTrayConstants.DEFAULT_KEYBOARD_LAYOUT_ACTIVE_THEME_NAME);

        return activeTheme;
    }

    /**
     * Collects the products that still need to be downloaded; nothing is done with them yet.
     */
    public static void downloadMissingProducts()
    {
        final ArrayList<CProduct> products = ThemesSwitcher.getProductsThatNeedToBeDownloaded();

        if (null != products)
        {
        	if (!products.isEmpty())
        	{
        	}
        }
    }

    /**
     * 1. Fetch all products either not yet downloaded or those in fresh-downloaded state:
     * 2. check of their statuses are not 0
     * 3. check if folder exist
     */
    @SuppressWarnings("boxing")
    public static ArrayList<CProduct> getProductsThatNeedToBeDownloaded()
    {
        final ArrayList<CProduct> resultArray = new ArrayList<CProduct>();

        final ArrayList<CProduct> products = MainDBAPI.getInstance().getAllProducts();
        // The default theme is matched by name, ignoring case, and is never put in the result.
        final String defaultThemeBrandName = ThemesSwitcher.getDefaultThemeId(ThemesSwitcher.mContext);

        final int size = products.size();

        boolean active, isDefault;
        CProduct product;
        String currentProductId;

        for (int i = 0; i < size; i++)
        {
            product = products.get(i);
            currentProductId = product.getName();

            // A current status of 0 counts as inactive, so such products are never returned.
            active = (0 != product.getCurrentStatus());
            isDefault = currentProductId.equalsIgnoreCase(defaultThemeBrandName);

            if (active && !isDefault && !ThemesSwitcher.isCurrentProductAlreadyOnDevice(ThemesSwitcher.mContext, currentProductId))
            {
                resultArray.add(product);
            }
        }

        return resultArray;
    }

    /**
     * NOTE!!! will not detect expired themes for which folder still exists.
     * @param aProductName - name of the product, which is also its folder name.
     * @return boolean true if it is there
     */
    public static boolean isCurrentProductAlreadyOnDevice(final Context aContext, final String aProductName)
    {
        // The product name doubles as the folder name under the global path, e.g.
        // "<global>/<name>".
        return (SystemUtils.isFolderExists(SystemUtils.getPathGlobal(aContext) + "/" + aProductName));
    }

    /**
     * Check mobi_products for "current_status".
     * @return: false IF there are no products
     * @return: true IF the active theme is the expired theme, is not in the list, or its current status == 0
     * @return: false OTHERWISE
     */
    public static boolean isCurrActiveThemeExpired()
    {
        // Stays true when no product name matches the active theme, so an unknown active theme
        // counts as expired.
        boolean isExpired = true;
        final ArrayList<CProduct> products = MainDBAPI.getInstance().getAllProducts();
        // An empty product table counts as not expired, unlike a non-empty table without a match.
        if (products.isEmpty())
        {
            return false;
        }
        final int size = products.size();
        final String activeTheme = ThemesSwitcher.getActiveThemeId();

        if (activeTheme.equalsIgnoreCase("kibo_brand_expired_theme"))
        {
        	return true;
        }

        for (int i = 0; i < size; i++)
        {
            final CProduct product = products.get(i);
            final String name = product.getName();
            final boolean status = (product.getCurrentStatus() == 0);

            // Exact, case-sensitive match, unlike the case-insensitive check above.
            if (name.compareTo(activeTheme) == 0)
            {
                isExpired = status;
                break;
            }

        }

        return isExpired;
    }

    public static boolean isUserPurchasedActiveTheme(final Context aContext)
    {
        boolean purchased = false;

        final String productId = getCurrentActiveThemeProductId(aContext);

        try
        {
            final CProduct activeProduct = MainDBAPI.getInstance().getProductById(productId);
            if (null != activeProduct)
            {
                // Purchased only when status and next status are both 1.
                if (activeProduct.getStatus() == activeProduct.getNextStatus() && activeProduct.getStatus() == 1)
                {
                    purchased = true;
                }
            }
            else
            {
                // No product row for the active theme counts as purchased.
                purchased = true;
            }
        }
        catch (final Throwable e)
        {
            // Any Throwable is reported, and the method then returns false.
            CrashReporter.report(e);
        }

        return purchased;
    }

    /**
     * @return: boolean purchased - true if user has this product paid/promotion. False if it is not or there leas unresolved shopping-cart of a same product.
     */
    public static boolean isUserPurchasedProduct(final String aProductId)
    {
        boolean purchased = false;

        try
        {
            final CProduct product = MainDBAPI.getInstance().getProductById(aProductId);
            if (product.getStatus() == product.getNextStatus() && product.getStatus() == 1)
            {
                purchased = true;
            }
        }
        catch (final Throwable e)
        {
            CrashReporter.report(e);
        }

        return purchased;
    }

    /**
     * Will turn active theme's name into the appropriate ID (gets it from local products list).
     *
     * @return - product ID of the currently active theme.
     */
    public static String getCurrentActiveThemeProductId(final Context aContext)
    {
        String productId = null;
        final ArrayList<CProduct> products = MainDBAPI.getInstance().getAllProducts();

        final int size = products.size();
        final String activeTheme = ThemesSwitcher.getActiveThemeId();

        for (int i = 0; i < size; i++)
        {
            final CProduct product = products.get(i);
            final String name = product.getName();
            productId = product.getProductId();

            // Exact, case-sensitive name match.
            if (name.equals(activeTheme))
            {
                break;
            }
        }

        return productId;
    }

    public static long getHoursUntilExpiration(final Context aContext)
    {
        // Also used when no product matches. The +1 below then turns it into 2.
        long expiresInHours = 1; //1 hour by default. Should never show this.

        final ArrayList<CProduct> products = MainDBAPI.getInstance().getAllProducts();

        final int size = products.size();
        String name = null;

        long expiredOn = 0;
        final String activeTheme = ThemesSwitcher.getActiveThemeId();

        for (int i = 0; i < size; i++)
        {
            CProduct product = null;
            product = products.get(i);
            name = product.getName();
            expiredOn = product.getStatusExpiration();

            if (name.compareTo(activeTheme) == 0)
            {
                // The expiration is in seconds, hence *1000. toHours truncates toward zero: 90
                // minutes left gives 1, and 30 minutes past expiry gives 0.
                expiresInHours = TimeUnit.MILLISECONDS.toHours((expiredOn * 1000) - System.currentTimeMillis());
                break;
            }

        }

        // With the truncation above, 30 minutes left gives 0 + 1 = 1, and 90 minutes left gives 2.
        expiresInHours = expiresInHours + 1; //keep on showing 1 right till the very end.

        return expiresInHours;
    }

    public static long getDaysUntilExpiration(final long aHoursUntilExpiration)
    {
        // Truncates, e.g. 47 hours gives 1 day and 23 hours gives 0.
        return TimeUnit.HOURS.toDays(aHoursUntilExpiration);
    }

    /**
     * @return
     *      - X days if num of days is at least 1;
     *      - X hours otherwise;
     */
    @SuppressWarnings("boxing")
    public static String getTimeUntilExpirationString(final Context aContext)
    {
        String resultString = null;
        final long hoursLeft = ThemesSwitcher.getHoursUntilExpiration(aContext);
        final long daysLeft = ThemesSwitcher.getDaysUntilExpiration(hoursLeft);

        // Reads mContext, not aContext. Example: 30 hours gives 1 day (singular string), and 23
        // hours falls to the hours branch.
        if (daysLeft > 0)
        {
            final String xDays_string1 = mContext.getString(R.string.expiration_banner_x_day_text);
            final String xDays_string2 = mContext.getString(R.string.expiration_banner_x_days_text);

            //set strings
            resultString = ((daysLeft == 1) ? (String.format(xDays_string1, daysLeft)) : (String.format(xDays_string2, daysLeft)));
        }
        else
        {
            final String yHours_string1 = mContext.getString(R.string.expiration_banner_x_hour_text);
            final String yHours_string2 = mContext.getString(R.string.expiration_banner_x_hours_text);

            resultString = ((hoursLeft == 1) ? (String.format(yHours_string1, hoursLeft)) : (String.format(yHours_string2, hoursLeft)));
        }

        return resultString;
    }

    /**
     * Will pick from mobi_products ALL products saved in SQLite DB.
     *
     * @return ArrayList of filled in instances of class ThemeInfoStrings
     */
    public static ArrayList<ThemeInfoStrings> getAllRelevantProductsThemeInfoStrings()
    {
        // Stays null when the table is empty, so callers get null rather than an empty list.
        ArrayList<ThemeInfoStrings> resultList = null;
        final ArrayList<CProduct> products = MainDBAPI.getInstance().getAllProducts();
        final int size = products.size();

        if (!products.isEmpty())
        {
            resultList = new ArrayList<ThemeInfoStrings>();
        }

        for (int i = 0; i < size; i++)
        {
            CProduct product = null;
            product = products.get(i);

            final String productId = product.getProductId();
            final String productDisplayName = product.getName();
            final int productStatus = product.getCurrentStatus();

            final ThemeInfoStrings aThemeInfoInstance = new ThemeInfoStrings(productId, productDisplayName, productStatus);

            // i always equals the list's current size here, so this appends in table order.
            resultList.add(i, aThemeInfoInstance);
        }

        return resultList;
    }

    /**
     * Does-all: Sets a relevant one as Active.
     *
     * @return true if was new value, false if was same. Useful for reloading of the theme.
     */
    public static boolean initRelevantActiveTheme()
    {
        boolean wasNew = true;

        final String prevActiveTheme = getActiveThemeId();
        final String currentRelevantActiveTheme = ThemesSwitcher.establishActiveThemeDisplayName();
        KiboSharedPreferences.getPrefs().edit().putString("pref_keyboard_layout_active_themes_name", currentRelevantActiveTheme).apply();

        // The comparison ignores case, so a change only in letter case is reported as not new.
        if (prevActiveTheme.equalsIgnoreCase(currentRelevantActiveTheme))
        {
            wasNew = false;
        }

        return wasNew;
    }

    /**
     * @return String activeThemeDisplayName
     */
    public static String getActiveThemeId()
    {
        // Returns the stored display name, or the default constant when none is stored.
        return KiboSharedPreferences.getPrefs().getString("pref_keyboard_layout_active_themes_name", KiboTrayConstants.DEFAULT_KEYBOARD_LAYOUT_ACTIVE_THEME_NAME);
    }

    /**
     * @return String default theme display name
     */
    public static String getDefaultThemeId(final Context aContext)
    {
        return aContext.getResources().getString(R.string.default_theme_brand);
    }

    /**
     * @param aChosenTheme : name of the theme to check
     * @return : true - if aChosenTheme is in DB and its current status is 0
     * @return : false - otherwise, including when aChosenTheme is not present in DB
     */
    public static boolean isThemeExpired(final String aChosenTheme)
    {
        // An absent theme counts as not expired. This differs from isCurrActiveThemeExpired, which
        // treats an unmatched active theme as expired.
        boolean resultExpired = false;
        final ArrayList<CProduct> products = MainDBAPI.getInstance().getAllProducts();
        final int size = products.size();

        for (int i = 0; i < size; i++)
        {
            final CProduct product = products.get(i);
            final String productDisplayName = product.getName();
            final boolean productActual = ((product.getCurrentStatus() == 0) ? true : false);
            // Exact, case-sensitive match. Only the first product with this name is used.
            if (productDisplayName.compareTo(aChosenTheme) == 0)
            {
                resultExpired = productActual;
                break;
            }
        }

        return resultExpired;
    }

}
