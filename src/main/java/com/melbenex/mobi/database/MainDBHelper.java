/*
 * Defines the schema of the app's local SQLite database file (kibo.db) and migrates older files to
 * schema version 17. For a new file, SQLiteOpenHelper calls onCreate, which builds every table
 * directly in its latest form. For an older file it calls onUpgrade, which runs the chained
 * upgradeFromXToY steps from the stored version up to 17; each step delegates to createTable or
 * alterTable methods. Every statement goes through executeSql, which reports and swallows
 * failures, so the remaining statements still run. Table, column and index names are public
 * constants, so other code can query with the same strings.
 */
package com.melbenex.mobi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.crashreporter.CrashReporter;

/**
 * Class of the database helper.
 * Used to manage and upgrade the database.
 * SQLite data types compatible: NULL INTEGER REAL TEXT BLOB
 */
public class MainDBHelper extends SQLiteOpenHelper {

	/**
	 * Log tag for the create and upgrade messages.
	 */
	private static final String TAG = "MainDBHelper";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file. Lower stored versions go
	 * to onUpgrade and higher ones go to onDowngrade. Each branch in onUpgrade tests for exactly
	 * 17, so raising this number means every branch condition and chain has to be extended as
	 * well.
	 */
	private static final int DATABASE_VERSION = 17;
	/**
	 * Kept from construction; the create and upgrade code never reads it.
	 */
	private Context mContext;
	
	/**
	 * Static and not final, so it stays null until the first MainDBHelper is constructed. Each
	 * later construction overwrites it with that context's path plus "kibo.db".
	 */
	public static String DATABASE_NAME ;

	/**
	 * Used for BaseColumns._ID in every table this class creates, including the rebuilt ads table.
	 * Because of AUTOINCREMENT, SQLite also keeps a sqlite_sequence row per table, so row ids are
	 * not reused after deletes.
	 */
	private final static String FLD_BASE_TYPE_INTEGER = "integer primary key autoincrement";// 'primary key autoincrement' available: Only in a column of type
																							// integer

	private final static String FLD_TYPE_INTEGER = "integer";
	/**
	 * SQLite gives any declared type containing "CHAR" TEXT affinity. This type and the sized
	 * variants below therefore all behave as unbounded text, and the 250 or 50 lengths are not
	 * enforced.
	 */
	private final static String FLD_TYPE_VARCHAR = "nvarchar";
	private final static String FLD_TYPE_VARCHAR_250 = "nvarchar(250)";
	private final static String FLD_TYPE_VARCHAR_50 = "nvarchar(50)";
	/**
	 * SQLite gives "timestamp" NUMERIC affinity, so a numeric value stays numeric and text that
	 * looks like a number is converted to one.
	 */
	private final static String FLD_TYPE_TIMESTAMP = "timestamp";

	/**
	 * Same declaration as FLD_TYPE_VARCHAR_50. The channels, registrations and news tables use it
	 * for their channel_id columns, while products declares its channel_id column as integer.
	 */
	private final static String FLD_TYPE_CHANNEL_ID = "nvarchar(50)";

	// SOURCES FIELDS
	public final static String FLD_SRC_SOURCE_ID = "source_id";
	public final static String FLD_SRC_NAME = "source_name";
	public final static String FLD_SRC_URL_ICON = "source_url_icon";
	public final static String FLD_SRC_CATEGORIES = "source_categories";
	public final static String FLD_SRC_TYPE = "source_type";
	public final static String FLD_SRC_TIME_UPDATE = "source_time_update";

	// CHANNELS FIELDS
	public final static String FLD_CHN_CHANNEL_ID = "channel_id";
	public final static String FLD_CHN_CHANNEL_NAME = "channel_name";
	public final static String FLD_CHN_CHANNEL_STATUS = "channel_status";
	public final static String FLD_CHN_CHANNEL_STATUS_DATE = "channel_status_date";

	// REGISTERS FIELDS
	public final static String FLD_REG_CHANNEL_ID = "channel_id";
	public final static String FLD_REG_TIME_REGISTER = "time_register";
	public final static String FLD_REG_TIME_UNREGISTER = "time_unregister";

	// PRODUCTS FIELDS
	public final static String FLD_PRD_PRODUCT_ID = "product_id";
	public final static String FLD_PRD_NAME = "product_name";
	public final static String FLD_PRD_DESCRIPTION = "product_description";
	public final static String FLD_PRD_STATUS_EXPIRATION = "product_status_expiration";
	public final static String FLD_PRD_START_WITH = "product_start_with";
	public final static String FLD_PRD_CONFIRMATION = "product_confirmation";
	public final static String FLD_PRD_TYPE = "product_type";
	public final static String FLD_PRD_STATUS = "product_status";
	public final static String FLD_PRD_NEXT_STATUS = "product_next_status";
	/**
	 * Same column name as FLD_REG_CHANNEL_ID and FLD_NWS_CHANNEL_ID; they are separate columns in
	 * separate tables.
	 */
	public final static String FLD_PRD_CHANNEL_ID = "channel_id";
	public final static String FLD_PRD_GOOGLE_ID = "google_id";
	public final static String FLD_PRD_ORDER = "product_order";
	public final static String FLD_PRD_PACKAGE_URL = "product_package_url";
	public final static String FLD_PRD_PACKAGE_NAME = "product_package_name";
	public final static String FLD_PRD_SMALL_ICON_URL = "product_small_icon_url";
	public final static String FLD_PRD_ICON_NORMAL_URL = "product_icon_normal_url";
	public final static String FLD_PRD_ICON_SELECTED_URL = "product_icon_selected_url";
	public final static String FLD_PRD_LARGE_PREVIEW_URL = "product_preview_url";
	public final static String FLD_PRD_PACK_SIZE = "pack_size";
	public final static String FLD_PRD_UNPACK_SIZE = "unpack_size";
	public final static String FLD_PRD_LAST_UPDATE = "last_update";
	public final static String FLD_PRD_PRODUCT_READY = "product_ready";
	public final static String FLD_PRD_PRODUCT_BUYING_TIME = "product_buying_time";

