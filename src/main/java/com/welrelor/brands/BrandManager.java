package com.welrelor.brands;

import com.welrelor.containers.ContainerManager;
import com.welrelor.core.R;

/**
 * The active brand's settings, read from the active skin's metadata. A setting the skin lacks
 * takes the app's own string of the same name (ContainerManager.getActiveSkinMetadata), so the
 * built-in skin's values are the defaults.
 */
public class BrandManager {

    private static final BrandManager instance = new BrandManager();

    public static BrandManager getInstance() {
        return instance;
    }

    private BrandManager() {
    }

    private static String getMetadata(int name) {
        return ContainerManager.getInstance().getActiveSkinMetadata(name);
    }

    public String getChannelId() {
        return getMetadata(R.string.metadata_channel_id);
    }

    public String getLinkFAQ() {
        return getMetadata(R.string.metadata_link_faq);
    }

    /**
     * Comma-separated and trimmed, as stickers packs' tags are: "a, b" gives {"a", "b"}.
     */
    public String[] getTags() {
        String[] tags = getMetadata(R.string.metadata_tags).split(",");
        for (int i = 0; i < tags.length; i++) {
            tags[i] = tags[i].trim();
        }
        return tags;
    }

    /**
     * 0 when the value is not a number; the caller then uses its own count.
     */
    public int getStickersSpanCount() {
        try {
            return Integer.parseInt(getMetadata(R.string.metadata_stickers_span_count).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Comma-separated records "action" or "action#arg"; never null.
     */
    public String getSuperButtonMenu() {
        return getMetadata(R.string.metadata_super_button_menu);
    }

    public boolean isOnboardingWithMagicWords() {
        return Boolean.parseBoolean(getMetadata(R.string.metadata_onboarding_with_magic_words));
    }

    /**
     * Empty when the brand has its own unit id; the caller then uses the app's.
     */
    public String getAdmobNativeUnitId() {
        return getMetadata(R.string.metadata_admob_native_unit_id);
    }
}
