/*
 * Unchanging description of one magic word category: id, name, tab and candidate image references,
 * tab order, and a synonyme flag limited by the Synonyme annotation to three constants.
 */
package com.melbenex.mobi.classes.magicwords;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MagicCategory {
	@Synonyme
	private int synonyme;
	private String tabImage;
	private String candidateImage;
	private int tabOrder;
	private int id;
	private String name;

	public MagicCategory(int id, String name, @Synonyme int synonyme, String tabImage, String candidateImage, int tabOrder) {
		this.id = id;
		this.name = name;
		this.synonyme = synonyme;
		this.tabImage = tabImage;
		this.candidateImage = candidateImage;
		this.tabOrder = tabOrder;
	}

	/**
	 * Maps true to SYNONYME_YES and false to SYNONYME_NO; SYNONYME_UNKNOWN can only be passed
	 * through the int constructor.
	 */
	public MagicCategory(int id, String name, boolean synonyme, String tabImage, String candidateImage, int tabOrder) {
		this(id, name, (synonyme) ? SYNONYME_YES : SYNONYME_NO, tabImage, candidateImage, tabOrder);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSynonyme() {
		return synonyme;
	}

	public String getTabImage() {
		return tabImage;
	}

	public String getCandidateImage() {
		return candidateImage;
	}

	public int getTabOrder() {
		return tabOrder;
	}

	/**
	 * CLASS retention keeps the annotation out of runtime reflection, so it only serves static
	 * checks.
	 */
	public static final int SYNONYME_NO = 0, SYNONYME_YES = 1, SYNONYME_UNKNOWN = 2;
	@IntDef({SYNONYME_NO, SYNONYME_YES, SYNONYME_UNKNOWN})
	@Retention(RetentionPolicy.CLASS)
	public @interface Synonyme {}

}
