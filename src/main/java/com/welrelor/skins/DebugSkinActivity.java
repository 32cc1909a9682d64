/*
 * Debug screen with two checkboxes that set the static BaseSkinResolver flags useDebugDrawable and
 * useDebugColors, and a list of the current debug color assignments. The screen registers as the
 * DebugColors listener between onResume and onPause, so the list follows assignments while it is
 * visible. DebugColors holds a single listener, so resuming replaces any other listener.
 */
package com.welrelor.skins;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.containers.skins.BaseSkinResolver;
import com.welrelor.core.R;

import java.util.Map;

public class DebugSkinActivity extends AppCompatActivity implements DebugColors.Listener {

	private DebugColorsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_debug_skin);
		final CheckBox debugDrawable = findViewById(R.id.debug_drawable);
		// Set before the change listener is attached, so showing the current flag does not write
		// it back.
		debugDrawable.setChecked(BaseSkinResolver.useDebugDrawable);
		debugDrawable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BaseSkinResolver.useDebugDrawable = isChecked;
			}
		});

		final CheckBox debugColors = findViewById(R.id.debug_colors);
		debugColors.setChecked(BaseSkinResolver.useDebugColors);
		debugColors.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BaseSkinResolver.useDebugColors = isChecked;
			}
		});

		RecyclerView list = findViewById(R.id.debug_colors_list);
		list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		// The adapter must exist before onResume, because setListener calls onDebugColorsChanged
		// at once.
		list.setAdapter(adapter = new DebugColorsAdapter());
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugColors.getInstance().setListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops callbacks into the paused activity and drops DebugColors' reference to it.
		DebugColors.getInstance().setListener(null);
	}

	@Override
	public void onDebugColorsChanged(@NonNull Map<String, Integer> colors) {
		adapter.setColors(colors);
	}
}
