/*
 * Wraps Firebase Remote Config in a lazily created process-wide instance that starts a fetch when
 * it is built and activates the fetched values once that fetch succeeds. Each typed getter adds an
 * optional key prefix read from the app manifest meta-data and registers the caller's default in a
 * shared map that is pushed to Firebase. The getter then returns the stored value, or the caller's
 * default when Firebase reports a static value or conversion throws. getKeysByPrefix applies the
 * same prefix and strips it again from the keys it returns.
 */
package com.welrelor.remoteconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.welrelor.dev.Dev;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RemoteConfig {

	private static final String LOG_TAG = "RemoteConfig";
	private final FirebaseRemoteConfig config;
	/**
	 * Collects every non-null default passed to any getter under its prefixed key; the whole map
	 * is re-sent on each registration.
	 */
	private final Map<String, Object> defaults = new HashMap<>();
	private final String keyPrefix;

	private static RemoteConfig instance;

	/**
	 * Double-checked creation, so only the first caller's context is used and later calls return
	 * the same instance.
	 */
	public static RemoteConfig getInstance(@NonNull Context context) {
		if (instance == null) {
			synchronized (RemoteConfig.class) {
				if (instance == null) {
					// The application context is used so the instance does not keep a caller's
					// activity alive.
					instance = new RemoteConfig(context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	private RemoteConfig(@NonNull Context context) {
		this.config = FirebaseRemoteConfig.getInstance();
		keyPrefix = resolvePrefix(context);

		// Fetch interval in seconds, read through Dev, and passed to fetch below.
		long cacheExpiration = Dev.getPropertyLong(context, "remoteconfig.fetch.interval", 0, 14400);
		// Intervals under 3600 seconds switch on developer mode before the fetch starts; for
		// example 600 does and 7200 does not.
		if (cacheExpiration < 3600) {
			this.config.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build());
		}

		// The fetch is asynchronous, so until it completes and is activated the getters see only
		// previously activated values or registered defaults; a failed fetch leaves them
		// unchanged.
		this.config.fetch(cacheExpiration)
				.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task) {
						if (task.isSuccessful()) {
							onFetchSuccessful();
						}
					}
				});
	}

	protected void onFetchSuccessful() {
		// Makes the last fetched values active for later getter calls.
		config.activateFetched();
	}

	@NonNull
	private static String resolvePrefix(@NonNull final Context context) {
		try {
			final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				return applicationInfo.metaData.getString("com.welrelor.metadata.rc.prefix", "");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	/**
	 * For example, with prefix "beta_" the key "timeout" is stored and read as "beta_timeout". A
	 * null default reads the value without registering anything.
	 */
	private FirebaseRemoteConfigValue updateDefaultsAndGet(@NonNull String key, @Nullable Object dflt) {
		if (!TextUtils.isEmpty(keyPrefix)) {
			key = keyPrefix + key;
		}

		if (dflt != null) {
			defaults.put(key, dflt);
			config.setDefaults(defaults);
		}
		return config.getValue(key);
	}

	@NonNull
	public Set<String> getKeysByPrefix(@NonNull String prefix) {
		int keyPrefixLength = 0;
		if (!TextUtils.isEmpty(keyPrefix)) {
			keyPrefixLength = keyPrefix.length();
			prefix = keyPrefix + prefix;
		}
		final Set<String> keysByPrefix = config.getKeysByPrefix(prefix);
		final Set<String> result = new HashSet<>(keysByPrefix.size());

		for (String key : keysByPrefix) {
			if (key != null && key.length() > keyPrefixLength) {
				result.add(key.substring(keyPrefixLength));
			}
		}
		return result;
	}

	@NonNull
	public String getString(@NonNull String key, @NonNull String dflt) {
		FirebaseRemoteConfigValue value = updateDefaultsAndGet(key, dflt);
		// Static source means Firebase found the key in neither the active values nor the
		// defaults, so its built-in value is replaced by dflt.
		if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
			return dflt;
		}
		try {
			return value.asString();
		} catch (Exception e) {
			return dflt;
		}
	}

	public long getLong(@NonNull String key, long dflt) {
		FirebaseRemoteConfigValue value = updateDefaultsAndGet(key, dflt);
		if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
			return dflt;
		}
		try {
			// A stored value that cannot be parsed, such as "abc", throws here and falls back to
			// dflt.
			return value.asLong();
		} catch (Exception e) {
			return dflt;
		}
	}

	public double getDouble(String key, double dflt) {
		FirebaseRemoteConfigValue value = updateDefaultsAndGet(key, dflt);
		if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
			return dflt;
		}
		try {
			return value.asDouble();
		} catch (Exception e) {
			return dflt;
		}
	}

	public boolean getBoolean(String key, boolean dflt) {
		FirebaseRemoteConfigValue value = updateDefaultsAndGet(key, dflt);
		if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
			return dflt;
		}
		try {
			return value.asBoolean();
		} catch (Exception e) {
			return dflt;
		}
	}

	@NonNull
	public byte[] getByteArray(String key, @NonNull byte[] dflt) {
		FirebaseRemoteConfigValue value = updateDefaultsAndGet(key, dflt);
		if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
			return dflt;
		}
		try {
			return value.asByteArray();
		} catch (Exception e) {
			return dflt;
		}
	}
}
