/*
 * Holds per-category display settings keyed by category name: a shot range, whether the shot is
 * shown, resize and menu-closing flags, and four animation names. Configs enter through the
 * package-private add and are read with get. get falls back to the entry named "_def", then to a
 * freshly built core default, so it never returns null.
 */
package com.melbenex.mobi.classes.magicwords;

import android.util.ArrayMap;

import java.util.Map;

public class MagicCategoriesConfig {
	private static final String DEFAULT_NAME = "_def";
	private static final String CORE_DEFAULT_NAME = "_core";

	private Map<String, CategoryConfig> map = new ArrayMap<>();

	public static class CategoryConfig {
		private String name;
		private boolean showShot;
		private int shotFrom;
		private int shotTo;
		private String sbOpenAnimation;
		private String sbCloseAnimation;
		private String candidateOpenAnimation;
		private String candidateCloseAnimation;
		boolean resizable,
				closeMenuBeforeOpenAnimation;

		/**
		 * All four animation names start as empty strings until setAnimations replaces them.
		 */
		public CategoryConfig(String name, boolean showShot, int shotFrom, int shotTo, boolean resizableCandidate, boolean closeMenuBeforeOpenAnimation) {
			this.name = name;
			this.showShot = showShot;
			this.shotFrom = shotFrom;
			this.shotTo = shotTo;
			this.resizable = resizableCandidate;
			this.closeMenuBeforeOpenAnimation = closeMenuBeforeOpenAnimation;
			sbOpenAnimation = "";
			sbCloseAnimation = "";
			candidateOpenAnimation = "";
			candidateCloseAnimation = "";
		}

		public void setAnimations(String sbOpenAnimation, String sbCloseAnimation, String candidateOpenAnimation, String candidateCloseAnimation) {
			this.sbOpenAnimation = sbOpenAnimation;
			this.sbCloseAnimation = sbCloseAnimation;
			this.candidateOpenAnimation = candidateOpenAnimation;
			this.candidateCloseAnimation = candidateCloseAnimation;
		}

		public String getName() {
			return name;
		}

		public boolean isShowShot() {
			return showShot;
		}

		public int getShotFrom() {
			return shotFrom;
		}

		public int getShotTo() {
			return shotTo;
		}

		public String getSbOpenAnimation() {
			return sbOpenAnimation;
		}

		public String getSbCloseAnimation() {
			return sbCloseAnimation;
		}

		public String getCandidateOpenAnimation() {
			return candidateOpenAnimation;
		}

		public String getCandidateCloseAnimation() {
			return candidateCloseAnimation;
		}

		public boolean isResizable() {
			return resizable;
		}

		public boolean isCloseMenuBeforeOpenAnimation() {
			return closeMenuBeforeOpenAnimation;
		}
	}

	/**
	 * A config with the same name replaces the earlier one.
	 */
	void add(CategoryConfig config) {
		map.put(config.getName(), config);
	}

	/**
	 * Example: an unregistered name returns the "_def" config if one was added; otherwise it
	 * returns a new "_core" config with no shot and resizing enabled.
	 */
	public CategoryConfig get(String name) {
		CategoryConfig cfg = map.get(name);
		if(cfg == null) {
			cfg = map.get(DEFAULT_NAME);
		}
		if(cfg == null) {
			cfg = createDefault();
		}
		return cfg;
	}
	/**
	 * Builds a new instance on every call, so changes to one returned default do not reach later
	 * callers.
	 */
	public static CategoryConfig createDefault() {
		return new CategoryConfig(CORE_DEFAULT_NAME, false, 0, 0, true, false);
	}
	/**
	 * Unlike get, this skips the name lookup and goes straight to "_def", then to the core
	 * default.
	 */
	public CategoryConfig getDefault() {
		CategoryConfig categoryConfig= map.get(DEFAULT_NAME);
		if (categoryConfig == null) return createDefault();
		return categoryConfig;
	}
}
