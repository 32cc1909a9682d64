/*
 * Keeps the single app-wide record of which skin is active, restores and persists it through
 * shared preferences, and notifies registered listeners of skin and container changes. Installed
 * container packages are found by querying for activities that handle a marker intent action. The
 * first call that needs the descriptor or resolver restores the saved skin, or falls back to the
 * first installed container or the default, and then notifies container listeners. Add, remove and
 * upgrade package events may re-resolve the skin when they concern the active package. A
 * SkinsManager reads resolvers through this class, so it sees the skin active at each lookup.
 */
package com.welrelor.containers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.melbenex.mobi.common.StaticContext;
import com.welrelor.containers.skins.DefaultSkinResolver;
import com.welrelor.containers.skins.PackageSkinDescriptor;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinResolver;
import com.welrelor.containers.skins.SkinType;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.Holder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class ContainerManager {
    private static final String LOG_TAG = ContainerManager.class.getSimpleName();

    private static ContainerManager instance;

    /**
     * Builds the instance on first use from the static application context, with a class-level
     * lock around the creation.
     */
    public static ContainerManager getInstance() {
        if (instance == null) {
            synchronized (ContainerManager.class) {
                if (instance == null) {
                    instance = new ContainerManager(StaticContext.getContext());
                }
            }
        }

        return instance;
    }

    /**
     * True when the package declares at least one activity for the container marker action.
     */
    public static boolean isValidContainer(Context context, String containerPackage) {
        Intent intent = new Intent();
        intent.setAction("com.welrelor.container.ACTION_MARKER");
        intent.setPackage(containerPackage);

        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);

        return activities.size() > 0;
    }

    /**
     * Returns every installed activity for the marker action across packages; restoreSkin takes
     * the package of the first one as its fallback.
     */
    public static List<ResolveInfo> getContainers(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.welrelor.container.ACTION_MARKER");

        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    private final Context context;

    /**
     * Listener lists are copied before each notification, so a listener may add or remove
     * listeners from inside its callback.
     */
    private final List<ContainerListener> containerListeners;
    private final List<SkinListener> skinListeners;

    private ContainerManager(Context context) {
        this.context = context;

        containerListeners = new LinkedList<>();
        skinListeners = new LinkedList<>();
    }

    public void addContainerListener(ContainerListener containerListener) {
        containerListeners.add(containerListener);
    }

    public void removeContainerListener(ContainerListener containerListener) {
        containerListeners.remove(containerListener);
    }

    public void addSkinListener(SkinListener skinListener) {
        skinListeners.add(skinListener);

        // Called right away with the current field, which is still null if the skin has not yet
        // been initialized.
        skinListener.onAttached(activeSkinDescriptor);
    }

    public void removeSkinListener(SkinListener skinListener) {
        skinListeners.remove(skinListener);
    }

    private SkinsManager skinsManager;

    /**
     * The holders call back into this manager on each get, so the SkinsManager picks up the
     * resolver of whichever skin is active at that moment, not the one active when it was built.
     */
    public SkinsManager getSkinsManager() {
        if (skinsManager == null) {
            skinsManager = new SkinsManager(
                    new Holder<SkinResolver>() {
                        @Override public SkinResolver get() {
                            return getActiveSkinResolver();
                        }
                    },
                    new Holder<SkinResolver>() {
                        @Override public SkinResolver get() {
                            return getDefaultSkinResolver();
                        }
                    }
            );
        }

        return skinsManager;
    }

    public String getActiveSkinId() {
        return getActiveSkinDescriptor().getUuid();
    }

    /**
     * name is a string resource id; when the skin has no value for it, the app's own resource
     * string is returned.
     */
    public String getActiveSkinMetadata(int name) {
        String result = getActiveSkinDescriptor().getMetadata(name);
        if (result == null) {
            result = context.getString(name);
        }

        return result;
    }

    public String getActiveSkinMetadata(int name, String defaultValue) {
        String result = getActiveSkinDescriptor().getMetadata(name);
        if (result == null) {
            result = defaultValue;
        }

        return result;
    }

    private SkinDescriptor activeSkinDescriptor;
    private SkinResolver activeSkinResolver;
    private SkinResolver defaultSkinResolver;

    /**
     * Triggers initialization on first access; throws IllegalStateException only if initialization
     * still left no descriptor.
     */
    protected SkinDescriptor getActiveSkinDescriptor() {
        if (!isInitialized()) {
            initialize();
        }

        if (activeSkinDescriptor == null) {
            throw new IllegalStateException();
        }

        return activeSkinDescriptor;
    }

    protected SkinResolver getActiveSkinResolver() {
        if (!isInitialized()) {
            initialize();
        }

        if (activeSkinResolver == null) {
            throw new IllegalStateException();
        }

        return activeSkinResolver;
    }

    protected SkinResolver getDefaultSkinResolver() {
        if (defaultSkinResolver == null) {
            defaultSkinResolver = DefaultSkinResolver.getInstance(context);
        }

        return defaultSkinResolver;
    }

    /**
     * Being initialized just means a descriptor is set, so a public setActiveSkin call before
     * first access also counts as initialized.
     */
    public boolean isInitialized() {
        return activeSkinDescriptor != null;
    }

    /**
     * Container listeners hear onContainerInitialized only after the skin listeners have been told
     * of the restored skin.
     */
    private void initialize() {
        setActiveSkin(restoreSkin(), true);

        for (ContainerListener listener : new ArrayList<>(containerListeners)) {
            listener.onContainerInitialized();
        }
    }

    public void setActiveSkin(SkinDescriptor skinDescriptor) {
        setActiveSkin(skinDescriptor, false);
    }

    /**
     * Does nothing when the descriptor equals the active one. Otherwise it switches, persists,
     * builds a new resolver and notifies. During initialization the old descriptor is null, and
     * listeners get onSkinInitialized instead of onSkinChanged.
     */
    private void setActiveSkin(SkinDescriptor skinDescriptor, boolean initialization) {
        if (!isActiveSkin(skinDescriptor, false)) {
            SkinDescriptor oldSkinDescriptor = activeSkinDescriptor;

            this.activeSkinDescriptor = skinDescriptor;

            saveSkin(skinDescriptor);

            this.activeSkinResolver = skinDescriptor.createResolver();

            List<SkinListener> listeners = new ArrayList<>(skinListeners);

            for (SkinListener listener : listeners) {
                if (initialization) {
                    listener.onSkinInitialized(skinDescriptor);
                } else {
                    listener.onSkinChanged(oldSkinDescriptor, skinDescriptor);
                }
            }
        }
    }

    /**
     * Preference file name and keys that store the active skin's type ordinal and payload.
     */
    private static final String PREFS = "6a8f1f6f";
    private static final String SKIN_TYPE = "98f773ad";
    private static final String SKIN_PAYLOAD = "97df06be";

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The type is stored as an enum ordinal, so reordering the SkinType constants would map saved
     * values to other types.
     */
    private void saveSkin(SkinDescriptor skinDescriptor) {
        getPrefs().edit()
                .putInt(SKIN_TYPE, skinDescriptor.getType().ordinal())
                .putString(SKIN_PAYLOAD, skinDescriptor.getPayload())
                .apply();
    }

    /**
     * Falls back in three steps. First it uses the saved type and payload, when the ordinal is in
     * range and create returns non-null; then the first installed container package; then the
     * default skin. A missing key reads as -1 and skips the first step.
     */
    private SkinDescriptor restoreSkin() {
        SkinDescriptor result = null;

        int typeIndex = getPrefs().getInt(SKIN_TYPE, -1);
        SkinType[] skinTypes = SkinType.values();
        if (typeIndex >= 0 && typeIndex < skinTypes.length) {
            SkinType type = skinTypes[typeIndex];

            result = type.create(context, getPrefs().getString(SKIN_PAYLOAD, null));
        }

        if (result == null) {
            List<ResolveInfo> containers = getContainers(context);
            if (containers.size() > 0) {
                String containerPackage = containers.get(0).activityInfo.packageName;

                result = SkinType.PACKAGE.create(context, containerPackage);
            }
        }

        if (result == null) {
            result = SkinType.DEFAULT.create(context, null);
        }

        return result;
    }

    /**
     * With exclusivelyUuid, only UUIDs are compared and nothing matches while no skin is active.
     * Otherwise equals decides, so a null argument matches only before initialization.
     */
    public boolean isActiveSkin(SkinDescriptor skinDescriptor, boolean exclusivelyUuid) {
        if (exclusivelyUuid) {
            return activeSkinDescriptor != null && activeSkinDescriptor.getUuid().equals(skinDescriptor.getUuid());
        }

        return Objects.equals(activeSkinDescriptor, skinDescriptor);
    }

    /**
     * A package that holds a container is announced to the container listeners.
     */
    public void addPackage(String packageName) {
        // Only checks that the package holds a container; the active skin is left unchanged.
        if (isValidContainer(context, packageName)) {
            for (ContainerListener listener : new ArrayList<>(containerListeners)) {
                listener.onContainerChanged();
            }
        }
    }

    /**
     * Removing the active skin's package falls back to the skin that restoring picks now.
     */
    public void removePackage(String packageName) {
        if (isActivePackage(packageName)) {
            // restoreSkin reads the saved type and payload first and falls back only when create
            // returns null for them.
            setActiveSkin(restoreSkin());
        }
    }

    /**
     * Upgrading the active skin's package reloads it (or falls back when it no longer holds a
     * container) and tells the skin listeners.
     */
    public void upgradePackage(String packageName) {
        // Unlike setActiveSkin, this skips the equality check, so a fresh resolver is built and
        // listeners get onSkinChanged even when the restored descriptor equals the old one.
        if (isActivePackage(packageName)) {
            SkinDescriptor oldSkinDescriptor = activeSkinDescriptor;
            activeSkinDescriptor = restoreSkin();
            saveSkin(activeSkinDescriptor);
            activeSkinResolver = activeSkinDescriptor.createResolver();
            for (SkinListener listener : new ArrayList<>(skinListeners)) {
                listener.onSkinChanged(oldSkinDescriptor, activeSkinDescriptor);
            }
        }
    }

    private boolean isActivePackage(String packageName) {
        // Only package-based skins can match; other descriptor types and an uninitialized manager
        // give false.
        return activeSkinDescriptor instanceof PackageSkinDescriptor
                && ((PackageSkinDescriptor) activeSkinDescriptor).getPackageName().equals(packageName);
    }

    public interface ContainerListener {
        void onContainerInitialized();
        void onContainerChanged();
    }

    public interface SkinListener {
        void onAttached(SkinDescriptor currentSkin);

        void onSkinInitialized(SkinDescriptor currentSkin);
        void onSkinChanged(SkinDescriptor oldSkin, SkinDescriptor newSkin);
    }
}