	// LANGUAGES FIELDS
	public final static String FLD_LANGUAGE_ID = "language_id";
	public final static String FLD_LANGUAGE_STATUS = "language_status";
	public final static String FLD_LANGUAGE_NAME = "language_name";
	public final static String FLD_LANGUAGE_NATIVE_NAME = "language_native_name";
	public final static String FLD_LANGUAGE_LAST_UPDATE_SERVER = "language_last_update_timestamp_server";
	public final static String FLD_LANGUAGE_LAST_UPDATE_LOCAL = "language_last_update_timestamp_local";
	public final static String FLD_LANGUAGE_URL = "language_url";

	// ADS TEMPLATES FIELDS
	public final static String FLD_TEMPLATES_TEMPLATE_ID = "ad_template_id";
	public final static String FLD_TEMPLATES_TEMPLATE_JSON = "ad_template_json";
	public final static String FLD_TEMPLATES_TEMPLATE_EXPIRATION_INTERVAL = "ad_template_expiration_interval";

	// ADS FIELDS
	public final static String FLD_ADS_AD_ID = "ad_id";
	public final static String FLD_ADS_AD_JSON = "ad_json";
	/**
	 * The ads and ads_statistics tables both reuse FLD_ADS_AD_ID. It is declared nvarchar(50) in
	 * ads and integer in ads_statistics.
	 */
	public final static String FLD_ADS_AD_EXPIRATION_DATE = "expiration_date";
	public final static String FLD_ADS_AD_TYPE_NAME = "ad_type_name";
	public final static String FLD_ADS_AD_CATEGORY = "ad_category";

	// ADS STATISTICS FIELDS
	public final static String FLD_ADS_AD_EVENT_TYPE = "event_type";
	public final static String FLD_ADS_AD_EVENT_DATE = "event_date";
	public final static String FLD_ADS_AD_EVENT_TIME = "event_time";
	public final static String FLD_ADS_AD_EVENT_STATUS = "event_status";

	// NEWS FIELDS
	public final static String FLD_NWS_ID = "news_id";
	public final static String FLD_NWS_CHANNEL_ID = "channel_id";
	public final static String FLD_NWS_SOURCE_ID = "source_id";
	public final static String FLD_NWS_TITLE = "title";
	public final static String FLD_NWS_DESCRIPTION = "description";
	public final static String FLD_NWS_TIME_RELEASE = "time_release";
	public final static String FLD_NWS_URL_IMAGE = "image_url";
	public final static String FLD_NWS_URL_VIDEO = "video_url";
	public final static String FLD_NWS_URL_SOURCE = "source_url";
	public final static String FLD_NWS_URL_SHARE = "share_url";
	public final static String FLD_NWS_POSITION = "position";
	public final static String FLD_NWS_STATUS = "status";
	public final static String FLD_NWS_TIME_EXPIRE = "time_expire";

	// LANGUAGES RETRY FIELDS
	public final static String FLD_LANGUAGES_RETRY_LANGUAGE_CODE = "language_code";
	public static final String FLD_LANGUAGES_RETRY_RETRY_STEP = "retry_step";
	public static final String FLD_LANGUAGES_RETRY_DOWNLOADING_NOW = "downloading_now";

	// MARKETING MODEL FIELDS
	public final static String FLD_MARKETING_MODEL_LANGUAGE_ID = "marketing_model_language_id";
	public final static String FLD_MARKETING_MODEL_WORDS = "marketing_model_words";
	public final static String FLD_MARKETING_MODEL_DATE = "marketing_model_date";

	// MAGIC CATEGORIES FIELDS
	public static final String FLD_MAGIC_CATEGORY_ID = "magic_category_id";
	public static final String FLD_MAGIC_CATEGORY_NAME = "magic_category_name";
	public static final String FLD_MAGIC_CATEGORY_SYNONYME = "magic_category_synonyme";
	public static final String FLD_MAGIC_CATEGORY_TAB_IMAGE = "magic_category_tab_image";
	public static final String FLD_MAGIC_CATEGORY_CANDIDATE_IMAGE = "magic_category_candidate_image";
	public static final String FLD_MAGIC_CATEGORY_TAB_ORDER = "magic_category_tab_order";

	// MAGIC WORDS FIELDS
	public static final String FLD_MAGIC_WORD_ID = "magic_word_id";
	public static final String FLD_MAGIC_WORD_NAME = "magic_word_name";
	public static final String FLD_MAGIC_WORD_CATEGORY_ID = "magic_word_category_id";
	public static final String FLD_MAGIC_WORD_LANGUAGE_CODE = "magic_word_language_code";
	public static final String FLD_MAGIC_WORD_IMAGE = "magic_word_image";

	// MAGIC DATA FIELDS
	public static final String FLD_MAGIC_DATA_WORD_ID = "magic_data_word_id";
	public static final String FLD_MAGIC_DATA_DATA = "magic_data_data";
	public static final String FLD_MAGIC_DATA_LANGUAGE = "magic_data_language";

	public static final String TBL_SOURCES = "sources";

	public static final String TBL_CHANNELS = "channels";

	public static final String TBL_REGISTRATION = "registrations";

	public static final String TBL_NEWS = "news";

	public static final String TBL_PRODUCTS = "products";

	public static final String TBL_PRODUCTS_DOWNLOAD_STATUS = "products_download_status";

