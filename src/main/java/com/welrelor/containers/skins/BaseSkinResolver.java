/*
 * Adds colour and dimension lookups to the image resolver; each comes from a map that the subclass
 * reads on first use. The id overloads first look for a skin value under the resource's entry
 * name. When the skin has no value, they fall back to the app's own resource and follow
 * references, so an alias resource is looked up again under its target's name.
 */
package com.welrelor.containers.skins;

import android.content.Context;
import android.util.TypedValue;

import com.welrelor.skins.DebugColors;

import java.util.Map;

public abstract class BaseSkinResolver extends BaseImageResolver implements SkinResolver {

    private static final String LOG_TAG = "BaseSkinResolver";

    /**
     * Static switch: when true, getColor(String) returns the DebugColors value instead of reading
     * the skin's colour map.
     */
    public static boolean useDebugColors;

    private Map<String,Integer> colors;
    private Map<String,Float> dimens;

    public BaseSkinResolver(Context context) {
        super(context);
    }

    @Override
    public Integer getColor(int resId) {
        Integer result = null;

        TypedValue buffer = new TypedValue();
        // Each pass looks up the skin colour by the current id's entry name, and on a miss reads
        // the raw value without resolving references. A reference moves resId to its target and
        // the loop tries the skin again; any other type ends the loop with buffer.data as the
        // colour. Example: app colour accent refers to primary, and the skin lacks accent, so the
        // loop retries with primary's id and uses the skin's primary if it has one.
        while (result == null) {
            String resName = getResources().getResourceEntryName(resId);
            result = getColor(resName);
            if (result == null) {

                // dereference
                getResources().getValue(resId, buffer, false);
                if (buffer.type == TypedValue.TYPE_REFERENCE) {
                    resId = buffer.data;
                } else {
                    result = buffer.data;
                }
            }
        }
        return result;
    }

    @Override
    public Integer getColor(String key) {
        // The debug screen's switch: each colour name gets its debug colour and is listed there.
        if (useDebugColors) {
            return DebugColors.getInstance().getColor(key);
        }
        if (colors == null) {
            colors = readColors();
        }

        return colors.get(key);
    }


    @Override
    public Float getDimen(int resId) {
        Float result = null;

        TypedValue buffer = new TypedValue();
        // Same walk as in getColor: a dimension value is converted to pixels with the current
        // display metrics, and any other non-reference type gives 0.
        while (result == null) {
            String resName = getResources().getResourceEntryName(resId);
            result = getDimen(resName);
            if (result == null) {

                // dereference
                getResources().getValue(resId, buffer, false);
                if (buffer.type == TypedValue.TYPE_REFERENCE) {
                    resId = buffer.data;
                } else if (buffer.type == TypedValue.TYPE_DIMENSION) {
                    result = buffer.getDimension(getResources().getDisplayMetrics());
                } else {
                    result = 0.0f;
                }
            }
        }
        return result;
    }

    protected Float getDimen(String key) {
        if (dimens == null) {
            dimens = readDimens();
        }
        return dimens.get(key);
    }

    protected abstract Map<String,Integer> readColors();

    protected abstract Map<String,Float> readDimens();
}
