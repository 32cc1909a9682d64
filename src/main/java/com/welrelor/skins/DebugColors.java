/*
 * Hands out a debug color for each resource name from a fixed HSV palette and remembers each
 * assignment in a name-sorted map. The map is emptied whenever ContainerManager reports a skin
 * change. A single listener receives that same live map after every new assignment, after every
 * clear, and when it is registered.
 */
package com.welrelor.skins;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;

import java.util.Map;
import java.util.TreeMap;

public class DebugColors {

	private static final DebugColors instance = new DebugColors();

	private final Map<String, Integer> colors = new TreeMap<>();
	/**
	 * 288 entries: 144 hue steps, each in two saturation/value variants.
	 */
	private final int[] palette = new int[288];
	private Listener listener;

	public static DebugColors getInstance() {
		return instance;
	}

	private DebugColors() {
		final int colorsCnt = palette.length;
		final int totalSteps = colorsCnt / 2;

		for (int i = 0; i < colorsCnt; i++) {
			// angle in [0...360), computed in integer steps
			final float angle = i / 2 * 360 / totalSteps;
			// Even indices are fully saturated and darker; odd ones are less saturated and
			// brighter.
			final float sat = (i % 2 == 0) ? 1f : 0.8f;
			final float value = (i % 2 == 0) ? 0.8f : 1f;

			palette[i] = Color.HSVToColor(new float[]{angle, sat, value});
		}

		// Registered once when the instance is built and never removed.
		ContainerManager.getInstance().addSkinListener(new ContainerManager.SkinListener() {
			@Override
			public void onSkinChanged(SkinDescriptor oldSkinDescriptor, SkinDescriptor newSkinDescriptor) {
				clear();
			}

			@Override
			public void onAttached(SkinDescriptor skinDescriptor) {

			}

			@Override
			public void onSkinInitialized(SkinDescriptor skinDescriptor) {

			}
		});
	}

	@ColorInt
	public int getColor(@NonNull String resource) {
		Integer color = colors.get(resource);
		if (color == null) {
			// Masking the sign bit keeps the index non-negative; for example, hashCode -5 becomes
			// 2147483643, which is 123 mod 288. Different names can share a color.
			color = palette[(resource.hashCode() & Integer.MAX_VALUE) % palette.length];
			colors.put(resource, color);
			if (listener != null) {
				listener.onDebugColorsChanged(colors);
			}
		}
		return color;
	}

	public void clear() {
		colors.clear();
		if (listener != null) {
			listener.onDebugColorsChanged(colors);
		}
	}

	/**
	 * Calls back at once so a new listener starts with the current assignments.
	 */
	public void setListener(Listener l) {
		listener = l;
		if (listener != null) {
			listener.onDebugColorsChanged(colors);
		}
	}

	public interface Listener {
		void onDebugColorsChanged(@NonNull Map<String, Integer> colors);
	}
}
