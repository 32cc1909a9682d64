/*
 * Keeps the app's local SQLite data: store products, per-product persisted values, downloadable
 * languages and their retry state, and magic categories and words; it also clears the news tables.
 * Reads run synchronously on the caller's thread through the read handle, and cursor rows become
 * model objects or plain values. Writes are wrapped in runnables and handed to one shared
 * single-thread executor that uses the write handle. They run in submission order, but usually
 * after the calling method has returned. One eagerly built singleton owns the helper, both handles
 * and the executor, and a skin listener clears magic data when the channel changes.
 */
package com.melbenex.mobi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melbenex.mobi.activities.settings.Loc;
import com.melbenex.mobi.classes.magicwords.MagicCategory;
import com.melbenex.mobi.classes.magicwords.MagicWord;
import com.melbenex.mobi.classes.products.CProduct;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.downloading.LanguageDownloadingStatus;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinUtils;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.melrizo.textinput.Language;

import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Process-wide access point for the main database. The constructor is private, so all state lives
 * in the single instance returned by getInstance.
 */
public class MainDBAPI {
    protected static final String LOG_TAG = "MainDBAPI";
    /**
     * Pattern shared by convertDateToString and convertStringToDate: year-month-day, then 24-hour
     * time with seconds.
     */
    public static final String mDateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * Created when the class is initialized. StaticContext must already hold a context at that
     * point, and the database is opened on whichever thread first touches MainDBAPI.
     */
    private static final MainDBAPI INSTANCE = new MainDBAPI();

    public static MainDBAPI getInstance() {
        return INSTANCE;
    }


    /**
     * Field initializers run top to bottom before the constructor body. The context feeds the
     * helper, and the helper then opens both handles, so this order must be kept.
     */
    protected final Context mContext = StaticContext.getContext();
    protected final MainDBHelper mDbHelper = new MainDBHelper(mContext);
    protected final SQLiteDatabase mDbKiboRO = mDbHelper.getReadableDatabase();
    protected final SQLiteDatabase mDbKiboRW = mDbHelper.getWritableDatabase();
    /**
     * The path every write method in this class goes through; createExecutor explains how a
     * submission from the worker itself behaves.
     */
    protected final Executor executor;

    /**
     * Builds the write executor, then subscribes to skin changes so stored magic data can be
     * cleared when a new skin targets a different channel.
     */
    private MainDBAPI() {
        // db executor always created
        executor = createExecutor();

        ContainerManager.getInstance().addSkinListener(new ContainerManager.SkinListener() {
            @Override
            public void onSkinInitialized(SkinDescriptor aSkinDescriptor) {

            }

            @Override
            public void onSkinChanged(SkinDescriptor aOldSkinDescriptor, SkinDescriptor aNewSkinDescriptor) {
                // Only a difference in the channel id parameter triggers the purge; skins with
                // equal channel ids keep the categories and words. Both deletes are queued, so
                // they run after any writes already submitted.
                if (!SkinUtils.parameterValuesEqual(aOldSkinDescriptor, aNewSkinDescriptor, R.string.metadata_channel_id)) {
                    deleteMagicCategories();
                    deleteMagicWords();
                }
            }

            @Override
            public void onAttached(SkinDescriptor aSkinDescriptor) {

            }
        });
    }