	public static final String TBL_PRODUCTS_PERSIST_DATA = "products_persist_data";

	public static final String TBL_LANGUAGES = "languages";

	public static final String TBL_ADS = "ads";

	/**
	 * Exists only inside alterTableAds9To10. The ads table is renamed to this name, its rows are
	 * copied back, and then it is dropped.
	 */
	public static final String TBL_ADS_TEMP = "ads_temp";

	public static final String TBL_STATISTICS_ADS = "ads_statistics";

	public static final String TBL_TEMPLATES_ADS = "ads_templates";

	public static final String TBL_LANGUAGES_RETRY = "languages_retry";

	/**
	 * Same string as the column constant FLD_MARKETING_MODEL_WORDS. SQL keeps table and column
	 * namespaces apart, so the table and its column can share the name.
	 */
	public static final String TBL_MARKETING_MODEL_WORDS = "marketing_model_words";

	public static final String TBL_MAGIC_CATEGORIES = "magic_categories";

	public static final String TBL_MAGIC_WORDS = "magic_words";

	public static final String TBL_MAGIC_DATA = "magic_data";

	/**
	 * Created together with its table in createTableMarketingModel, so both the fresh-install path
	 * and the 13-to-14 upgrade path end up with it.
	 */
	public static final String INDEX_MARKETING_MODEL_LANGUAGE = "index_marketing_model_language";

	/**
	 * SQLiteOpenHelper only opens or creates the file, and only then calls onCreate, onUpgrade or
	 * onDowngrade, on the first getReadableDatabase or getWritableDatabase call, not here.
	 */
	public MainDBHelper( Context aContext ) {
		// The path is built inline because Java requires the super call to be the first statement,
		// so it cannot reuse mContext or DATABASE_NAME.
		super( aContext, SystemUtils.getPathDataDatabase(aContext)+"kibo.db", null, DATABASE_VERSION ); // name = filename; CursorFactory
		mContext = aContext;
		
		// Recomputes the same string that was passed to super, so DATABASE_NAME names the file
		// this helper opens.
		DATABASE_NAME = SystemUtils.getPathDataDatabase(mContext)+"kibo.db";
	}


	/**
	 * SQLiteOpenHelper runs this inside a transaction and then stores DATABASE_VERSION. Because
	 * executeSql catches every exception, a statement that fails here does not stop the version
	 * from being recorded.
	 */
	@Override
	public void onCreate( SQLiteDatabase aDb ) {
		
		// Only called when the database doesn't exist yet
		Log.d( TAG, "onCreate() database");
		
		// Builds the version-17 schema directly rather than replaying upgrades. A column added to
		// an upgrade step therefore also has to be added to the matching createTable method, or
		// fresh and upgraded files will differ.
		createTables( aDb );
		createIndexes( aDb );
	}
	
