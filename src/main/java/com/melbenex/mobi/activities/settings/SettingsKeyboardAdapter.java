/*
 * Shows the keyboard settings as a RecyclerView list. Every row inflates one layout that holds
 * three alternative sections: a checkbox, a seek bar and four radio buttons. Binding shows only
 * the section that matches the runtime type of the preference item. The item array is built once
 * in the constructor and is read both by binding and by the listeners. The listeners look the item
 * up again by the holder's adapter position, so a recycled holder edits the row it now displays.
 * Row clicks toggle boolean items, and seek bar moves write range items between start and stop
 * calls. Radio choices write vibration items through the button's label, with haptic or vibration
 * feedback for some choices.
 */
package com.melbenex.mobi.activities.settings;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.activities.settings.prefitems.PrefBooleanItem;
import com.melbenex.mobi.activities.settings.prefitems.PrefItem;
import com.melbenex.mobi.activities.settings.prefitems.PrefItems;
import com.melbenex.mobi.activities.settings.prefitems.PrefRangeItem;
import com.melbenex.mobi.activities.settings.prefitems.PrefVibrationItem;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class SettingsKeyboardAdapter extends RecyclerView.Adapter<SettingsKeyboardAdapter.ItemHolder> {

    private Context context;
    /**
     * Filled once from PrefItems. Its length is the row count, and adapter positions index it
     * directly.
     */
    private PrefItem<?>[] items;

    SettingsKeyboardAdapter(Context context) {
        this.context = context;
        this.items = new PrefItems(context).getItems();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever its type, so viewType is ignored and any holder
        // can be reused for any item.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_pref_item, parent, false);
        return new ItemHolder(item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The raw type lets one variable feed all three typed overloads, which is why unchecked
        // warnings are suppressed.
        PrefItem item = items[position];

        // Dispatches to the overload for the item's runtime type. Each overload hides the other
        // two sections, because a recycled holder may still show another type's section.
        if (item instanceof PrefBooleanItem) {
            onBindViewHolder(holder, (PrefBooleanItem) item);

        } else if (item instanceof PrefRangeItem) {
            onBindViewHolder(holder, (PrefRangeItem) item);

        } else if (item instanceof PrefVibrationItem) {
            onBindViewHolder(holder, (PrefVibrationItem) item);
        }
    }

    private void onBindViewHolder(ItemHolder holder, PrefVibrationItem item) {
        holder.boolRoot.setVisibility(View.GONE);
        holder.rangeRoot.setVisibility(View.GONE);
        holder.vibrationRoot.setVisibility(View.VISIBLE);

        // The stored value is turned into a name, and the radio button whose visible text equals
        // that name is checked. If no label matches, this binding checks no button.
        String name = item.nameByValue(item.getValue());
        RadioButton rb = holder.findRadioButton(name);
        if (rb != null) {
            rb.setChecked(true);
        }

        // Each button gets its own listener instance, and all four share this holder and item.
        // These replace the listeners from any earlier binding of this holder.
        holder.vibrationDefault.setOnCheckedChangeListener(new RadioButtonListener(holder, item));
        holder.vibrationOff.setOnCheckedChangeListener(new RadioButtonListener(holder, item));
        holder.vibrationSoft.setOnCheckedChangeListener(new RadioButtonListener(holder, item));
        holder.vibrationHard.setOnCheckedChangeListener(new RadioButtonListener(holder, item));
    }

    private void onBindViewHolder(final ItemHolder holder, PrefRangeItem<?> item) {
        holder.boolRoot.setVisibility(View.GONE);
        holder.rangeRoot.setVisibility(View.VISIBLE);
        holder.vibrationRoot.setVisibility(View.GONE);

        holder.rangeTitle.setText(item.getTitle());
        holder.rangeValue.setText(item.displayValue());
        // The old listener is removed before setMax and setProgress. Otherwise restoring this
        // item's position would run the previous binding's listener and write into whatever item
        // it resolves.
        holder.rangeSeekBar.setOnSeekBarChangeListener(null);
        holder.rangeSeekBar.setMax(item.getSeekMax());
        holder.rangeSeekBar.setProgress(item.getSeekValue());
        holder.rangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The item is found again by the holder's current adapter position, not by the
                // bound item. The call is skipped if the row there is no longer a range item.
                if (!(items[holder.getAdapterPosition()] instanceof PrefRangeItem)) {
                    return;
                }
                PrefRangeItem rangeItem = (PrefRangeItem) items[holder.getAdapterPosition()];
                // The item stores the bar's progress, and the label is refreshed at once, so the
                // shown value follows the drag step by step.
                rangeItem.setSeekValue(holder.rangeSeekBar.getProgress());
                holder.rangeValue.setText(rangeItem.displayValue());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!(items[holder.getAdapterPosition()] instanceof PrefRangeItem)) {
                    return;
                }
                PrefRangeItem rangeItem = (PrefRangeItem) items[holder.getAdapterPosition()];
                // Pairs with stopChangingValue in onStopTrackingTouch, so the item sees one start
                // and one stop around each drag.
                rangeItem.startChangingValue();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!(items[holder.getAdapterPosition()] instanceof PrefRangeItem)) {
                    return;
                }
                PrefRangeItem rangeItem = (PrefRangeItem) items[holder.getAdapterPosition()];
                rangeItem.stopChangingValue();
            }
        });
    }

    private void onBindViewHolder(final ItemHolder holder, final PrefBooleanItem item) {
        holder.rangeRoot.setVisibility(View.GONE);
        holder.boolRoot.setVisibility(View.VISIBLE);
        holder.vibrationRoot.setVisibility(View.GONE);

        holder.boolTitle.setText(item.getTitle());
        holder.boolCheckBox.setChecked(item.getValue());
        // The whole row takes the click, not just the checkbox. The stored value is flipped first
        // and then mirrored to the box: a true value becomes false and the box is unchecked.
        holder.item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!(items[holder.getAdapterPosition()] instanceof PrefBooleanItem)) {
                    return;
                }
                PrefBooleanItem boolItem = (PrefBooleanItem) items[holder.getAdapterPosition()];
                boolean value = !boolItem.getValue();
                boolItem.setValue(value);
                holder.boolCheckBox.setChecked(value);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Caches the views of all three sections and styles them once with skin colours and drawables,
     * so binding only switches visibility and sets values.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        // base
        private View item;

        // boolean
        private View boolRoot;
        private TextView boolTitle;
        private CheckBox boolCheckBox;

        // range
        private View rangeRoot;
        private TextView rangeTitle;
        private TextView rangeValue;
        private SeekBar rangeSeekBar;

        // vibration
        private View vibrationRoot;
        private TextView vibrationTitle;
        private RadioButton vibrationDefault;
        private RadioButton vibrationOff;
        private RadioButton vibrationSoft;
        private RadioButton vibrationHard;

        ItemHolder(View itemView) {
            super(itemView);

            SkinsManager sm = SkinsManager.getInstance();

            // The whole row view is kept because the boolean binding sets its click listener on
            // it.
            item = itemView;

            boolRoot = itemView.findViewById(R.id.bool_item);
            boolTitle = boolRoot.findViewById(R.id.bool_title);
            boolCheckBox = boolRoot.findViewById(R.id.bool_checkbox);
            boolCheckBox.setButtonDrawable(SettingsUtils.createCheckBoxDrawable());
            boolTitle.setTextColor(sm.getColor(R.color.settings_txt_color));

            rangeRoot = item.findViewById(R.id.range_item);
            rangeTitle = rangeRoot.findViewById(R.id.range_title);
            rangeValue = rangeRoot.findViewById(R.id.range_value);
            rangeSeekBar = rangeRoot.findViewById(R.id.range_seekbar);
            rangeTitle.setTextColor(sm.getColor(R.color.settings_txt_color));
            rangeValue.setTextColor(sm.getColor(R.color.settings_txt_color));
            rangeSeekBar.setThumb(createSeekBarThumb());
            rangeSeekBar.setProgressDrawable(createSeekBarProgressDrawable());

            vibrationRoot = item.findViewById(R.id.vibration_item);
            vibrationTitle = vibrationRoot.findViewById(R.id.vibration_title);
            vibrationDefault = vibrationRoot.findViewById(R.id.vibration_def);
            vibrationOff = vibrationRoot.findViewById(R.id.vibration_off);
            vibrationSoft = vibrationRoot.findViewById(R.id.vibration_soft);
            vibrationHard = vibrationRoot.findViewById(R.id.vibration_hard);
            vibrationTitle.setTextColor(sm.getColor(R.color.settings_txt_color));
            vibrationDefault.setButtonDrawable(SettingsUtils.createRadioDrawable());
            vibrationOff.setButtonDrawable(SettingsUtils.createRadioDrawable());
            vibrationSoft.setButtonDrawable(SettingsUtils.createRadioDrawable());
            vibrationHard.setButtonDrawable(SettingsUtils.createRadioDrawable());
            vibrationDefault.setTextColor(sm.getColor(R.color.settings_txt_color));
            vibrationOff.setTextColor(sm.getColor(R.color.settings_txt_color));
            vibrationSoft.setTextColor(sm.getColor(R.color.settings_txt_color));
            vibrationHard.setTextColor(sm.getColor(R.color.settings_txt_color));
        }

        /**
         * The skin's scroller drawable is tinted with the thumb colour in SRC_ATOP mode, which
         * keeps the drawable's own alpha shape and replaces only its colour.
         */
        private Drawable createSeekBarThumb() {
            SkinsManager sm = SkinsManager.getInstance();
            Drawable res = sm.getDrawable(R.drawable.scroller);
            res.setColorFilter(sm.getColor(R.color.settings_seekbar_thumb_color), PorterDuff.Mode.SRC_ATOP);
            return res;
        }

        /**
         * A single filled rectangle, so the whole track is drawn in the progress colour, with no
         * separate background layer.
         */
        private Drawable createSeekBarProgressDrawable() {
            SkinsManager sm = SkinsManager.getInstance();
            ShapeDrawable sd = new ShapeDrawable(new RectShape());
            sd.getPaint().setColor(sm.getColor(R.color.settings_seekbar_progress_color));
            return sd;
        }

        /**
         * Matches on the exact displayed text, testing default, off, soft and hard in that order.
         * It returns null when no label matches. This makes the labels the key shared with
         * nameByValue and valueByName.
         */
        RadioButton findRadioButton(String name) {
            if (vibrationDefault.getText().equals(name)) {
                return vibrationDefault;

            } else if (vibrationOff.getText().equals(name)) {
                return vibrationOff;

            } else if (vibrationSoft.getText().equals(name)) {
                return vibrationSoft;

            } else if (vibrationHard.getText().equals(name)) {
                return vibrationHard;

            } else {
                return null;
            }
        }
    }

    /**
     * A non-static inner class, because feedback uses the adapter's context. It keeps the holder
     * and item captured at bind time.
     */
    private class RadioButtonListener implements CompoundButton.OnCheckedChangeListener {

        private ItemHolder holder;
        private PrefVibrationItem item;

        RadioButtonListener(ItemHolder holder, PrefVibrationItem item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only check events act. The setChecked(false) calls below re-enter this method with
            // isChecked false and are ignored, so the four buttons stay mutually exclusive through
            // this code.
            if (isChecked) {
                if (!buttonView.equals(holder.vibrationDefault)) {
                    holder.vibrationDefault.setChecked(false);
                } else {
                    // Choosing default plays a keyboard-tap haptic even when haptics are off in
                    // system settings. Off gives no feedback.
                    buttonView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }

                if (!buttonView.equals(holder.vibrationOff)) {
                    holder.vibrationOff.setChecked(false);
                }

                if (!buttonView.equals(holder.vibrationSoft)) {
                    holder.vibrationSoft.setChecked(false);
                } else {
                    // Soft and hard call SystemUtils.vibrate with 4L and 26L, so each choice gives
                    // its own strength of feedback.
                    SystemUtils.vibrate(context, 4L);
                }

                if (!buttonView.equals(holder.vibrationHard)) {
                    holder.vibrationHard.setChecked(false);
                } else {
                    SystemUtils.vibrate(context, 26L);
                }

                // The stored value comes from the chosen label. Picking the soft button, for
                // example, stores valueByName applied to that button's text.
                String name = buttonView.getText().toString();
                float value = item.valueByName(name);
                item.setValue(value);
            }
        }
    }
}
