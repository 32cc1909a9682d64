/*
 * Looks up, by reflection, the public setters of GradientDrawable and StateListDrawable, plus the
 * doProcess handler methods a caller class exposes, and hands them back as Method objects for
 * callers to invoke. Every getter follows one pattern: it names the method with a string constant,
 * lists the exact parameter types and calls Class.getMethod. On NoSuchMethodException it reports
 * to CrashReporter and returns null. Nothing is cached, so each call repeats the lookup, and
 * callers must check for null before invoking.
 */
package com.melbenex.mobi.utils;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.welrelor.crashreporter.CrashReporter;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Holds only static members with no shared mutable state, so the lookups are independent and can
 * be called in any order.
 */
public class GetMethodHelper {
    private static final String TAG = "GetMethodHelper";

    /**
     * Method to set multiple colors to gradient type
     */
    private static final String METHOD_GRADIENT_SET_COLORS = "setColors";

    /**
     * Method to set only Solid gradient type color
     */
    private static final String METHOD_GRADIENT_SET_COLOR = "setColor";

    /**
     * Method to set gradient type
     */
    private static final String METHOD_GRADIENT_SET_TYPE = "setGradientType";

    /**
     * Method to set single radius to all corners
     */
    private static final String METHOD_GRADIENT_SET_CORNER_RADIUS = "setCornerRadius";

    /**
     * Method to set radius to the each corner
     */
    private static final String METHOD_GRADIENT_SET_CORNER_RADII = "setCornerRadii";

    /**
     * Method to set radius to gradient
     */
    private static final String METHOD_GRADIENT_SET_RADIUS = "setGradientRadius";

    /**
     * Method to set alpha level to gradient
     */
    private static final String METHOD_GRADIENT_SET_ALPHA = "setAlpha";

    /**
     * Method to set gradient shape
     */
    private static final String METHOD_GRADIENT_SET_SHAPE = "setShape";

    /**
     * Method to set gradient gradient center
     */
    private static final String METHOD_GRADIENT_SET_GRADIENT_CENTER = "setGradientCenter";

    /**
     * Method to add the stroke to gradient shape
     */
    private static final String METHOD_GRADIENT_SET_STROKE = "setStroke";

    /**
     * Method to set gradient orientation
     */
    private static final String METHOD_GRADIENT_SET_ORIENTATION = "setOrientation";

    /**
     * Method to set  gradient size
     */
    private static final String METHOD_GRADIENT_SET_SIZE = "setSize";

    /**
     * Method to doProcess color children
     */
    private static final String METHOD_DO_PROCESS_COLORS = "doProcessColors";

    /**
     * Method to doProcess corner children
     */
    private static final String METHOD_DO_PROCESS_CORNER_RADIUS = "doProcessCornerRadius";

    /**
     * Method to doProcess corners children
     */
    private static final String METHOD_DO_PROCESS_CORNER_RADII = "doProcessCornerRadii";

    /**
     * Method to doProcess gradient center
     */
    private static final String METHOD_DO_PROCESS_GRADIENT_CENTER = "doProcessGradientCenter";

    /**
     * Method to doProcess gradient radius
     */
    private static final String METHOD_DO_PROCESS_GRADIENT_RADIUS = "doProcessGradientRadius";

    /**
     * Method to doProcess gradient solid color
     */
    private static final String METHOD_DO_PROCESS_GRADIENT_COLOR_SOLID = "doProcessGradientColorSolid";

    /**
     * Method to doProcess gradient orientation
     */
    private static final String METHOD_DO_PROCESS_ORIENTATION = "doProcessOrientation";

    /**
     * Method to doProcess gradient stroke
     */
    private static final String METHOD_DO_PROCESS_STROKE = "doProcessStroke";

    /**
     * Method to doProcess alpha
     */
    private static final String METHOD_DO_PROCESS_ALFA = "doProcessAlfa";

    /**
     * Method to doProcess gradient shape
     */
    private static final String METHOD_DO_PROCESS_SHAPE = "doProcessShape";

