/*
 * Hosts an inflated brand layout whose background and title images come from overridable resource
 * getters, and routes every touch to one stored listener. The init method inflates the layout and
 * then calls applyTheme. For each event, onInterceptTouchEvent calls onTouchEvent first, which
 * hands it to the listener or to the default RelativeLayout handling. The two flags remember the
 * result of an intercepted down event, so that if the same down reaches onTouchEvent again the
 * listener is not called a second time.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class KeyboardViewBrand extends RelativeLayout {

	/**
	 * Kept here instead of being passed to the View's own listener slot, so the framework never
	 * calls it directly; only onTouchEvent does.
	 */
	private OnTouchListener onTouchListener;
	private Context context;
	// Set when the current down event was already handled from onInterceptTouchEvent().
	private boolean interceptedDown;
	/**
	 * The result returned for that down event, given back when the same down event reaches
	 * onTouchEvent.
	 */
	private boolean interceptedDownConsumed;

	public KeyboardViewBrand(Context context) {
		super(context);
		init(context);
	}

	public KeyboardViewBrand(Context context, AttributeSet aAttrs) {
		super(context, aAttrs);
		init(context);
	}

	public KeyboardViewBrand(Context context, AttributeSet aAttrs, int aDefStyle) {
		super(context, aAttrs, aDefStyle);
		init(context);
	}

	/**
	 * In edit mode nothing is inflated or themed. If no inflater is returned, the view stays empty
	 * and applyTheme is skipped.
	 */
	private void init(Context context) {
		this.context = context;
		if (isInEditMode()) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater != null) {
			inflater.inflate(R.layout.layout_brand_keyboard, this);
			applyTheme();
		}

	}

	/**
	 * Needs the image views inflated by init; before that findViewById returns null.
	 */
	public void applyTheme() {
		ImageView backgroundImg = (ImageView) findViewById(R.id.imgNewsItemBannerBackground);
		DrawableUtils.setImageOrGradient(backgroundImg, headerBackgroundResId(),
				headerBackgroundStartGrdColor(), headerBackgroundEndGrdColor());
		ImageView titleImg = (ImageView) findViewById(R.id.imgNewsItemBannerTitle);
		titleImg.setImageDrawable(SkinsManager.getInstance().getDrawable(headerResId()));
	}

	/**
	 * These four getters are the hooks a subclass overrides to use other header resources.
	 */
	protected int headerBackgroundEndGrdColor() {
		return R.color.bg_news_item_act_banner_end_color;
	}

	protected int headerBackgroundResId() {
		return R.drawable.bg_news_item_act_banner;
	}

	protected int headerBackgroundStartGrdColor() {
		return R.color.bg_news_item_act_banner_start_color;
	}

	protected int headerResId() {
		return R.drawable.title_news_item_act_banner;
	}

	/**
	 * Super is not called on purpose, so the framework never calls this listener itself.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		interceptedDown = false;
		boolean consumed = onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			interceptedDown = true;
			interceptedDownConsumed = consumed;
		}
		return consumed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When no child takes the down event, the framework sends it on to onTouchEvent; the saved
		// result is returned so the listener sees it once.
		if (interceptedDown && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			interceptedDown = false;
			return interceptedDownConsumed;
		}
		if (onTouchListener != null) {
			return onTouchListener.onTouch(this, event);
		} else {
			return super.onTouchEvent(event);
		}
	}
}
