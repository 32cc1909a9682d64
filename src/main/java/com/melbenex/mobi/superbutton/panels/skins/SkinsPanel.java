package com.melbenex.mobi.superbutton.panels.skins;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.activities.settings.SkinLoadingStates;
import com.melbenex.mobi.superbutton.panels.ScaleLayoutManager;
import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.analytics.Analytics;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.core.R;
import com.welrelor.core.databinding.SkinsPanelBinding;
import com.welrelor.panels.ImPanel;
import com.welrelor.panels.ImPanelManager;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.ResultListener;
import com.welrelor.utils.UiUtils;

/**
 * Keyboard panel showing a horizontal carousel of skins that snaps to the nearest item and scales
 * items through ScaleLayoutManager. While attached, it is registered with the shared
 * SkinLoadingStates, and every loading event rebinds the whole adapter. The adapter receives this
 * panel as its listener; a false or null result shows a half-transparent connection-error overlay,
 * and tapping it hides the overlay and asks the adapter to load from the store again. Item scale
 * is recomputed after the first layout and after each skin removal, posted with a short delay. The
 * loading callbacks use the adapter created in onCreateView.
 */
public class SkinsPanel extends ImPanel<LatinIME> implements SkinLoadingStates.OnStateChangedListener, ResultListener<Boolean>, ViewTreeObserver.OnGlobalLayoutListener {

    private RecyclerView recyclerView;
    private SkinsAdapter adapter;

    private View connectionError;

    private ScaleLayoutManager layoutManager;

    /**
     * Shared singleton obtained in onAttach, so onDetach expects onAttach to have run first.
     */
    private SkinLoadingStates sls;

    @Override
    public void onAttach(ImPanelManager<LatinIME> panelManager) {

        super.onAttach(panelManager);

        // Logs a screen-view event tagged "skins" on every attach.
        Analytics.getInstance(getContext()).logEvent("kbd_screen_view", new String[]{"skins"});

        sls = SkinLoadingStates.getInstance();
        sls.addListener(this);
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Unregistering keeps loading events from reaching a panel that is no longer attached.
        sls.removeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {

        SkinsManager sm = SkinsManager.getInstance();

        // Inflating with a container but without attaching gives the root layout params generated
        // by that container, which the next lines modify; with a null container those params would
        // be absent.
        SkinsPanelBinding binding = DataBindingUtil.inflate(inflater, R.layout.skins_panel, container, false);
        binding.setSm(sm);

        View panel = binding.getRoot();
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        // The panel takes the keyboard-mode screen height; in a FrameLayout it is pinned to the
        // bottom.
        params.height = getIms().getScreenHeightForKeyboardMode();

        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
        }

        recyclerView = panel.findViewById(R.id.recycler_view);

        layoutManager = new ScaleLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        LinearSnapHelper lsh = new LinearSnapHelper();
        lsh.attachToRecyclerView(recyclerView);

        // Removing a skin shifts the remaining items, so their scale is recomputed.
        adapter = new SkinsAdapter(getContext(), this, new OnSkinRemovedListener() {
            @Override
            public void onSkinRemoved(SkinDescriptor skin) {
                updateItemsScale();
            }
        });
        recyclerView.setAdapter(adapter);

        // Two-stop gradient running from the start color at the top to the end color at the
        // bottom.
        GradientDrawable background = UiUtils.gradient()
            .type(GradientDrawable.LINEAR_GRADIENT)
            .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
            .color(0, R.color.skins_panel_background_gradient_start_color)
            .color(1, R.color.skins_panel_background_gradient_end_color)
            .build();

        recyclerView.setBackground(background);

        connectionError = panel.findViewById(R.id.connection_error);
        connectionError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The overlay is hidden before retrying; onResult shows it again if this load also
                // fails.
                connectionError.setVisibility(View.GONE);
                adapter.loadSkinsFromStore();
            }
        });
        // Alpha 128 of 255 makes the error background about half transparent.
        connectionError.setBackgroundColor(ColorUtils.setAlphaComponent(sm.getColor(R.color.skins_panel_connection_error_bg_color), 128));
        connectionError.setVisibility(View.GONE);

        TextView tryAgain = panel.findViewById(R.id.try_again);
        Drawable tryAgainDrawable = sm.getDrawable(R.drawable.try_again_background);
        // Draws a 1-unit stroke in the error text color around the retry button background.
        DrawableUtils.setGradientDrawableStroke(tryAgainDrawable, 1, sm.getColor(R.color.skins_panel_connection_error_text_color));

        tryAgain.setBackground(tryAgainDrawable);

        // Registered once here; onGlobalLayout removes it on its first call.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        return panel;
    }

    /**
     * notifyDataSetChanged rebinds every item, so the item for skinId refreshes without using the
     * id.
     */
    @Override
    public void onSkinLoadingStart(String skinId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSkinLoadingProgress(String skinId, long progress) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSkinLoadingSuccess(String skinId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSkinLoadingError(String skinId, Exception e) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(Boolean result) {
        // Null counts as failure; a true result leaves the overlay as it is rather than hiding it.
        if (result == null || !result) {
            connectionError.setVisibility(View.VISIBLE);
        }
    }

    interface OnSkinRemovedListener {
        void onSkinRemoved(SkinDescriptor skin);
    }

    /**
     * The 10 ms post lets the current layout pass finish before items are scaled; new Handler()
     * binds to the calling thread's looper, so this must run on a looper thread.
     */
    protected void updateItemsScale() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scale();
            }
        }, 10);
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first means only the first layout triggers a rescale.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        updateItemsScale();
    }
}