    /**
     * Returns an executor backed by one worker thread. The ThreadFactory records the worker it
     * creates in a one-slot array, and the wrapper compares the current thread against it. The
     * array is needed because anonymous classes can only capture final locals, while the thread
     * reference is assigned later.
     */
    private static Executor createExecutor() {
        final Thread[] thread = {null};
        final Executor base = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                // If the worker ends through an uncaught exception, the single-thread executor
                // asks the factory for a replacement. This assignment keeps the slot pointing at
                // the live worker.
                thread[0] = new Thread(runnable);
                return thread[0];
            }
        });

        // runs inline when already on the db thread, otherwise queues to it
        return new Executor() {
            // Inline execution matters for runRWTransaction. A write method called inside its
            // runnable calls execute again from the worker. Queuing there would run that write
            // after endTransaction instead of inside the transaction.
            public void execute(Runnable command) {
                if (Thread.currentThread() == thread[0])
                    command.run();
                else
                    base.execute(command);
            }
        };
    }

    /**
     * Runs aRunnable on the worker inside one transaction, so the writes it triggers through this
     * class commit or roll back together. When called from another thread, this returns before the
     * work runs.
     */
    public void runRWTransaction(final Runnable aRunnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A non-exclusive (immediate) transaction on the write handle, opened before the
                // caller's work starts.
                mDbKiboRW.beginTransactionNonExclusive();
                try {
                    aRunnable.run();
                    // Reached only if aRunnable returns normally. If it throws, endTransaction in
                    // the finally block rolls everything back, and the exception then surfaces on
                    // the worker thread.
                    mDbKiboRW.setTransactionSuccessful();
                } finally {
                    mDbKiboRW.endTransaction();
                }
            }
        });

    }

    /**
     * Reads every row of products on the caller's thread and maps each to a CProduct. An empty
     * table gives an empty list, not null.
     */
    public ArrayList<CProduct> getAllProducts () {
        ArrayList< CProduct > aRes = new ArrayList< CProduct >();

        Cursor aCursor = mDbKiboRO.query("products", null, null, null, null, null, null);
        if (aCursor.moveToFirst()) {

            // Column indexes are looked up once, before the loop, and reused for every row.
            int product_idColumnIndex = aCursor.getColumnIndex("product_id");
            int product_name_idColumnIndex = aCursor.getColumnIndex("product_name");
            int product_type_idColumnIndex = aCursor.getColumnIndex("product_type");
            int product_status_idColumnIndex = aCursor.getColumnIndex("product_status");
            int product_next_status_idColumnIndex = aCursor.getColumnIndex("product_next_status");
            int product_status_expiration_idColumnIndex = aCursor.getColumnIndex("product_status_expiration");
            int product_confirmation_idColumnIndex = aCursor.getColumnIndex("product_confirmation");
            int google_id_idColumnIndex = aCursor.getColumnIndex("google_id");

            do {
                CProduct aProdItem = new CProduct(aCursor.getString(product_idColumnIndex),
                        aCursor.getString(product_name_idColumnIndex),
                        aCursor.getInt(product_type_idColumnIndex),
                        aCursor.getInt(product_status_idColumnIndex),
                        aCursor.getInt(product_next_status_idColumnIndex),
                        aCursor.getLong(product_status_expiration_idColumnIndex),
                        aCursor.getString(product_confirmation_idColumnIndex),
                        aCursor.getString(google_id_idColumnIndex)
                        );
                aRes.add(aProdItem);
            } while (aCursor.moveToNext());

        }

        aCursor.close();

        return aRes;
    }

    /**
     * Creates a new SimpleDateFormat per call because that class keeps mutable state and is not
     * thread-safe. Formatting uses the default locale and time zone.
     */
    private String convertDateToString(Date date) {
        DateFormat dateFormat = new SimpleDateFormat(mDateFormat);
        return dateFormat.format(date);
    }

    /**
     * Returns null instead of throwing when the text does not match mDateFormat, for example a
     * date without its time part.
     */
    private Date convertStringToDate(String strDate) {
        DateFormat dateFormat = new SimpleDateFormat(mDateFormat);
        Date date = null;
        try {
            date = dateFormat.parse(strDate);
        } catch (ParseException e) {

            date = null;
        }
        return date;
    }

    /**
     * Only the product id is read now; the delete runs later on the worker. A getProductById right
     * after this call may still find the row.
     */
    public void deleteProductItem(CProduct aProductItem) {
        final String sProductId = aProductItem.getProductId();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.execSQL("delete from products where product_id = ?", new String[]{sProductId});
            }
        });
    }

    /**
     * Counts rows whose product_status is 1, the value updateProductOnPurchaseSuccess assigns.
     * Returns 0 when the cursor is null or empty.
     */
    public int getActiveProductsCount() {
        int aRes = 0;
        Cursor mCur = mDbKiboRO.rawQuery("select count(*) from products where product_status = ?", new String[]{String.valueOf(1)});

        if (mCur != null) {
            // A count(*) query yields one row even for an empty table, and in that case the value
            // read is 0.
            if ((mCur.getCount() > 0)) {
                mCur.moveToFirst();
                aRes = mCur.getInt(0);
            }
            mCur.close();
        }

        return aRes;
    }

    /**
     * Inserts the product if no row has its id; otherwise overwrites the stored fields. Any
     * exception is reported to CrashReporter instead of being thrown to the caller.
     */
    public void addProduct(CProduct aProduct) {
        try {
            CProduct oldProduct = getProductById(aProduct.getProductId());
            if (oldProduct == null)
                insertToProducts(aProduct);
            else {
                // The confirmation column is written only when the stored value is null or "-1"
                // and the new one is not "-1". Stored "-1" with new "A1" writes "A1", while stored
                // "A1" with new "B2" keeps "A1". The other fields are written in both cases.
                if ((oldProduct.getConfirmation() == null || oldProduct.getConfirmation().equals("-1"))
                        && !aProduct.getConfirmation().equals("-1"))
                    // allowed to update confirmation ID
                    updateProduct(aProduct, true);
                else
                    updateProduct(aProduct, false);
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }

    }

    /**
     * True when at least one products row has this product's id; the query runs on the caller's
     * thread.
     */
    private boolean isProductIdExists(CProduct aProduct) throws InvocationTargetException {
        boolean aRes = false;

        Cursor mCur = mDbKiboRO.rawQuery("select * from products where product_id = ?", new String[]{"" + aProduct.getProductId()});
        if ((mCur.getCount() > 0)) {
            aRes = true;
        }
        mCur.close();

        return aRes;
    }

    /**
     * Builds the new values now and queues the update. google_id is not among them, so the stored
     * one stays, and product_confirmation is left out unless the flag is set.
     */
    private void updateProduct(CProduct aProduct, boolean isConfirmationIdShouldBeUpdated) {
        final String id = aProduct.getProductId();

        final ContentValues cv = new ContentValues();

        cv.put("product_id", aProduct.getProductId());
        cv.put("product_name", aProduct.getName());
        cv.put("product_type", aProduct.getType());
        cv.put("product_status", aProduct.getStatus());
        cv.put("product_next_status", aProduct.getNextStatus());
        cv.put("product_status_expiration", aProduct.getStatusExpiration());
        if (isConfirmationIdShouldBeUpdated)
            cv.put("product_confirmation", aProduct.getConfirmation());

        // The ContentValues is not changed after this point, so the worker writes exactly the
        // values built above.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.update("products", cv, "product_id = ?", new String[]{"" + id});
            }
        });
    }

    /**
     * Inserts from a CProduct. Unlike the long overload, it sets the confirmation and next status
     * but not google_id, last_update or any URL columns.
     */
    private void insertToProducts(CProduct aProduct) {
        final ContentValues cv = new ContentValues();

        cv.put("product_id", aProduct.getProductId());
        cv.put("product_name", aProduct.getName());
        cv.put("product_type", aProduct.getType());
        cv.put("product_status", aProduct.getStatus());
        cv.put("product_next_status", aProduct.getNextStatus());
        cv.put("product_status_expiration", aProduct.getStatusExpiration());
        cv.put("product_confirmation", aProduct.getConfirmation());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.insert("products", null, cv);
            }
        });

    }

    /**
     * Empties the products table only. products_persist_data is not touched, so buying times and
     * ready flags survive.
     */
    public void deleteProductsStore() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.execSQL("delete from products");
            }
        });
    }

    /**
     * Inserts a product row with catalogue details and stamps last_update with the current time.
     * Status and type are written as the strings given, whereas the CProduct paths write ints.
     * Confirmation and next status are not set here.
     */
    public void insertToProducts(String aProductId, String aProductName, String aProductDescription, String aGoogleId,
                                 String aSmallIcon, String aLargePreview, int aChannel, String aType,
                                 String aProductStatus, int aOrder, int unpackSize, int packSize, String aIcnNormalUrl,
                                 String aIcnSelectedUrl) {
        // Epoch seconds as a decimal string, for example 1500000000000 ms becomes "1500000000".
        // getLastProductUpdate later reads the maximum of this column.
        final String aDate = Long.valueOf(System.currentTimeMillis() / 1000l).toString();

        final ContentValues cv = new ContentValues();

        cv.put("product_id", aProductId);
        cv.put("product_name", aProductName);
        cv.put("product_description", aProductDescription);
        cv.put("google_id", aGoogleId);
        cv.put("product_package_url", "");
        cv.put("product_small_icon_url", aSmallIcon);
        cv.put("product_preview_url", aLargePreview);
        cv.put("channel_id", aChannel);
        cv.put("product_type", aType);
        cv.put("product_status", aProductStatus);
        cv.put("product_order", aOrder);
        // The parameters arrive as unpackSize then packSize; each is stored under its own column
        // name, so their order here does not matter.
        cv.put("pack_size", packSize);
        cv.put("unpack_size", unpackSize);
        cv.put("last_update", aDate);

        cv.put("product_icon_normal_url", aIcnNormalUrl);
        cv.put("product_icon_selected_url", aIcnSelectedUrl);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.insert("products", null, cv);
            }
        });
    }

    /**
     * Overwrites only product_status for the matching id. No row is created when the id is absent,
     * because the update then affects zero rows.
     */
    public void updateProductStatus(final String aProductId, String aStatus) {
        final ContentValues cv = new ContentValues();

        cv.put("product_status", aStatus);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.update("products", cv, "product_id = ?", new String[]{aProductId});
            }
        });
    }

    /**
     * Stores the buying time in products_persist_data, a table that deleteProductsStore leaves
     * alone, as an upsert run on the worker.
     */
    public void setProductBuyingTime(final String aProductId, long aTime) {
        final ContentValues cv = new ContentValues();
        cv.put("product_buying_time", aTime);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // update returns the number of changed rows. Zero means no row exists, so
                // product_id is added to the same values and a row is inserted. Both steps run in
                // one worker task, so no other queued write can run between them.
                if (mDbKiboRW.update("products_persist_data", cv, "product_id = ?", new String[]{aProductId}) == 0) {
                    cv.put("product_id", aProductId);
                    mDbKiboRW.insert("products_persist_data", null, cv);
                }
            }
        });
    }

    /**
     * Returns 0 when no persisted row exists for the id, which is the same value as a stored time
     * of 0.
     */
    public long getProductBuyingTime(String aProductId) {
        long aRes = 0l;
        String selectQuery = "select product_buying_time from products_persist_data where product_id = ?";
        Cursor aCursor = mDbKiboRO.rawQuery(selectQuery, new String[]{"" + aProductId});
        if (aCursor != null) {
            try {
                if (aCursor.moveToFirst()) {
                    aRes = aCursor.getLong(aCursor.getColumnIndex("product_buying_time"));
                }
            } finally {

                aCursor.close();
            }
        }

        return aRes;

    }

    /**
     * Reads unpack_size of the first row with this id, or returns 0 when there is none.
     */
    public int getProductUnpackSize(String aId){
        int aRes = 0;
        Cursor aCursor = mDbKiboRO.query(
                "products",
                null,
                "product_id=?",
                new String[]{
                        aId
                },
                null,
                null,
                null
        );
        if (aCursor.moveToFirst())
            aRes = aCursor.getInt(aCursor.getColumnIndex("unpack_size"));
        aCursor.close();
        return aRes;
    }

    /**
     * Ready flags are stored as the strings "true" and "false". Any other text, a NULL or a
     * missing row yields false.
     */
    public boolean isProductReady(String aProductId) {
        boolean aRes = false;
        String selectQuery = "select product_ready from products_persist_data where product_id = ?";
        Cursor aCursor = mDbKiboRO.rawQuery(selectQuery, new String[]{"" + aProductId});
        if (aCursor != null) {
            try {
                if (aCursor.moveToFirst()) {
                    // Boolean.valueOf(String) is true only for "true" ignoring case, and false for
                    // null.
                    aRes = Boolean.valueOf(aCursor.getString(aCursor.getColumnIndex("product_ready")));
                }
            } finally {
                aCursor.close();
            }
        }

        return aRes;
    }

    /**
     * Existence is checked synchronously against products before anything is queued. The product
     * must already be stored when this is called; one whose insert is still queued is skipped.
     */
    public void setProductReady(final String aProductId, boolean aIsReady) {
        final ContentValues cv = new ContentValues();
        cv.put("product_ready", aIsReady ? "true" : "false");
        try {
            if (isProductExists(aProductId)) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Same update-then-insert pattern as setProductBuyingTime, so a buying
                        // time already in the row is kept.
                        if (mDbKiboRW.update("products_persist_data", cv, "product_id = ?", new String[]{aProductId}) == 0) {
                            cv.put("product_id", aProductId);
                            mDbKiboRW.insert("products_persist_data", null, cv);
                        }
                    }
                });
            }
        } catch (InvocationTargetException e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Sets product_ready to "false" on every existing products_persist_data row. No rows are
     * added, and products without a row already read as not ready.
     */
    public void setAllThemesNotReady() {
        final ContentValues cv = new ContentValues();
        cv.put("product_ready", "false");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.update("products_persist_data", cv, null, null);
            }
        });
    }

    /**
     * Same query as isProductIdExists, but keyed by a bare id string.
     */
    private boolean isProductExists(String aProductId) throws InvocationTargetException {
        boolean aRes = false;

        Cursor mCur = mDbKiboRO.rawQuery("select * from products where product_id = ?", new String[]{"" + aProductId});
        if ((mCur.getCount() > 0)) {
            aRes = true;
        }
        mCur.close();

        return aRes;
    }

    /**
     * Queued delete of all language rows. languages_retry is a separate table and is not cleared
     * here.
     */
    public void deleteLanguages() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.execSQL("delete from languages");
            }
        });
    }

    /**
     * Queues a plain insert of one language row, carrying both the server and local update
     * timestamps.
     */
    public void insertToLanguages(String langId, int langStatus, String langName, String nativeLangName, long langLastUpdateServer, long langLastUpdateLocal, String langUrl) {
        final ContentValues cv = new ContentValues();
        cv.put("language_id", langId);
        cv.put("language_status", langStatus);
        cv.put("language_name", langName);
        cv.put("language_native_name", nativeLangName);
        cv.put("language_last_update_timestamp_server", langLastUpdateServer);
        cv.put("language_last_update_timestamp_local", langLastUpdateLocal);
        cv.put("language_url", langUrl);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.insert("languages", null, cv);
            }
        });
    }

    /*
     * Whole languages from DB
     */
    public String[] getLanguages() {
        // Returns every language_id in table order, or null rather than an empty array when the
        // table is empty. The finally block closes the cursor on every path, including the early
        // return.
        final Cursor aCursor = mDbKiboRO.rawQuery("select * from languages", null);
        try {
            final int aNum = aCursor.getCount();
            if (aNum == 0) return null;
            final String[] aRes = new String[aNum];

            int aIndex = 0;
            if (aCursor.moveToFirst()) {
                final int aGlobalLangCodeColumnIndex = aCursor.getColumnIndex("language_id");
                do {
                    aRes[aIndex++] = aCursor.getString(aGlobalLangCodeColumnIndex);
                } while (aCursor.moveToNext());
            }
            return aRes;
        } finally {
            aCursor.close();
        }
    }

    /*
     * Returns the stored status of a language
     */
    public int getLanguageStatus(String aLang) {
        // A null code or a missing row gives 0.
        if (aLang == null) return 0;

        // The given code is normalised through Language.fromString, and both sides are uppercased,
        // so case differences between the stored id and the code do not matter.
        String langCode = Language.fromString(aLang).code;

        try {
            // try-with-resources closes the cursor before the catch runs. Any exception is
            // reported, and the method falls through to return 0.
            try (Cursor aCursor = mDbKiboRO.rawQuery("select * from languages where upper(language_id) = ?", new String[]{langCode.toUpperCase()})) {
                if (aCursor.moveToFirst()) {
                    final int aLangStatusIndex = aCursor.getColumnIndex("language_status");
                    return aCursor.getInt(aLangStatusIndex);
                }
            }
        }
        catch (Exception e){
            CrashReporter.report(e);
        }

        return 0;
    }

    /**
     * Pairs each stored native name with a Locale built from the raw language_id. Returns null on
     * an empty table, like getLanguages.
     */
    public ArrayList<Loc> getNativeLanguages() {
        final Cursor aCursor = mDbKiboRO.rawQuery("select * from languages", null);
        try {
            if (aCursor.getCount() == 0) return null;

            final ArrayList<Loc> aRes = new ArrayList<Loc>();
            if (aCursor.moveToFirst()) {
                final int aGlobalLangCodeColumnIndex = aCursor.getColumnIndex("language_id");
                final int aNativeNameIndex = aCursor.getColumnIndex("language_native_name");
                do {
                    aRes.add(
                            new Loc(
                                    aCursor.getString(aNativeNameIndex),
                                    new Locale(
                                            aCursor.getString(aGlobalLangCodeColumnIndex))
                            )
                    );
                } while (aCursor.moveToNext());
            }
            return aRes;
        } finally {
            aCursor.close();
        }
    }

    /*
     * Returns timestamp of last language update which stored in DB (defined by server)
     */
    public int getLanguageLastUpdateServer(String aLang) {
        // Returns -1 for a null code and for an unknown language. The stored value is read as an
        // int, although insertToLanguages accepts a long.
        if (aLang == null) return -1;
        String langCode = Language.fromString(aLang).code;
        final Cursor aCursor =
                mDbKiboRO.rawQuery(
                        "select * from languages where upper(language_id) = ?", new String[]{langCode.toUpperCase()}
                );
        try {
            if (aCursor.moveToFirst()) {
                final int aLangUpdateTimestampIndex = aCursor.getColumnIndex("language_last_update_timestamp_server");
                return aCursor.getInt(aLangUpdateTimestampIndex);
            }
            return -1;
        } finally {
            aCursor.close();
        }
    }

    /**
     * Same lookup as the server timestamp, but a stored 0 is also reported as -1. Callers
     * therefore cannot tell a missing row from a zero timestamp.
     */
    public int getLanguageLastUpdateLocal(String aLang) {
        if (aLang == null) return -1;
        String langCode = Language.fromString(aLang).code;
        final Cursor aCursor = mDbKiboRO.rawQuery(
                "select * from languages where upper(language_id) = ?", new String[]{langCode.toUpperCase()}
        );
        try {
            if (aCursor.moveToFirst()) {
                final int aLangUpdateTimestampIndex = aCursor.getColumnIndex("language_last_update_timestamp_local");
                final int aRes = aCursor.getInt(aLangUpdateTimestampIndex);
                return aRes == 0 ? -1 : aRes;
            }
            return -1;
        } finally {
            aCursor.close();
        }
    }

    /**
     * Maps each normalised, uppercased language code to its local update timestamp, turning 0 into
     * -1 as getLanguageLastUpdateLocal does. Returns null for an empty table. When two rows
     * normalise to the same code, only the later one remains.
     */
    public Map<String, Long> getLastUpdateLocalTimestamps() {
        final Cursor aCursor = mDbKiboRO.rawQuery("select * from languages", null);
        try {
            if (aCursor.getCount() == 0) return null;

            final Map<String, Long> aRes = new HashMap<String, Long>();
            if (aCursor.moveToFirst()) {
                final int aGlobalLangCodeColumnIndex = aCursor.getColumnIndex("language_id");
                final int aLangUpdateTimestampIndex = aCursor.getColumnIndex("language_last_update_timestamp_local");
                do {
                    long aTs = aCursor.getLong(aLangUpdateTimestampIndex);
                    if (aTs == 0) aTs = -1;
                    aRes.put(
                            Language.fromString(
                                    aCursor.getString(
                                            aGlobalLangCodeColumnIndex
                                    )
                            ).code.toUpperCase(),
                            aTs
                    );
                } while (aCursor.moveToNext());
            }
            return aRes;
        } finally {
            aCursor.close();
        }
    }

    /**
     * Queues an update of one language's local timestamp. The code is normalised and uppercased
     * like the readers, a null code does nothing, and no row is created for an unknown language.
     */
    public void setLanguageLastUpdateLocal(String aLanguageCode, int aLangTimestamp) {
        if (aLanguageCode == null) return;

        // For a timestamp of 42 and a code normalising to "DE", the statement reads: update
        // languages set language_last_update_timestamp_local = 42 where upper(language_id) = 'DE'.
        final String sqlQuery =
                "update languages" +
                        " set " +
                        "language_last_update_timestamp_local" +
                        " = " +
                        aLangTimestamp +
                        " where upper(" +
                        "language_id" +
                        ") = '" +
                        Language.fromString(aLanguageCode).code.toUpperCase() +
                        "'";
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.execSQL(sqlQuery);
            }
        });
    }

    /*
     * Returns url of the language
     */
    public String getLanguageUrl(String aLang) {
        // Returns null for a null code or an unknown language.
        if (aLang == null) return null;
        String langCode = Language.fromString(aLang).code;
        final Cursor aCursor = mDbKiboRO.rawQuery("select * from languages where upper(language_id) = ?", new String[]{langCode.toUpperCase()});
        try {
            if (aCursor.moveToFirst()) {
                final int aLangUrlIndex = aCursor.getColumnIndex("language_url");
                return aCursor.getString(aLangUrlIndex);
            }
            return null;
        } finally {
            aCursor.close();
        }
    }

    /**
     * Returns the largest last_update over all products. Only the long insertToProducts overload
     * writes that column, as epoch seconds. The value is read as an int and widened to long on
     * return.
     */
    public long getLastProductUpdate() {
        int aRes = 0;
        Cursor mCur = mDbKiboRO.rawQuery("select MAX(last_update) from products", null);
        if ((mCur != null) && (mCur.getCount() > 0)) {
            mCur.moveToFirst();
            aRes = mCur.getInt(0);
        }
        mCur.close();

        return aRes;
    }

    /**
     * Returns the first product whose google_id matches, or null. The google id in the result is
     * the argument itself rather than the stored column.
     */
    public CProduct getProductByGoogleId(String aGoogleId) {
        CProduct aRes = null;

        Cursor aCursor = mDbKiboRO.rawQuery("select * from products where google_id = ?", new String[]{"" + aGoogleId});
        if (aCursor.moveToFirst()) {
            int product_idColumnIndex = aCursor.getColumnIndex("product_id");
            int product_name_idColumnIndex = aCursor.getColumnIndex("product_name");
            int product_type_idColumnIndex = aCursor.getColumnIndex("product_type");
            int product_status_idColumnIndex = aCursor.getColumnIndex("product_status");
            int product_next_status_idColumnIndex = aCursor.getColumnIndex("product_next_status");
            int product_status_expiration_idColumnIndex = aCursor.getColumnIndex("product_status_expiration");
            int product_confirmation_idColumnIndex = aCursor.getColumnIndex("product_confirmation");
            aRes = new CProduct(aCursor.getString(product_idColumnIndex),
                    aCursor.getString(product_name_idColumnIndex),
                    aCursor.getInt(product_type_idColumnIndex),
                    aCursor.getInt(product_status_idColumnIndex),
                    aCursor.getInt(product_next_status_idColumnIndex),
                    aCursor.getLong(product_status_expiration_idColumnIndex),
                    aCursor.getString(product_confirmation_idColumnIndex),
                    aGoogleId);
        }
        aCursor.close();
        return aRes;
    }

    /**
     * Returns the first product row with this id, or null. addProduct relies on the null to choose
     * insert over update.
     */
    public CProduct getProductById(String aProductId) {
        CProduct aRes = null;

        Cursor aCursor = mDbKiboRO.rawQuery("select * from products where product_id = ?", new String[]{"" + aProductId});
        if (aCursor.moveToFirst()) {
            int product_idColumnIndex = aCursor.getColumnIndex("product_id");
            int product_name_idColumnIndex = aCursor.getColumnIndex("product_name");
            int product_type_idColumnIndex = aCursor.getColumnIndex("product_type");
            int product_status_idColumnIndex = aCursor.getColumnIndex("product_status");
            int product_next_status_idColumnIndex = aCursor.getColumnIndex("product_next_status");
            int product_status_expiration_idColumnIndex = aCursor.getColumnIndex("product_status_expiration");
            int product_confirmation_idColumnIndex = aCursor.getColumnIndex("product_confirmation");
            int google_id_idColumnIndex = aCursor.getColumnIndex("google_id");
            aRes = new CProduct(aCursor.getString(product_idColumnIndex),
                    aCursor.getString(product_name_idColumnIndex),
                    aCursor.getInt(product_type_idColumnIndex),
                    aCursor.getInt(product_status_idColumnIndex),
                    aCursor.getInt(product_next_status_idColumnIndex),
                    aCursor.getLong(product_status_expiration_idColumnIndex),
                    aCursor.getString(product_confirmation_idColumnIndex),
                    aCursor.getString(google_id_idColumnIndex)
                    );
        }
        aCursor.close();
        return aRes;
    }

    /**
     * Marks a product as bought: sets the confirmation to the order id and the status to 1, then
     * saves through addProduct, which writes the confirmation only if the stored one is null or
     * "-1". When no row exists, getProductById returns null, the resulting exception is reported,
     * and nothing is written.
     */
    public void updateProductOnPurchaseSuccess(String aProductId, String aOrderId) {
        try {
            CProduct aProduct = getProductById(aProductId);
            aProduct.setConfirmation(aOrderId);
            aProduct.setStatus(1);
            addProduct(aProduct);
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Splits on commas into a mutable list. String.split drops trailing empty pieces, so "a,b,"
     * gives [a, b] and "a,,b" gives [a, , b].
     */
    private ArrayList<String> StringToArraylist(String aValue) {
        String[] parts = aValue.split(",");
        return new ArrayList<String>(Arrays.asList(parts));
    }

    /**
     * Both tables are cleared in one worker task, so no other queued write runs between the two
     * deletes.
     */
    public void clearNews() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.delete("news", null, null);
                mDbKiboRW.delete("sources", null, null);
            }
        });
    }

    /**
     * Returns the stored retry_step, or 0 when the language has no retry row.
     */
    public int getLanguageRetryCode(String aLanguageCode) {
        int aRes = 0;
        Cursor aCursor = mDbKiboRO.rawQuery("select * from languages_retry where language_code = ?", new String[]{aLanguageCode});
        try {
            if (aCursor.moveToFirst()) {
                int aRetryStepIndex = aCursor.getColumnIndex("retry_step");
                aRes = aCursor.getInt(aRetryStepIndex);
            }
            return aRes;
        } finally {
            aCursor.close();
        }
    }

    /**
     * Upserts the retry step for a language and clears its downloading flag in the same write. On
     * insert, the code is added to the same values.
     */
    public void setLanguageRetryCode(final String aLanguageCode, int aRetryCode) {
        final ContentValues cv = new ContentValues();
        cv.put("retry_step", aRetryCode);
        // SQLite stores Boolean ContentValues as 0 or 1, and isLanguageDownloading reads them back
        // as an int.
        cv.put("downloading_now", false);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mDbKiboRW.update("languages_retry", cv, "language_code = ?", new String[]{aLanguageCode}) == 0) {
                    cv.put("language_code", aLanguageCode);
                    mDbKiboRW.insert("languages_retry", null, cv);
                }
            }
        });
    }

    /**
     * Upserts only the downloading flag. A newly created row starts at retry step 0, and an
     * existing row keeps its step.
     */
    public void setLanguageDownloading(final String aLanguageCode, boolean aDownloading) {
        final ContentValues cv = new ContentValues();
        cv.put("downloading_now", aDownloading);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mDbKiboRW.update("languages_retry", cv, "language_code = ?", new String[]{aLanguageCode}) == 0) {
                    cv.put("language_code", aLanguageCode);
                    cv.put("retry_step", 0);
                    mDbKiboRW.insert("languages_retry", null, cv);
                }
            }
        });
    }

    /**
     * Any nonzero downloading_now counts as true; a missing row is false.
     */
    public boolean isLanguageDownloading(String aLanguageCode) {
        boolean aRes = false;
        Cursor aCursor = mDbKiboRO.rawQuery("select * from languages_retry where language_code = ?", new String[]{aLanguageCode});
        try {
            if (aCursor.moveToFirst()) {
                int aDownloadingNowIndex = aCursor.getColumnIndex("downloading_now");
                aRes = aCursor.getInt(aDownloadingNowIndex) == 0 ? false : true;
            }
            return aRes;
        } finally {
            aCursor.close();
        }
    }

    /**
     * Returns the codes of every language whose retry_step equals aRetryCode, binding the integer
     * as text. Returns an empty list, not null, when none match.
     */
    public List<String> getLanguagesToRetry(int aRetryCode) {
        List<String> aRes = new ArrayList<String>();

        Cursor aCursor = mDbKiboRO.rawQuery("select * from languages_retry where retry_step = ?", new String[]{"" + aRetryCode});
        try {
            if (aCursor.moveToFirst()) {
                int aLangCodelIndex = aCursor.getColumnIndex("language_code");
                do {
                    aRes.add(aCursor.getString(aLangCodelIndex));
                } while(aCursor.moveToNext());
            }
        } finally {
            aCursor.close();
        }
        return aRes;
    }

    /**
     * Combines the retry step and downloading flag into one status object, or returns null when
     * the language has no row.
     */
    public LanguageDownloadingStatus getLanguageDownloadingStatus(String aLanguageCode) {
        LanguageDownloadingStatus aRes = null;
        Cursor aCursor = mDbKiboRO.rawQuery("select * from languages_retry where language_code = ?", new String[]{aLanguageCode});

        try {
            if (aCursor.moveToFirst()) {
                int aRetryStepIndex = aCursor.getColumnIndex("retry_step");
                int aDownloadingNowIndex = aCursor.getColumnIndex("downloading_now");
                
                int retryCode = aCursor.getInt(aRetryStepIndex);
                boolean isDownloading = aCursor.getInt(aDownloadingNowIndex) == 0 ? false : true;

                aRes = new LanguageDownloadingStatus(aLanguageCode, retryCode, isDownloading);
            }
        } finally {
            aCursor.close();
        }
        
        return aRes;
    }

    /**
     * Queues an insert of one category row built from the model's fields.
     */
    public void addMagicCategory(MagicCategory aMagicCategory) {
        final ContentValues cv = new ContentValues();
        cv.put("magic_category_id", aMagicCategory.getId());
        cv.put("magic_category_name", aMagicCategory.getName());
        cv.put("magic_category_synonyme", aMagicCategory.getSynonyme());
        cv.put("magic_category_tab_image", aMagicCategory.getTabImage());
        cv.put("magic_category_candidate_image", aMagicCategory.getCandidateImage());
        cv.put("magic_category_tab_order", aMagicCategory.getTabOrder());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.insert("magic_categories", null, cv);
            }
        });
    }

    /**
     * Also queued by the skin listener when the channel id changes.
     */
    public void deleteMagicCategories() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.execSQL("delete from magic_categories");
            }
        });
    }

    /**
     * Returns all categories in table order, with names lowercased in the default locale; an empty
     * table gives an empty list.
     */
    public List< MagicCategory > getMagicCategories () {
        List< MagicCategory > aRes = new ArrayList< MagicCategory >();

        Cursor aCursor = mDbKiboRO.query("magic_categories", null, null, null, null, null, null);
        if (aCursor.moveToFirst()) {

            int aCategoryNameIndex = aCursor.getColumnIndex("magic_category_name");
            int aCategoryIdIndex = aCursor.getColumnIndex("magic_category_id");
            int aCategorySyn = aCursor.getColumnIndex("magic_category_synonyme");
            int aCategoryTabImage = aCursor.getColumnIndex("magic_category_tab_image");
            int aCategoryCandidateImage = aCursor.getColumnIndex("magic_category_candidate_image");
            int aCategoryTabOrder = aCursor.getColumnIndex("magic_category_tab_order");

            do {
                aRes.add(
                        new MagicCategory(
                                aCursor.getInt(aCategoryIdIndex),
                                aCursor.getString(aCategoryNameIndex).toLowerCase(),
                                aCursor.getInt(aCategorySyn),
                                aCursor.getString(aCategoryTabImage),
                                aCursor.getString(aCategoryCandidateImage),
                                aCursor.getInt(aCategoryTabOrder)
                        )
                );
            } while (aCursor.moveToNext());
        }

        aCursor.close();

        return aRes;
    }

    /**
     * Returns the first category with this id, with its name lowercased, or null.
     */
    public MagicCategory getMagicCategory (int aId) {
        MagicCategory aRes = null;

        Cursor aCursor = mDbKiboRO.query("magic_categories", null,
                "magic_category_id=?",
                new String[]{
                        "" + aId
                },
                null,
                null,
                null
        );
        if (aCursor.moveToFirst()) {
            int aCategoryNameIndex = aCursor.getColumnIndex("magic_category_name");
            int aCategoryIdIndex = aCursor.getColumnIndex("magic_category_id");
            int aCategorySyn = aCursor.getColumnIndex("magic_category_synonyme");
            int aCategoryTabImage = aCursor.getColumnIndex("magic_category_tab_image");
            int aCategoryCandidateImage = aCursor.getColumnIndex("magic_category_candidate_image");
            int aCategoryOrder = aCursor.getColumnIndex("magic_category_tab_order");

            aRes = new MagicCategory(
                    aCursor.getInt(aCategoryIdIndex),
                    aCursor.getString(aCategoryNameIndex).toLowerCase(),
                    aCursor.getInt(aCategorySyn),
                    aCursor.getString(aCategoryTabImage),
                    aCursor.getString(aCategoryCandidateImage),
                    aCursor.getInt(aCategoryOrder)
            );
        }

        aCursor.close();

        return aRes;
    }

    /**
     * Queues an insert of one word row built from the model's fields.
     */
    public void addMagicWord(MagicWord aMagicWord) {
        final ContentValues cv = new ContentValues();
        cv.put("magic_word_id", aMagicWord.getId());
        cv.put("magic_word_name", aMagicWord.getName());
        cv.put("magic_word_category_id", aMagicWord.getCategoryId());
        cv.put("magic_word_language_code", aMagicWord.getLanguageCode());
        cv.put("magic_word_image", aMagicWord.getImage());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.insert("magic_words", null, cv);
            }
        });
    }

    /**
     * Also queued by the skin listener, right after deleteMagicCategories.
     */
    public void deleteMagicWords() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mDbKiboRW.execSQL("delete from magic_words");
            }
        });
    }

    /**
     * Groups every word by language code, then by lowercased name. For example, rows (5, "Cat",
     * en) and (6, "Dog", en) give {en={cat=…, dog=…}}. Names that are equal after lowercasing
     * within one language keep only the later row.
     */
    public Map<String, Map<String, MagicWord>> getMagicWords () {
        Map<String, Map<String, MagicWord>> aRes = new HashMap<String, Map<String, MagicWord>>();

        Cursor aCursor = mDbKiboRO.query("magic_words", null, null, null, null, null, null);
        if (aCursor.moveToFirst()) {

            int aWordNameIndex = aCursor.getColumnIndex("magic_word_name");
            int aWordIdIndex = aCursor.getColumnIndex("magic_word_id");
            int aCategoryIdIndex = aCursor.getColumnIndex("magic_word_category_id");
            int aLangCodeIndex = aCursor.getColumnIndex("magic_word_language_code");
            int aImageIndex = aCursor.getColumnIndex("magic_word_image");

            do {
                String aName = aCursor.getString(aWordNameIndex).toLowerCase();
                int aId = aCursor.getInt(aWordIdIndex);
                int aCategory = aCursor.getInt(aCategoryIdIndex);
                String aLangCode = aCursor.getString(aLangCodeIndex);
                String aImage = aCursor.getString(aImageIndex);

                MagicWord mMagicWord = new MagicWord(
                        aId,
                        aName,
                        aCategory,
                        aLangCode,
                        aImage
                );

                // Reuses the inner map for a language already seen, otherwise starts a new one.
                // Putting it back below is needed only for a new map and has no effect for an
                // existing one.
                Map<String, MagicWord> aTmpMap = aRes.get(aLangCode);
                if (aTmpMap == null)
                    aTmpMap = new HashMap<String, MagicWord>();

                aTmpMap.put(
                        aName,
                        mMagicWord
                );

                aRes.put(
                        aLangCode,
                        aTmpMap
                );

            } while (aCursor.moveToNext());

        }

        aCursor.close();

        return aRes;
    }

    /**
     * Returns the words of one category and language, with names lowercased. The category id and
     * language code in each result come from the arguments, which equal the row values because of
     * the filter.
     */
    public List<MagicWord> getMagicWords (int aCategoryId, String aLangCode) {
        List<MagicWord> aRes = new ArrayList<MagicWord>();

        Cursor aCursor = mDbKiboRO.query("magic_words", null,
                "magic_word_category_id=? and " +
                        "magic_word_language_code=?",
                new String[]{
                        ""+aCategoryId,
                        aLangCode
                },
                null,
                null,
                null
        );
        if (aCursor.moveToFirst()) {

            int aWordNameIndex = aCursor.getColumnIndex("magic_word_name");
            int aWordIdIndex = aCursor.getColumnIndex("magic_word_id");
            int aImageIndex = aCursor.getColumnIndex("magic_word_image");
            do {
                String aName = aCursor.getString(aWordNameIndex).toLowerCase();
                int aId = aCursor.getInt(aWordIdIndex);
                String aImage = aCursor.getString(aImageIndex);

                MagicWord mMagicWord = new MagicWord(
                        aId,
                        aName,
                        aCategoryId,
                        aLangCode,
                        aImage
                );


                aRes.add(
                        mMagicWord
                );

            } while (aCursor.moveToNext());

        }

        aCursor.close();

        return aRes;
    }


}
