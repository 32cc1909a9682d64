package com.melbenex.mobi;

import android.content.res.Resources;
import android.view.MotionEvent;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.preferences.KiboTrayConstants;
import com.melbenex.mobi.swipe.SwipeHandler;
import com.melbenex.mobi.swipe.SwipeRawData;

/**
 * This class keeps track of a pointer (finger) dragging on the keyboard. It
 * feeds swipe input to the swipe handler and drops events after sudden jumps
 * of the touch location.
 */
public class PointerTracker extends BasePointerTracker {

	private static final String TAG = "PointerTracker";

	static final int KEYCODE_NEXT_LANGUAGE = -104;
	static final int KEYCODE_PREV_LANGUAGE = -105;

	private boolean mIsFantom = false;

	private static boolean sSwipeHandlingEnabledByUser = false;

	/**
	 * On touch event we need to check if the new touch location suddenly jumps
	 * further than this squared distance from the last touch location. If the
	 * tracker detects such a jump, the rest of the gesture is discarded.
	 */
	private int mJumpThresholdSquare;
	/**
	 * Coordinates of the lowest row of the keybord where the sudden jump logic
	 * should trigger.
	 */
	private int mLastRowY;

	/**
	 * Coordinates of the down event that started a possible swipe.
	 */
	private int mDownX, mDownY;

	/**
	 * Moment of the down event that started a possible swipe.
	 */
	private long mDownTime;

	/**
	 * Flag that indicates that movement events are dropped after a sudden
	 * jump.
	 */
	private boolean mDroppingEvents;

	/**
	 * Indicates that disambiguation should be temporarily (until the finger is
	 * lifted) disabled.
	 */
	private boolean mDisableDisambiguation;

	public PointerTracker(int id, LatinKeyboardView.UIHandler handler,
			KeyDetector keyDetector, UIProxy proxy, Resources aResources,
			boolean enableSlidingKeyInput, LatinKeyboardView.PointerQueue aPointerQueue,
			KeyboardSwitcher keyboardSwitcher,
			OnKeyLongPressListener keyListener) {

		super(id, handler, keyDetector, proxy, aResources,
				enableSlidingKeyInput, aPointerQueue, keyboardSwitcher,
				keyListener);
		// A tracker created while a swipe is in progress starts as a phantom.
		if (mPointerQueue.getSwipeHandler().getSwipeState() == SwipeHandler.SwipeState.YES) {
			mIsFantom = true;
		}
	}

	@Override
	public void setKeyboard(Keyboard aKeyboard, Keyboard.Key[] keys,
			float aKeyHysteresisDistance) {
		super.setKeyboard(aKeyboard, keys, aKeyHysteresisDistance);

		// Compute the threshold for the sudden jump logic
		mJumpThresholdSquare = mKeyboard.getMinWidth() / 7;
		// The threshold is kept squared so it can be compared with a squared distance without a
		// square root. For example, a min width of 700 gives 100, stored as 10000, so a move
		// longer than 100 pixels counts as a jump.
		mJumpThresholdSquare = mJumpThresholdSquare * mJumpThresholdSquare;
		// This is the top edge of the last row, assuming rows of equal height. Multiplying before
		// dividing keeps integer precision: a height of 400 with 4 rows gives 300.
		mLastRowY = mKeyboard.getHeight() * (mKeyboard.mRowCount - 1)
				/ mKeyboard.mRowCount;

	}

	@Override
	public void onTouchEvent(MotionEvent aMotionEvent) {
		// During an active swipe the jump filter is bypassed, so a fast stroke is never cut short.
		if (mPointerQueue.getSwipeHandler().getSwipeState() == SwipeHandler.SwipeState.YES) {
			super.onTouchEvent(aMotionEvent);
		} else {
			if (!handleSuddenJump(aMotionEvent)) {
				super.onTouchEvent(aMotionEvent);
			} else
				return;
		}
	}

	@Override
	protected void onDownEvent(MotionEvent aMotionEvent) {
		if (mKeyboardSwitcher.isAlphabetMode()) {
			getCenterKeysOnKeyboard();
		}
		if (!isShouldSwipeHandle()) {
			super.onDownEvent(aMotionEvent);
			return;
		}

		// A second pointer that goes down during a swipe becomes a phantom, and its later events
		// are ignored.
		if (mPointerId != 0
				&& mPointerQueue.getSwipeHandler().getSwipeState() == SwipeHandler.SwipeState.YES) {
			mIsFantom = true;
		} else
			mIsFantom = false;

		if (mIsFantom)
			return;

		final int numberOfPointers = aMotionEvent.getPointerCount();

		getKeyboard().keyReleased();

		// Ignore the touch while a swipe is already in progress.
		if (mPointerQueue.getSwipeHandler().getSwipeState() == SwipeHandler.SwipeState.YES)
			return;

		// A swipe can only start from a lone first pointer.
		if (numberOfPointers == 1 && mPointerId == 0) {
			final long eventTime = aMotionEvent.getEventTime();
			final int index = 0;
			final int x = (int) aMotionEvent.getX(index);
			final int y = (int) aMotionEvent.getY(index);
			mPointerQueue.getSwipeHandler().setMayBeSwipeInput(false);
			clearSwipeRawData();

			mDownX = x;
			mDownY = y;
			mDownTime = eventTime;
			final int keyIndex = mKeyDetector.getKeyIndexAndNearbyCodes(x, y,
					null);
			// Swipes never start on a modifier or the space key, so those keys keep their tap
			// behaviour.
			if (mKeyboardSwitcher.isAlphabetMode()
					&& mKeyboardSwitcher.isAllowedSwipeField()
					&& !isOnModifierKey(x, y) && !isSpaceKey(keyIndex)) {
				mPointerQueue.getSwipeHandler().setMayBeSwipeInput(true);
				mPointerQueue.getSwipeHandler().setUIProxy(mProxy);
				mPointerQueue.getSwipeHandler().mayBeSwipeDown(mDownX, mDownY,
						mDownTime);
				mPointerQueue.getSwipeHandler().setKeyboardGeometry(mKeyboard);
				addSwipeRawData(x, y);
			}
		}
		super.onDownEvent(aMotionEvent);
	}