	/**
	 * Runs in the helper's transaction before the new version is stored. If aNewVersion is
	 * anything other than 17, none of the branches below match and nothing is changed.
	 */
	@Override
	public void onUpgrade( SQLiteDatabase aDb, int aOldVersion, int aNewVersion ) {
		// Applies every step from the stored version up to the current one
		Log.d( TAG, "onUpgrade() from "+aOldVersion+" to "+aNewVersion);

		// From version 1
		if(aOldVersion == 1 && aNewVersion == 17){
			// Steps must run in ascending order, because later ones work on tables earlier ones
			// create. For example, upgradeFrom9To10 renames the ads table made by upgradeFrom8To9,
			// and upgradeFrom15To16 alters the magic tables made by upgradeFrom14To15. From
			// version 1 this chain runs all sixteen steps.
			upgradeFrom1To2( aDb );
		    upgradeFrom2To3( aDb );
		    upgradeFrom3To4( aDb );
		    upgradeFrom4To5( aDb );
		    upgradeFrom5To6( aDb );
		    upgradeFrom6To7( aDb );
		    upgradeFrom7To8( aDb );
		    upgradeFrom8To9( aDb );
		    upgradeFrom9To10( aDb );
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 2
		if(aOldVersion == 2 && aNewVersion == 17){
		    upgradeFrom2To3( aDb );
		    upgradeFrom3To4( aDb );
		    upgradeFrom4To5( aDb );
		    upgradeFrom5To6( aDb );
		    upgradeFrom6To7( aDb );
		    upgradeFrom7To8( aDb );
		    upgradeFrom8To9( aDb );
		    upgradeFrom9To10( aDb );
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 3
		if(aOldVersion == 3 && aNewVersion == 17){		    
		    upgradeFrom3To4( aDb );
		    upgradeFrom4To5( aDb );
		    upgradeFrom5To6( aDb );
		    upgradeFrom6To7( aDb );
		    upgradeFrom7To8( aDb );
		    upgradeFrom8To9( aDb );
		    upgradeFrom9To10( aDb );
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 4
		if(aOldVersion == 4 && aNewVersion == 17){
		    upgradeFrom4To5( aDb );
		    upgradeFrom5To6( aDb );
		    upgradeFrom6To7( aDb );
		    upgradeFrom7To8( aDb );
		    upgradeFrom8To9( aDb );
		    upgradeFrom9To10( aDb );
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 5
		if(aOldVersion == 5 && aNewVersion == 17){
		    upgradeFrom5To6( aDb );
		    upgradeFrom6To7( aDb );
		    upgradeFrom7To8( aDb );
		    upgradeFrom8To9( aDb );
		    upgradeFrom9To10( aDb );
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 6
		if(aOldVersion == 6 && aNewVersion == 17){
		    upgradeFrom6To7( aDb );
		    upgradeFrom7To8( aDb );
		    upgradeFrom8To9( aDb );
		    upgradeFrom9To10( aDb );
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 7
		if(aOldVersion == 7 && aNewVersion == 17){
		    upgradeFrom7To8( aDb );
		    upgradeFrom8To9( aDb );
		    upgradeFrom9To10( aDb );
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 8
		if(aOldVersion == 8 && aNewVersion == 17){
		    upgradeFrom8To9( aDb );
		    upgradeFrom9To10( aDb );
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 9
		if(aOldVersion == 9 && aNewVersion == 17){
		    upgradeFrom9To10( aDb );
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 10
		if(aOldVersion == 10 && aNewVersion == 17){
		    upgradeFrom10To11( aDb );
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 11
		if(aOldVersion == 11 && aNewVersion == 17){
		    upgradeFrom11To12( aDb );
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 12
		if(aOldVersion == 12 && aNewVersion == 17){
		    // Worked case: a file stored at version 12 matches only this branch and runs five
		    // steps, 12To13 through 16To17.
		    upgradeFrom12To13( aDb );
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 13
		if(aOldVersion == 13 && aNewVersion == 17){
		    upgradeFrom13To14( aDb );
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 14
		if(aOldVersion == 14 && aNewVersion == 17){
		    upgradeFrom14To15( aDb );
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 15
		if(aOldVersion == 15 && aNewVersion == 17){
		    upgradeFrom15To16(aDb);
		    upgradeFrom16To17(aDb);
		}
		
		// From version 16
		if(aOldVersion == 16 && aNewVersion == 17){
		    // Only the 16-to-17 step is needed here, since the file already has everything up to
		    // version 16.
		    upgradeFrom16To17(aDb);
		}
	}
	
	/**
	 * Create all tables in database.
	 */
	private void createTables( SQLiteDatabase aDb ) {
		// These run one after another with no dependencies between tables. Only the languages
		// table is assembled in more than one statement.
		createTableChannels( aDb );
		createTableNews( aDb );
		createTableRegistrations( aDb );
		createTableSources( aDb );
		createTableProducts( aDb );
		// Builds languages the same way an upgraded file gets it: the two-column base table, then
		// the 6-to-7 and 7-to-8 column additions. Fresh and upgraded files therefore share the
		// same columns in the same order.
		createTableLanguagesVer8AndUp( aDb );
		// Creates ads already in its final shape, with a text ad id, type name and category. On
		// upgraded files the type name is added as nvarchar(50) and the category as nvarchar(250),
		// the reverse of the declarations here. Both have TEXT affinity, so they store values the
		// same way.
		createTableAds(aDb);
		createTableStatisticsAds(aDb);
		createTableTemplates(aDb);
		createTableProductsDownloadStatus(aDb);
		createTableProductsPersistData(aDb);
		createTableMarketingModel(aDb);
		createTableLanguagesRetry(aDb);
		createTableMagicCategories(aDb);
		createTableMagicWords(aDb);
		createTableMagicData(aDb);
	}
	
	/**
	 * Channel rows carry a text channel id plus an integer status and the timestamp of that
	 * status.
	 */
	private void createTableChannels( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_CHANNELS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_CHN_CHANNEL_ID + " " + FLD_TYPE_CHANNEL_ID + ","
				+ FLD_CHN_CHANNEL_NAME + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_CHN_CHANNEL_STATUS + " " + FLD_TYPE_INTEGER + ","
				+ FLD_CHN_CHANNEL_STATUS_DATE + " " + FLD_TYPE_TIMESTAMP + " );";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * One row per product id with a ready flag, both declared nvarchar(50). Created for fresh
	 * files and in upgradeFrom10To11.
	 */
	private void createTableProductsDownloadStatus( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_PRODUCTS_DOWNLOAD_STATUS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_PRD_PRODUCT_ID + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_PRD_PRODUCT_READY + " " + FLD_TYPE_VARCHAR_50 + " );";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Same shape as products_download_status plus a buying-time timestamp. Created for fresh files
	 * and in upgradeFrom11To12.
	 */
	private void createTableProductsPersistData( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_PRODUCTS_PERSIST_DATA + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_PRD_PRODUCT_ID + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_PRD_PRODUCT_READY + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_PRD_PRODUCT_BUYING_TIME + " " + FLD_TYPE_TIMESTAMP + " );";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Holds the full version-17 product columns, including those that alterTableProduct10To11,
	 * 11To12 and 14To15 add. upgradeFrom4To5 also calls this method, so a file upgraded from
	 * before version 5 receives this full layout at that step.
	 */
	private void createTableProducts( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_PRODUCTS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_PRD_PRODUCT_ID + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_PRD_NAME + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_PRD_DESCRIPTION + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_PRD_STATUS_EXPIRATION + " " + FLD_TYPE_TIMESTAMP + ","
				+ FLD_PRD_START_WITH + " " + FLD_TYPE_INTEGER + ","
				+ FLD_PRD_CONFIRMATION + " " + FLD_TYPE_INTEGER + ","
				+ FLD_PRD_TYPE + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_PRD_STATUS + " " + FLD_TYPE_INTEGER + ","
				+ FLD_PRD_NEXT_STATUS + " " + FLD_TYPE_INTEGER + ","
				+ FLD_PRD_CHANNEL_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_PRD_GOOGLE_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_PRD_ORDER + " " + FLD_TYPE_INTEGER + ","
				+ FLD_PRD_PACKAGE_URL + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_PRD_SMALL_ICON_URL + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_PRD_LARGE_PREVIEW_URL + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_PRD_PACK_SIZE + " " + FLD_TYPE_INTEGER + ","
				+ FLD_PRD_UNPACK_SIZE + " " + FLD_TYPE_INTEGER + ","
				+ FLD_PRD_LAST_UPDATE + " " + FLD_TYPE_TIMESTAMP +","
				+ FLD_PRD_ICON_NORMAL_URL + " " +FLD_TYPE_VARCHAR_250 + ","
				+ FLD_PRD_ICON_SELECTED_URL + " " +FLD_TYPE_VARCHAR_250 + " );";
		executeSql( aDb, sSQL ); 
	}
	
	/**
	 * Register and unregister times are separate timestamp columns in the same row.
	 */
	private void createTableRegistrations( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_REGISTRATION + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_REG_CHANNEL_ID + " " + FLD_TYPE_CHANNEL_ID + ","
				+ FLD_REG_TIME_REGISTER + " " + FLD_TYPE_TIMESTAMP + ","
				+ FLD_REG_TIME_UNREGISTER + " " + FLD_TYPE_TIMESTAMP + " );";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * news_id is a separate integer column, distinct from the autoincrement _ID. source_id and
	 * share_url come last, matching the order in which alterTableNews2To3 appends them.
	 */
	private void createTableNews( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_NEWS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_NWS_CHANNEL_ID + " " + FLD_TYPE_CHANNEL_ID + ","
				+ FLD_NWS_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_NWS_TITLE + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_NWS_DESCRIPTION + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_NWS_TIME_RELEASE + " " + FLD_TYPE_INTEGER + ","
				+ FLD_NWS_URL_IMAGE + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_NWS_URL_VIDEO + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_NWS_URL_SOURCE + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_NWS_POSITION + " " + FLD_TYPE_INTEGER + ","
				+ FLD_NWS_STATUS + " " + FLD_TYPE_INTEGER + ","
				+ FLD_NWS_TIME_EXPIRE + " " + FLD_TYPE_INTEGER + ","
				+ FLD_NWS_SOURCE_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_NWS_URL_SHARE + " " + FLD_TYPE_VARCHAR_250 + " );";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * The statement is built in pieces with +=. The result is the same single CREATE TABLE string.
	 */
	private void createTableSources( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_SOURCES + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_SRC_SOURCE_ID + " " + FLD_TYPE_INTEGER + ",";
		sSQL += FLD_SRC_NAME + " " + FLD_TYPE_VARCHAR_250 + ",";
		sSQL += FLD_SRC_URL_ICON + " " + FLD_TYPE_VARCHAR_250 + ",";
		sSQL += FLD_SRC_TYPE + " " + FLD_TYPE_INTEGER + ",";
		sSQL += FLD_SRC_CATEGORIES + " " + FLD_TYPE_VARCHAR_250 + ",";
		sSQL += FLD_SRC_TIME_UPDATE + " " + FLD_TYPE_INTEGER + " );";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Base languages table with only the row id and language id. upgradeFrom5To6 and
	 * createTableLanguagesVer7AndUp add the remaining columns through the alter methods.
	 */
	private void createTableLanguages( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_LANGUAGES + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_LANGUAGE_ID + " " + FLD_TYPE_VARCHAR_50 + " );";
		executeSql( aDb, sSQL );
	}

	/**
	 * Version-8 layout of ads with an integer ad id. Only upgradeFrom8To9 uses it, so that
	 * alterTableAds9To10 finds the layout it rebuilds.
	 */
	private void createTableAdsOld( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_ADS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_ADS_AD_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_ADS_AD_JSON + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_ADS_AD_EXPIRATION_DATE + " " + FLD_TYPE_TIMESTAMP + " );";
		executeSql( aDb, sSQL );
	}

	/**
	 * Current ads layout, used only for fresh files.
	 */
	private void createTableAds( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_ADS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_ADS_AD_ID + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_ADS_AD_JSON + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_ADS_AD_EXPIRATION_DATE + " " + FLD_TYPE_TIMESTAMP + ","
				+ FLD_ADS_AD_TYPE_NAME + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_ADS_AD_CATEGORY + " " + FLD_TYPE_VARCHAR_50 + " );";
		executeSql( aDb, sSQL );
	}

	/**
	 * ad_id here is declared integer, unlike the text ad_id in the current ads table.
	 */
	private void createTableStatisticsAds( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_STATISTICS_ADS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_ADS_AD_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_ADS_AD_EVENT_TYPE + " " + FLD_TYPE_INTEGER + ","
				+ FLD_ADS_AD_EVENT_DATE + " " + FLD_TYPE_INTEGER + ","
				+ FLD_ADS_AD_EVENT_TIME + " " + FLD_TYPE_TIMESTAMP + ","
				+ FLD_ADS_AD_EVENT_STATUS + " " + FLD_TYPE_INTEGER + " );";
		executeSql( aDb, sSQL );
	}

	/**
	 * Templates keep their JSON alongside an expiration interval declared as timestamp.
	 */
	private void createTableTemplates( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_TEMPLATES_ADS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_TEMPLATES_TEMPLATE_ID + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_TEMPLATES_TEMPLATE_JSON + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_TEMPLATES_TEMPLATE_EXPIRATION_INTERVAL + " " + FLD_TYPE_TIMESTAMP + " );";
		executeSql( aDb, sSQL );
	}

	/**
	 * Per-language retry state: a language code, an integer retry step and an integer
	 * downloading_now flag.
	 */
	private void createTableLanguagesRetry( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_LANGUAGES_RETRY + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_LANGUAGES_RETRY_LANGUAGE_CODE + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_LANGUAGES_RETRY_RETRY_STEP + " " + FLD_TYPE_INTEGER + ","
				+ FLD_LANGUAGES_RETRY_DOWNLOADING_NOW + " " + FLD_TYPE_INTEGER + " );";
		executeSql( aDb, sSQL );
	}

	/**
	 * Contains tab_order and the three columns that upgrades add with defaults, but declares no
	 * defaults. Rows inserted here without those columns get NULL, whereas rows that existed
	 * during an upgrade received the defaults.
	 */
	private void createTableMagicCategories( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_MAGIC_CATEGORIES + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_MAGIC_CATEGORY_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_MAGIC_CATEGORY_NAME + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_MAGIC_CATEGORY_SYNONYME +" " + FLD_TYPE_INTEGER + ","
				+ FLD_MAGIC_CATEGORY_TAB_IMAGE+" " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_MAGIC_CATEGORY_CANDIDATE_IMAGE + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_MAGIC_CATEGORY_TAB_ORDER + " " + FLD_TYPE_INTEGER+" );";
		executeSql( aDb, sSQL );
	}

	/**
	 * Fresh-file layout, already including magic_word_image, which upgradeFrom15To16 adds to older
	 * files.
	 */
	private void createTableMagicWords(SQLiteDatabase aDb) {
		String sSQL = "CREATE TABLE " + TBL_MAGIC_WORDS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_MAGIC_WORD_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_MAGIC_WORD_NAME + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_MAGIC_WORD_CATEGORY_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_MAGIC_WORD_LANGUAGE_CODE + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_MAGIC_WORD_IMAGE + " " + FLD_TYPE_VARCHAR_250 + " );";
		executeSql( aDb, sSQL );
	}

	/**
	 * Links data text to a word id and a language. Unchanged since it was introduced in
	 * upgradeFrom14To15.
	 */
	private void createTableMagicData( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_MAGIC_DATA + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_MAGIC_DATA_WORD_ID + " " + FLD_TYPE_INTEGER + ","
				+ FLD_MAGIC_DATA_DATA + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_MAGIC_DATA_LANGUAGE + " " + FLD_TYPE_VARCHAR_50 + " );";
		executeSql( aDb, sSQL );
	}

	/**
	 * The words column uses unsized nvarchar, but with TEXT affinity it holds text of any length
	 * just as the sized columns do.
	 */
	private void createTableMarketingModel( SQLiteDatabase aDb ) {
		String sSQL = "CREATE TABLE " + TBL_MARKETING_MODEL_WORDS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_MARKETING_MODEL_LANGUAGE_ID + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_MARKETING_MODEL_WORDS + " " + FLD_TYPE_VARCHAR + ","
				+ FLD_MARKETING_MODEL_DATE + " " + FLD_TYPE_VARCHAR_50 + " );";
		executeSql( aDb, sSQL );
		// The index is created here rather than in createIndexes, so both onCreate and
		// upgradeFrom13To14 get it. If the table creation failed and was swallowed, this statement
		// fails too and is reported.
		sSQL = "CREATE INDEX " + INDEX_MARKETING_MODEL_LANGUAGE + " ON " + TBL_MARKETING_MODEL_WORDS + " ("
				+ FLD_MARKETING_MODEL_LANGUAGE_ID + " );";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Composes the version-7 languages layout from the base table plus the 6-to-7 columns.
	 */
	private void createTableLanguagesVer7AndUp( SQLiteDatabase aDb ) {
		createTableLanguages( aDb );
		alterTableLanguages6To7( aDb );
	}
	
	/**
	 * Adds the 7-to-8 language URL column by calling the upgrade step itself, so the fresh and
	 * upgrade paths cannot drift apart.
	 */
	private void createTableLanguagesVer8AndUp( SQLiteDatabase aDb ) {
		createTableLanguagesVer7AndUp( aDb );
		upgradeFrom7To8( aDb );
	}

	/**
	 * SQLite's ADD COLUMN appends to the end of the table, which is why createTableNews lists
	 * these two columns last.
	 */
	private void alterTableNews2To3( SQLiteDatabase aDb ) {
		String sSQL = "ALTER TABLE " + TBL_NEWS + " ADD COLUMN "
				+ FLD_NWS_SOURCE_ID + " " + FLD_TYPE_INTEGER + ";";
		executeSql( aDb, sSQL );

		sSQL = "ALTER TABLE " + TBL_NEWS + " ADD COLUMN "
				+ FLD_NWS_URL_SHARE + " " + FLD_TYPE_VARCHAR_250 + ";";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Appends the source update time. Existing rows get NULL because no default is declared.
	 */
	private void alterTableSources3To4( SQLiteDatabase aDb ) {
		String sSQL = "ALTER TABLE " + TBL_SOURCES + " ADD COLUMN "
				+ FLD_SRC_TIME_UPDATE + " " + FLD_TYPE_INTEGER + ";";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Five separate statements, because SQLite's ALTER TABLE adds one column per statement. Each
	 * one runs even if an earlier one fails.
	 */
	private void alterTableLanguages6To7( SQLiteDatabase aDb ) {
		String sSQL = "ALTER TABLE " + TBL_LANGUAGES + " ADD COLUMN "
				+ FLD_LANGUAGE_STATUS + " " + FLD_TYPE_INTEGER + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_LANGUAGES + " ADD COLUMN "
				+ FLD_LANGUAGE_NAME + " " + FLD_TYPE_VARCHAR_50 + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_LANGUAGES + " ADD COLUMN "
				+ FLD_LANGUAGE_NATIVE_NAME + " " + FLD_TYPE_VARCHAR_50 + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_LANGUAGES + " ADD COLUMN "
				+ FLD_LANGUAGE_LAST_UPDATE_SERVER + " " + FLD_TYPE_TIMESTAMP + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_LANGUAGES + " ADD COLUMN "
				+ FLD_LANGUAGE_LAST_UPDATE_LOCAL + " " + FLD_TYPE_TIMESTAMP + ";";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Appends the language URL column as nvarchar(250).
	 */
	private void alterTableLanguages7To8( SQLiteDatabase aDb ) {
		String sSQL = "ALTER TABLE " + TBL_LANGUAGES + " ADD COLUMN "
				+ FLD_LANGUAGE_URL + " " + FLD_TYPE_VARCHAR_250 + ";";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * SQLite's ALTER TABLE cannot change a column's type, so ads is rebuilt to turn ad_id into
	 * text. The rename must come first to free the name ads for the new table.
	 */
	private void alterTableAds9To10( SQLiteDatabase aDb ) {
		String sSQL = "ALTER TABLE " + TBL_ADS + " RENAME TO " + TBL_ADS_TEMP + ";";
		executeSql( aDb, sSQL );
		
		// Recreate the table with a text ad id, then copy the old rows back
		sSQL = "CREATE TABLE " + TBL_ADS + " ("
				+ BaseColumns._ID + " " + FLD_BASE_TYPE_INTEGER + ","
				+ FLD_ADS_AD_ID + " " + FLD_TYPE_VARCHAR_50 + ","
				+ FLD_ADS_AD_JSON + " " + FLD_TYPE_VARCHAR_250 + ","
				+ FLD_ADS_AD_EXPIRATION_DATE + " " + FLD_TYPE_TIMESTAMP + " );";
		executeSql( aDb, sSQL );
		
		// Copies _ID values unchanged, so existing row ids survive. Integer ad_id values stored
		// into the TEXT-affinity column are converted by SQLite to their text form; for example,
		// 42 becomes '42'.
		sSQL = "INSERT INTO " + TBL_ADS + " (" 
				+ BaseColumns._ID + ","
				+ FLD_ADS_AD_ID + ","
				+ FLD_ADS_AD_JSON + ","
				+ FLD_ADS_AD_EXPIRATION_DATE + " ) "
				+ "SELECT "
				+ BaseColumns._ID + ","
				+ FLD_ADS_AD_ID + ","
				+ FLD_ADS_AD_JSON + ","
				+ FLD_ADS_AD_EXPIRATION_DATE
			+ " FROM " + TBL_ADS_TEMP + ";";
		executeSql( aDb, sSQL );
		
		// Added after the copy, so every migrated row gets NULL for the ad type name.
		sSQL = "ALTER TABLE " + TBL_ADS + " ADD COLUMN "
				+ FLD_ADS_AD_TYPE_NAME + " " + FLD_TYPE_VARCHAR_50 + ";";
		executeSql( aDb, sSQL );
		
		// Dropped last, because the INSERT ... SELECT above reads from it.
		sSQL = "DROP TABLE " + TBL_ADS_TEMP;
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Nine single-column additions to products. Each is independent, and a failure in one does not
	 * skip the rest.
	 */
	private void alterTableProduct10To11( SQLiteDatabase aDb ) {

		String sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_CHANNEL_ID + " " + FLD_TYPE_INTEGER + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_GOOGLE_ID + " " + FLD_TYPE_INTEGER + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_ORDER + " " + FLD_TYPE_INTEGER + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_PACKAGE_URL + " " + FLD_TYPE_VARCHAR_250 + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_SMALL_ICON_URL + " " + FLD_TYPE_VARCHAR_250 + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_LARGE_PREVIEW_URL + " " + FLD_TYPE_VARCHAR_250 + ";";
		executeSql( aDb, sSQL );

		sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_PACK_SIZE + " " + FLD_TYPE_INTEGER + ";";
		executeSql( aDb, sSQL );
		
		sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_UNPACK_SIZE + " " + FLD_TYPE_INTEGER + ";";
		executeSql( aDb, sSQL );

		sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_LAST_UPDATE + " " + FLD_TYPE_TIMESTAMP + ";";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Appends the product description as nvarchar(250).
	 */
	private void alterTableProduct11To12( SQLiteDatabase aDb ) {
		String sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_DESCRIPTION + " " + FLD_TYPE_VARCHAR_250 + ";";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Appends the normal and selected icon URL columns, which the fresh products table declares as
	 * its last two columns.
	 */
	private void alterTableProduct14To15( SQLiteDatabase aDb ) {

		String sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_ICON_NORMAL_URL + " " + FLD_TYPE_VARCHAR_250 + ";";
		executeSql( aDb, sSQL );

		sSQL = "ALTER TABLE " + TBL_PRODUCTS + " ADD COLUMN "
				+ FLD_PRD_ICON_SELECTED_URL + " " + FLD_TYPE_VARCHAR_250 + ";";
		executeSql( aDb, sSQL );
	}
	
	/**
	 * Declared nvarchar(250) here, while the fresh ads table declares ad_category as nvarchar(50).
	 * Both have TEXT affinity.
	 */
	private void alterTableAds12To13( SQLiteDatabase aDb ) {
		String sSQL = "ALTER TABLE " + TBL_ADS + " ADD COLUMN "
				+ FLD_ADS_AD_CATEGORY + " " + FLD_TYPE_VARCHAR_250 + ";";
		executeSql( aDb, sSQL );
	}

	/**
	 * Because of the DEFAULT clauses, SQLite fills these three new columns for every existing
	 * category row with the declared values instead of NULL.
	 */
	private void alterTableMagicCategories15To16(SQLiteDatabase db) {
		String sSQL = "ALTER TABLE " + TBL_MAGIC_CATEGORIES + " ADD COLUMN "
				+ FLD_MAGIC_CATEGORY_SYNONYME + " " + FLD_TYPE_INTEGER + " " + "DEFAULT 2;";
		executeSql(db, sSQL);
		sSQL = "ALTER TABLE " + TBL_MAGIC_CATEGORIES + " ADD COLUMN "
				+ FLD_MAGIC_CATEGORY_TAB_IMAGE + " " + FLD_TYPE_VARCHAR_250 + " " + "DEFAULT '';";
		executeSql(db, sSQL);
		sSQL = "ALTER TABLE " + TBL_MAGIC_CATEGORIES + " ADD COLUMN "
				+ FLD_MAGIC_CATEGORY_CANDIDATE_IMAGE + " " + FLD_TYPE_VARCHAR_250 + " " + "DEFAULT '';";
		executeSql(db, sSQL);
	}

	/**
	 * Existing categories all receive tab_order 0, so they share one order value until something
	 * rewrites it.
	 */
	private void alterTableMagicCategories16to17(SQLiteDatabase db) {
		String sSQL = "ALTER TABLE " + TBL_MAGIC_CATEGORIES + " ADD COLUMN "
				+ FLD_MAGIC_CATEGORY_TAB_ORDER + " " + FLD_TYPE_INTEGER + " " + "DEFAULT 0;";
		executeSql(db, sSQL);
	}

	/**
	 * Existing word rows receive the declared default for the new image column.
	 */
	private void alterTableMagicWords15To16(SQLiteDatabase db) {
		String sSQL = "ALTER TABLE " + TBL_MAGIC_WORDS + " ADD COLUMN "
				+ FLD_MAGIC_WORD_IMAGE + " " + FLD_TYPE_VARCHAR_250 + " " + "DEFAULT '';";
		executeSql(db, sSQL);
	}

	/**
	 * Each upgradeFromXToY method is one migration step. onUpgrade chains them, so each one may
	 * assume that all lower steps have already run.
	 */
	private void upgradeFrom1To2( SQLiteDatabase aDb ) {
		createTableSources(aDb);
	}
	
	private void upgradeFrom2To3( SQLiteDatabase aDb ) {
		alterTableNews2To3(aDb);
	}
	
	private void upgradeFrom3To4( SQLiteDatabase aDb ) {
		alterTableSources3To4(aDb);
	}
	
	private void upgradeFrom4To5( SQLiteDatabase aDb ) {
		createTableProducts(aDb);
	}
	
	private void upgradeFrom5To6( SQLiteDatabase aDb ) {
		createTableLanguages(aDb);
	}
	
	private void upgradeFrom6To7( SQLiteDatabase aDb ) {
		alterTableLanguages6To7(aDb);
	}
	
	private void upgradeFrom7To8( SQLiteDatabase aDb ) {
		alterTableLanguages7To8(aDb);
	}
	
	/**
	 * Creates the ads table in its version-8 shape, which the next step rebuilds, together with
	 * the statistics table.
	 */
	private void upgradeFrom8To9( SQLiteDatabase aDb ) {
		createTableAdsOld(aDb);
		createTableStatisticsAds(aDb);
	}
	
	/**
	 * Rebuilds ads with a text ad id and creates ad templates. This relies on ads existing from
	 * upgradeFrom8To9.
	 */
	private void upgradeFrom9To10( SQLiteDatabase aDb ) {
		alterTableAds9To10(aDb);
		createTableTemplates(aDb);
	}
	
	/**
	 * Extends products and adds the per-product download-status table.
	 */
	private void upgradeFrom10To11( SQLiteDatabase aDb ) {
		alterTableProduct10To11( aDb );
		createTableProductsDownloadStatus(aDb);
	}
	
	/**
	 * Adds the products persist table, then the product description column.
	 */
	private void upgradeFrom11To12( SQLiteDatabase aDb ) {
		createTableProductsPersistData(aDb);
		alterTableProduct11To12( aDb );
	}
	
	private void upgradeFrom12To13( SQLiteDatabase aDb ) {
		alterTableAds12To13( aDb );
	}

	/**
	 * Adds the language retry table and the marketing model table with its index.
	 */
	private void upgradeFrom13To14( SQLiteDatabase aDb ) {
		createTableLanguagesRetry(aDb);
		createTableMarketingModel(aDb);
	}

	/**
	 * Adds the icon URL columns to products and creates the three magic tables that the next two
	 * steps alter.
	 */
	private void upgradeFrom14To15( SQLiteDatabase aDb ) {
		alterTableProduct14To15(aDb);
		createTableMagicCategories(aDb);
		createTableMagicWords(aDb);
		createTableMagicData(aDb);
	}

	/**
	 * Alters the magic words and magic categories tables created in upgradeFrom14To15.
	 */
	private void upgradeFrom15To16( SQLiteDatabase db ) {
		alterTableMagicWords15To16( db );
		alterTableMagicCategories15To16( db );
	}

	/**
	 * Appends tab_order to magic categories; this is the last step of every chain in onUpgrade.
	 */
	private void upgradeFrom16To17( SQLiteDatabase aDb ) {
	alterTableMagicCategories16to17( aDb );
	}

	/**
	 * Execute safely a SQL sentence.
	 */
	private void executeSql( SQLiteDatabase aDb, String aSSQL ) {
		// Each statement runs on its own. A failure is caught here and passed to the crash
		// reporter, and control returns normally, so callers never learn that a step failed and
		// always continue with the next statement.
		try {
			aDb.execSQL( aSSQL );
		} catch ( Exception ex) {
			CrashReporter.report( ex );
		}
	}

	/**
	 * Create all indexes in database.
	 */
	private void createIndexes( SQLiteDatabase aDb ) {
	}

	/**
	 * SQLiteOpenHelper's default onDowngrade throws an exception. With this empty override,
	 * opening the file with a lower DATABASE_VERSION keeps the newer schema as it is, and the
	 * helper records the lower version.
	 */
	@Override
	public void onDowngrade( SQLiteDatabase aDb, int aOldVersion, int aNewVersion ) {
		// Downgrades are ignored
	}

}
