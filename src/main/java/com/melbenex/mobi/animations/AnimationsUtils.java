package com.melbenex.mobi.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import com.welrelor.crashreporter.CrashReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds animator sets from the JSON scripts of the animated views:
 * {"animator_sets":{"play":"together"|"sequentially","animators":[...]}}. Each entry of
 * "animators" is either a nested {"animator_sets":...} or one property animation:
 * target_tag (found with findViewWithTag on the root), propertyName (a setter of the target, e.g.
 * "X", "alpha", "numberValue", "ColorFilter"), valueType (floatType or intType), valueFrom and
 * valueTo, duration and startOffset in ms, an optional interpulator class name and an optional
 * setValueFrom ("false" leaves the target as it is when the set starts; otherwise the target is
 * put at valueFrom then, so it waits out its start offset in its first state).
 * A value is a number, "#getter" (a no-argument method of the root), "$key" (a value of the map)
 * or "%P,width" / "%P,height" (P percent of the display width or height).
 * Entries whose target or value is missing are left out, since one script serves several states
 * of a view (e.g. the next_ copies exist only while sliding).
 */
public class AnimationsUtils {

    private static final String SUPPORT_INTERPOLATORS = "android.support.v4.view.animation.";
    private static final String ANDROIDX_INTERPOLATORS = "androidx.interpolator.view.animation.";

    public static AnimatorSet getRecOpenAnimatorSet(View root, Map map, String json) {
        List<ObjectAnimator> setValueFrom = new ArrayList<>();
        AnimatorSet result;
        try {
            result = getAnimatorSet(root, map, new JSONObject(json).getJSONObject("animator_sets"), setValueFrom);
        } catch (JSONException e) {
            CrashReporter.report(e);
            return new AnimatorSet();
        }

        final List<ObjectAnimator> startValues = setValueFrom;
        result.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // In script order, so a later entry on the same property wins.
                for (ObjectAnimator animator : startValues) {
                    ObjectAnimator first = animator.clone();
                    first.setCurrentFraction(0f);
                }
            }
        });
        return result;
    }

    private static AnimatorSet getAnimatorSet(View root, Map map, JSONObject aSet, List<ObjectAnimator> setValueFrom) throws JSONException {
        JSONArray items = aSet.getJSONArray("animators");
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Animator animator = item.has("animator_sets")
                    ? getAnimatorSet(root, map, item.getJSONObject("animator_sets"), setValueFrom)
                    : getAnimator(root, map, item, setValueFrom);
            if (animator != null) {
                animators.add(animator);
            }
        }

        AnimatorSet result = new AnimatorSet();
        if ("sequentially".equals(aSet.optString("play"))) {
            result.playSequentially(animators);
        } else {
            result.playTogether(animators);
        }
        return result;
    }

    private static ObjectAnimator getAnimator(View root, Map map, JSONObject item, List<ObjectAnimator> setValueFrom) throws JSONException {
        View target = root.findViewWithTag(item.getString("target_tag"));
        if (target == null) {
            return null;
        }

        Number from = getValue(root, map, item.getString("valueFrom"));
        Number to = getValue(root, map, item.getString("valueTo"));
        if (from == null || to == null) {
            return null;
        }

        String propertyName = item.getString("propertyName");
        ObjectAnimator animator;
        if ("intType".equals(item.getString("valueType"))) {
            animator = ObjectAnimator.ofInt(target, propertyName, from.intValue(), to.intValue());
            if (propertyName.endsWith("Color") || propertyName.endsWith("ColorFilter")) {
                animator.setEvaluator(new ArgbEvaluator());
            }
        } else {
            animator = ObjectAnimator.ofFloat(target, propertyName, from.floatValue(), to.floatValue());
        }
        animator.setDuration(Long.parseLong(item.getString("duration")));
        animator.setStartDelay(Long.parseLong(item.getString("startOffset")));

        Interpolator interpolator = getInterpolator(item.optString("interpulator", null));
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }

        if (!"false".equals(item.optString("setValueFrom"))) {
            setValueFrom.add(animator);
        }
        return animator;
    }

    /**
     * Returns null when a getter or key named by the value is missing.
     */
    private static Number getValue(View root, Map map, String value) {
        if (value.startsWith("#")) {
            return toNumber(callGetter(root, value.substring(1)));
        }
        if (value.startsWith("$")) {
            return map == null ? null : toNumber(map.get(value.substring(1)));
        }
        if (value.startsWith("%")) {
            String[] parts = value.substring(1).split(",");
            float percent = Float.parseFloat(parts[0].trim());
            String base = parts[1].trim();
            int size;
            if ("width".equals(base)) {
                size = root.getResources().getDisplayMetrics().widthPixels;
            } else if ("height".equals(base)) {
                size = root.getResources().getDisplayMetrics().heightPixels;
            } else {
                return null;
            }
            return percent * size / 100f;
        }
        return Float.parseFloat(value);
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            return Float.parseFloat((String) value);
        }
        return null;
    }

    private static Object callGetter(View root, String name) {
        for (Class<?> c = root.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name);
                method.setAccessible(true);
                return method.invoke(root);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                CrashReporter.report(e);
                return null;
            }
        }
        return null;
    }

    /**
     * The scripts name the support-library interpolators; their AndroidX classes have the same
     * simple names.
     */
    private static Interpolator getInterpolator(String className) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        if (className.startsWith(SUPPORT_INTERPOLATORS)) {
            className = ANDROIDX_INTERPOLATORS + className.substring(SUPPORT_INTERPOLATORS.length());
        }
        try {
            return (Interpolator) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        }
    }
}
