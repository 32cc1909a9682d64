/*
 * RecyclerView adapter that shows name/color pairs, one TextView row per pair with a square swatch
 * at the start. setColors copies the map's entries into its own list in the map's iteration order,
 * so later changes to that map appear only after the next setColors call.
 */
package com.welrelor.skins;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DebugColorsAdapter extends RecyclerView.Adapter<DebugColorsAdapter.Holder> {

	private final List<Item> items = new ArrayList<>();

	public void setColors(@NonNull Map<String, Integer> colors) {

		items.clear();

		for (final Map.Entry<String, Integer> e : colors.entrySet()) {
			items.add(new Item(e.getKey(), e.getValue()));
		}

		// The whole list is replaced, so every row is rebound.
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

		// 48 dp in pixels; for example, density 2.0 gives 96 px.
		final int rowHeight = (int) (48 * parent.getContext().getResources().getDisplayMetrics().density);
		final TextView v = new TextView(parent.getContext());
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
		v.setGravity(Gravity.CENTER_VERTICAL);
		// Alignment follows gravity, so the vertical centering set above applies to the text.
		v.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);

		return new Holder(v);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {

		// 40 dp swatch; bounds are set by hand because setCompoundDrawablesRelative draws the
		// drawable at its own bounds, and a ColorDrawable has no intrinsic size.
		final int swatchSize = (int) (40 * holder.itemView.getContext().getResources().getDisplayMetrics().density);
		final ColorDrawable colorDrawable = new ColorDrawable(items.get(position).color);
		colorDrawable.setBounds(0, 0, swatchSize, swatchSize);

		((TextView) holder.itemView).setText(items.get(position).name);
		((TextView) holder.itemView).setCompoundDrawablesRelative(colorDrawable, null, null, null);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class Item {
		final String name;
		final int color;

		public Item(String name, int color) {
			this.name = name;
			this.color = color;
		}
	}

	/**
	 * The row view is always the TextView built in onCreateViewHolder; onBindViewHolder casts it
	 * back.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		public Holder(View itemView) {
			super(itemView);
		}
	}
}