    /**
     * Method to doProcess state in the selector
     */
    private static final String METHOD_DO_PROCESS_ADD_STATE = "doProcessAddState";

    /**
     * Method to doProcess gradient type
     */
    private static final String METHOD_DO_PROCESS_GRADIENT_TYPE = "doProcessGetGradientType";

    /**
     * Method to doProcess size
     */
    private static final String METHOD_DO_PROCESS_SIZE = "doProcessSize";

    /**
     * Method to set the some state to the selector
     */
    private static final String METHOD_STATE_LIST_DRAWABLE_ADD_STATE = "addState";

    /**
     * Method to set color filter to the StateListDrawable
     */
    private static final String METHOD_GRADIENT_SET_COLOR_FILTER = "setColorFilter";

    /**
     * Returns GradientDrawable.setColors(int[]), or null after reporting if no public method with
     * exactly that signature exists; invoke must then be given one int array.
     */
    public static Method getMethodGradientSetColors() {
        Method method = null;
        // getMethod matches parameter types exactly, so int[].class cannot be swapped for
        // Integer[].class, just as int.class elsewhere is not Integer.class.
        Class<?>[] param = new Class[]{int[].class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_COLORS, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Selects the setColor overload taking one primitive int; overloads with other parameter types
     * are not matched by this lookup.
     */
    public static Method getMethodGradientSetColorSolid() {
        Method method = null;
        Class<?>[] param = new Class[]{int.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_COLOR, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns setGradientType(int); the int handed to invoke is the gradient type constant.
     */
    public static Method getMethodGradientSetType() {
        Method method = null;
        Class<?>[] param = new Class[]{int.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_TYPE, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns setCornerRadii(float[]), where invoke takes a single float array holding the corner
     * radii.
     */
    public static Method getMethodSetRadii() {
        Method method = null;
        Class<?>[] param = new Class[]{float[].class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_CORNER_RADII, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns setCornerRadius(float), the single-value counterpart of getMethodSetRadii.
     */
    public static Method getMethodSetGradientRadiusCorner() {
        Method method = null;
        Class<?>[] param = new Class[]{float.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_CORNER_RADIUS, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns setGradientRadius(float); it shares the float signature with setCornerRadius and
     * differs from it only by the name constant.
     */
    public static Method getMethodSetGradientRadius() {
        Method method = null;
        Class<?>[] param = new Class[]{float.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_RADIUS, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns setAlpha(int); getMethod also finds public methods inherited from superclasses, so
     * the lookup succeeds even if setAlpha is declared on a parent class.
     */
    public static Method getMethodSetGradientAlpha() {
        Method method = null;
        Class<?>[] param = new Class[]{int.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_ALPHA, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns setShape(int); the int passed through invoke is the shape constant.
     */
    public static Method getMethodSetGradientShape() {
        Method method = null;
        Class<?>[] param = new Class[]{int.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_SHAPE, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns setGradientCenter with two float parameters, so invoke needs two float or Float
     * arguments, x first and then y.
     */
    public static Method getMethodGradientSetGradientCenter() {
        Method method = null;
        Class<?>[] param = new Class[]{float.class, float.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_GRADIENT_CENTER, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns the two-int setStroke overload (width, color); overloads that also take dash sizes
     * or other types are not matched.
     */
    public static Method getMethodGradientSetStroke() {
        Method method = null;
        Class<?>[] param = new Class[]{int.class, int.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_STROKE, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns setOrientation, whose only parameter is the GradientDrawable.Orientation enum, so
     * invoke needs an Orientation constant rather than an int.
     */
    public static Method getMethodGradientSetOrientation() {
        Method method = null;
        Class<?>[] param = new Class[]{GradientDrawable.Orientation.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_ORIENTATION, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns setSize(int, int); invoke takes the width and height as two ints.
     */
    public static Method getMethodGradientSetSize() {
        Method method = null;
        Class<?>[] param = new Class[]{int.class, int.class};
        try {
            method = GradientDrawable.class.getMethod(METHOD_GRADIENT_SET_SIZE, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Resolves a handler on callerClass rather than on a drawable class. The enum value picks a
     * method name, and the handler must be public with parameters (String, Map, Drawable), because
     * getMethod skips non-public methods. If no such method exists, the failure is reported and
     * null is returned. For example, METHOD_DO_PROCESS_STROKE resolves to
     * callerClass.doProcessStroke(String, Map, Drawable).
     */
    public static Method getMethodDoProcessName(Class callerClass, JSONUtill.MethodName name) {
        Method method = null;
        // This name is kept when the enum value matches no case below; the lookup then runs with
        // it, fails unless callerClass has a public method so named, and returns null.
        String methodName = "unknownMethodName";
        // Case labels are JSONUtill.MethodName constants, each mapped to this class's string
        // constant of the same spelling. The string can differ from that spelling:
        // METHOD_DO_PROCESS_GRADIENT_TYPE maps to doProcessGetGradientType.
        switch (name) {
            case METHOD_DO_PROCESS_COLORS:
                methodName = METHOD_DO_PROCESS_COLORS;
                break;
            case METHOD_DO_PROCESS_CORNER_RADIUS:
                methodName = METHOD_DO_PROCESS_CORNER_RADIUS;
                break;
            case METHOD_DO_PROCESS_CORNER_RADII:
                methodName = METHOD_DO_PROCESS_CORNER_RADII;
                break;
            case METHOD_DO_PROCESS_GRADIENT_CENTER:
                methodName = METHOD_DO_PROCESS_GRADIENT_CENTER;
                break;
            case METHOD_DO_PROCESS_GRADIENT_RADIUS:
                methodName = METHOD_DO_PROCESS_GRADIENT_RADIUS;
                break;
            case METHOD_DO_PROCESS_GRADIENT_COLOR_SOLID:
                methodName = METHOD_DO_PROCESS_GRADIENT_COLOR_SOLID;
                break;
            case METHOD_DO_PROCESS_ORIENTATION:
                methodName = METHOD_DO_PROCESS_ORIENTATION;
                break;
            case METHOD_DO_PROCESS_STROKE:
                methodName = METHOD_DO_PROCESS_STROKE;
                break;
            case METHOD_DO_PROCESS_ALFA:
                methodName = METHOD_DO_PROCESS_ALFA;
                break;
            case METHOD_DO_PROCESS_SHAPE:
                methodName = METHOD_DO_PROCESS_SHAPE;
                break;
            case METHOD_DO_PROCESS_ADD_STATE:
                methodName = METHOD_DO_PROCESS_ADD_STATE;
                break;
            case METHOD_DO_PROCESS_GRADIENT_TYPE:
                methodName = METHOD_DO_PROCESS_GRADIENT_TYPE;
                break;
            case METHOD_DO_PROCESS_SIZE:
                methodName = METHOD_DO_PROCESS_SIZE;
                break;
        }
        // Every handler shares this exact signature; a handler declaring HashMap instead of Map,
        // for instance, would not be found.
        Class<?>[] param = new Class[]{String.class, Map.class, Drawable.class};
        try {
            method = callerClass.getMethod(methodName, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * Returns StateListDrawable.addState(int[], Drawable); invoke takes the state set array and
     * the drawable to show for it.
     */
    public static Method getMethodStateListDrawableAddState() {
        Method method = null;
        Class<?>[] param = new Class[]{int[].class, Drawable.class};
        try {
            method = StateListDrawable.class.getMethod(GetMethodHelper.METHOD_STATE_LIST_DRAWABLE_ADD_STATE, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }

    /**
     * The lookup is made on StateListDrawable, not GradientDrawable. getMethod includes public
     * methods inherited from superclasses, and Method.invoke only accepts a target that is an
     * instance of the method's declaring class.
     */
    public static Method getMethodGradientSetColorFilter() {
        Method method = null;
        Class<?>[] param = new Class[]{ColorFilter.class};
        try {
            method = StateListDrawable.class.getMethod(GetMethodHelper.METHOD_GRADIENT_SET_COLOR_FILTER, param);
        } catch (NoSuchMethodException e) {
            CrashReporter.report(e);
        }
        return method;
    }
}