	@Override
	protected void onMoveEvent(MotionEvent aMotionEvent) {

		if (!isShouldSwipeHandle()) {
			super.onMoveEvent(aMotionEvent);
			return;
		}

		if (mIsFantom)
			return;

		if (mPointerId != 0
				&& mPointerQueue.getSwipeHandler().getSwipeState() == SwipeHandler.SwipeState.YES) {
			return;
		} else if (mPointerId != 0) {
			super.onMoveEvent(aMotionEvent);
			return;
		}

		final long eventTime = aMotionEvent.getEventTime();
		final int index = 0;
		final int id = aMotionEvent.getPointerId(index);
		final int x = (int) aMotionEvent.getX(index);
		final int y = (int) aMotionEvent.getY(index);

		if (mPointerQueue.getSwipeHandler().getSwipeState() == SwipeHandler.SwipeState.YES
				&& mPointerId == 0) {
			mHandler.cancelKeyTimers();
			mHandler.cancelPopupPreview();
			showKeyPreviewAndUpdateKey(-1);
			if (id == 0) {
				final long touchDragTime = aMotionEvent.getEventTime();
				addSwipeRawData(x, y);
				mPointerQueue.getSwipeHandler().mayBeSwipeMove(x, y,
						touchDragTime, aMotionEvent);
			}
		} else if (mPointerQueue.getSwipeHandler().isMayBeSwipeInput()
				&& mPointerId == 0) {
			mPointerQueue.getSwipeHandler().mayBeSwipeMove(x, y, eventTime,
					aMotionEvent);
			if (mPointerQueue.getSwipeHandler().getSwipeState() == SwipeHandler.SwipeState.YES) {
				mHandler.cancelKeyTimers();
				mHandler.cancelPopupPreview();
				showKeyPreviewAndUpdateKey(-1);
			}
		} else
			super.onMoveEvent(aMotionEvent);

	}

	@Override
	protected void onUpEvent(MotionEvent aMotionEvent) {

		// Timers are cancelled first on every path, so no long-press fires after the release.
		mHandler.cancelKeyTimers();

		if (!isShouldSwipeHandle()) {
			if (!checkLanguageDirection(aMotionEvent))
				super.onUpEvent(aMotionEvent);
			return;
		}

		if (mIsFantom)
			return;

		if (mPointerId != 0
				&& mPointerQueue.getSwipeHandler().getSwipeState() != SwipeHandler.SwipeState.YES) {
			super.onUpEvent(aMotionEvent);
			return;
		}

		if (mPointerQueue.getSwipeHandler().getSwipeState() == SwipeHandler.SwipeState.YES
				&& mPointerId == 0) {
			mHandler.cancelKeyTimers();
			mHandler.cancelPopupPreview();
			showKeyPreviewAndUpdateKey(-1);

			mIsInSlidingKeyInput = false;

			final long eventTime = aMotionEvent.getEventTime();
			final int index = aMotionEvent.getActionIndex();
			final int id = aMotionEvent.getPointerId(index);
			// Coordinates come from pointer index 0, while the id comes from the action index. The
			// swipe ends only when pointer 0 itself lifts.
			final int x = (int) aMotionEvent.getX(0);
			final int y = (int) aMotionEvent.getY(0);

			final int oldPointerCount = mPointerQueue.lastIndexOf(this);
			if (oldPointerCount >= 0) {
				mPointerQueue.releaseAllPointersOlderThan(this, eventTime);
			}
			if (id == 0) {

				// If the swipe layout is not available, a message is shown instead. Raw data is
				// cleared in both cases.
				if (mPointerQueue.getSwipeHandler().getSwipeLoadingState() == SwipeHandler.SwipeLoadingState.SWIPE_LAYOUT_STATE_AVAILABLE) {
					mPointerQueue.getSwipeHandler().mayBeSwipeUp(x, y,
							eventTime);
					addSwipeRawData(x, y);
					printSwipeRawData();
					sendSwipeProcess();
				} else
					mPointerQueue.getSwipeHandler().showMessage();

				clearSwipeRawData();
				mPointerQueue.getSwipeHandler().setMayBeSwipeInput(false);
				mPointerQueue.remove(this);
			}
		} else if (mPointerQueue.getSwipeHandler().getSwipeState() != SwipeHandler.SwipeState.YES) {

			if (!checkLanguageDirection(aMotionEvent))
				super.onUpEvent(aMotionEvent);
		}
		// After an up, the tracker ignores events until a down with swipe handling re-evaluates
		// this flag.
		mIsFantom = true;
	}

	/**
	 * If the finger moved on the SPACE key, cancels the gesture, releases the
	 * keys and returns true.
	 */
	private boolean checkLanguageDirection(MotionEvent event) {

		// A multi-pointer up never counts as a move on space.
		if (event.getPointerCount() > 1)
			return false;

		if (getKeyboard().getCurrentMoveOnSpace()) {
			// This changes the caller's event into a cancel before it is handed on.
			event.setAction(MotionEvent.ACTION_CANCEL);
			onCancelEvent(event);
			getKeyboard().keyReleased();
			getKeyboard().setCurrentMoveOnSpace(false);
			return true;
		}

		return false;
	}

	public void printSwipeRawData() {
		final StringBuilder sb = new StringBuilder();
		sb.append("\"path\":[");
		for (SwipeRawData srd : mSwipeRawDataList) {
			sb.append('(').append(srd.mX).append(',').append(srd.mY)
					.append("),");
		}
		sb.append("]");
	}

	private Keyboard getKeyboard() {
		return mKeyboard;
	}

	private boolean handleSuddenJump(MotionEvent me) {
		final int action = me.getAction();
		final int x = (int) me.getX();
		final int y = (int) me.getY();

		final int lastEventX = mPointerQueue.getLastX();
		final int lastEventY = mPointerQueue.getLastY();
		final int pointerCount = me.getPointerCount();

		// Multi-touch turns off jump filtering until an ACTION_UP, because one finger's
		// coordinates would be compared with another's.
		if (pointerCount > 1)
			mDisableDisambiguation = true;

		if (mDisableDisambiguation) {
			if (action == MotionEvent.ACTION_UP)
				mDisableDisambiguation = false;
			return false;
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			final int deltaX = (lastEventX - x);
			final int deltaY = (lastEventY - y);

			if ((deltaX * deltaX + deltaY * deltaY) > mJumpThresholdSquare) {
				// Only jumps that start or end above the last row are dropped. Jumps that stay
				// within the bottom row pass through.
				if (lastEventY < mLastRowY || y < mLastRowY) {
					// If moving away from the space key row, try to drop events
					// unless already dropping them
					if (!mDroppingEvents) {
						// An up event is sent at the last accepted location so the base tracker
						// ends the key there rather than at the far point.
						mDroppingEvents = true;
						// Send an up event at the last location
						MotionEvent cancel = MotionEvent.obtain(
								me.getEventTime(), me.getEventTime(),
								MotionEvent.ACTION_UP, lastEventX,
								lastEventY, me.getMetaState());

						super.onTouchEvent(cancel);
						cancel.recycle();
					}
					return true;
				}
			}
			// While dropping, every move is swallowed until the finger lifts.
			if (!mDroppingEvents)
				return false;
			return true;

		case MotionEvent.ACTION_UP:
			// A down is sent at the lift point. Because false is then returned, the real up
			// reaches the base tracker and completes a down/up pair there.
			if (mDroppingEvents) {
				// Send a down event first, as we dropped a bunch of sudden
				// jumps.
				MotionEvent down = MotionEvent.obtain(me.getEventTime(),
						me.getEventTime(), MotionEvent.ACTION_DOWN, x, y,
						me.getMetaState());
				super.onTouchEvent(down);
				down.recycle();
				mDroppingEvents = false;

			}
			break;
		case MotionEvent.ACTION_DOWN:
			mDroppingEvents = false;
			mDisableDisambiguation = false;
			break;

		default:
			break;
		}
		return false;
	}

	public static void setSwipeHandlingEnabledByUser(
			final boolean gestureHandlingEnabledByUser) {
		// The stored preference is read, and the static flag is shared by all trackers.
		final boolean gestureHandlingEnabledByUserNew = KiboSharedPreferences
				.getPrefs().getBoolean("enableSwipeInputByUser",
						KiboTrayConstants.DEFAULT_SWIPE_INPUT_ENABLE);
		sSwipeHandlingEnabledByUser = gestureHandlingEnabledByUserNew;
	}

	/**
	 * Swipe handling needs the user setting, alphabet mode and a field that allows swiping.
	 */
	public boolean isShouldSwipeHandle() {
		final boolean handleSwipe = mKeyboardSwitcher.isAlphabetMode()
				&& mKeyboardSwitcher.isAllowedSwipeField();
		return sSwipeHandlingEnabledByUser
				&& handleSwipe;
	}

}
