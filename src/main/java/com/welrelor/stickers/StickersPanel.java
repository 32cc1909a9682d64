/*
 * Shows a keyboard panel that loads sticker packs from storage, lays them out in a grid with a
 * horizontal row of pack buttons, and sends a tapped sticker to the current editor or, failing
 * that, through a share chooser. onCreateView builds both lists and starts loading. Packs are
 * converted on a background executor and posted back to the main thread, where they fill both
 * adapters only if the panel is still attached. When the adapter reports the packs ready, the
 * panel either replays a saved rewarded sticker or jumps to the pack given at construction.
 * onAttach registers the skin and font listeners and onDetach removes them.
 */
package com.welrelor.stickers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.LatinIME;
import com.welrelor.analytics.Analytics;
import com.welrelor.brands.BrandManager;
import com.welrelor.container.internal.WelrelorUtils;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.core.R;
import com.welrelor.core.databinding.VStickersPanelBinding;
import com.welrelor.fonts.FontTarget;
import com.welrelor.fonts.FontsManager;
import com.welrelor.panels.ImPanel;
import com.welrelor.panels.ImPanelManager;
import com.welrelor.skins.SkinsManager;
import com.welrelor.storage.Storage;

import java.util.List;

public class StickersPanel extends ImPanel<LatinIME> implements ContainerManager.SkinListener, StickersAdapter.Listener, FontsManager.Listener {
    private static final String LOG_TAG = "StickersPanel";

    /**
     * Pack sku passed in at construction; onStickerPacksReady opens it only when no saved reward
     * is pending.
     */
    private String skuToOpen;

    private View root;
    private RecyclerView stickersView;
    private RecyclerView buttonsView;
    private GridLayoutManager stickersLayoutManager;
    private StickersAdapter stickersAdapter;
    private ButtonsAdapter buttonsAdapter;
    private VStickersPanelBinding binding;
    private View progress;
    private StickerStoreHelper stickerStoreHelper;
    /**
     * Read by the grid's touch listener, where returning true consumes the touch;
     * showRewardedSticker sets it and onFinishPlayingRewardedAnim clears it.
     */
    private boolean stickersViewDisabled;

    public StickersPanel (String skuToOpen) {
        this.skuToOpen = skuToOpen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        stickerStoreHelper = new StickerStoreHelper(getContext());
        stickerStoreHelper.saveStoreOpenTime(System.currentTimeMillis());
        stickersViewDisabled = false;
        this.binding = DataBindingUtil.inflate(inflater, R.layout.v_stickers_panel, container, false);
        this.binding.setSm(SkinsManager.getInstance());
        root = binding.getRoot();
        // The panel height is forced to the IME's keyboard-mode screen height; inflating with a
        // container gives the root layout params to change.
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.height = getIms().getScreenHeightForKeyboardMode();
        // Bottom gravity is applied only when the parent hands out FrameLayout params.
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)lp;
            flp.gravity = Gravity.BOTTOM;
        }
        int spanCount = BrandManager.getInstance().getStickersSpanCount();
        // A brand span count below 1, such as 0, falls back to the column count from resources.
        if (spanCount < 1) {
            spanCount = getResources().getInteger(R.integer.stickers_columns_count);
        }
        stickersAdapter = new StickersAdapter(getContext());
        stickersAdapter.setSpanCount(spanCount);
        stickersAdapter.setParentWidth(container.getWidth());
        stickersAdapter.setStickersPackTitleTypeface(FontsManager.getInstance().getTypeface(FontTarget.STICKERS_PACK_TITLE));
        stickersAdapter.setListener(this);
        stickersLayoutManager = new GridLayoutManager(getContext(), spanCount);
        // The adapter's lookup decides how many of the spanCount columns each position takes.
        stickersLayoutManager.setSpanSizeLookup(stickersAdapter.getGridSpanSizeLookup());
        buttonsAdapter = new ButtonsAdapter();
        stickersView = root.findViewById(R.id.stickers_view);
        stickersView.setLayoutManager(stickersLayoutManager);
        stickersView.setAdapter(stickersAdapter);
        // Swallow touches while the rewarded sticker animation is playing
        stickersView.setOnTouchListener((v, event) -> stickersViewDisabled);
        buttonsView = root.findViewById(R.id.buttons_view);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        buttonsView.setLayoutManager(llm);
        buttonsView.setAdapter(buttonsAdapter);

        // A tap on the root outside the lists closes the panel; the isAttached check keeps a
        // detached panel from using its panel manager.
        root.setOnClickListener(v -> {
            if (isAttached()) {
                getPanelManager().beginTransaction().remove(this).commit();
            }
        });
        progress = root.findViewById(R.id.progress);
        // Stays hidden until a rewarded video starts loading.
        progress.setVisibility(View.GONE);
        loadStickers();
        return root;
    }

    @Override
    public void onStickerClicked(StickerItem item) {
        // A sticker without a MIME type is treated as PNG, both for the commit check and for the
        // share intent.
        String mime = item.mime != null ? item.mime : "image/png";
        Analytics.getInstance(getContext()).logEvent("sb_stick_clk", item.sticker, WelrelorUtils.preparePackageName(getIms().getCurrentInputEditorInfo().packageName));
        // Short-circuit: doCommitContent runs only if the editor accepts this MIME type, and a
        // false from either falls through to the share chooser.
        boolean res = getIms().isCommitContentSupported(mime) && getIms().doCommitContent(item.sticker, mime, item.uri);
        if (!res) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType(mime);
            sendIntent.putExtra(Intent.EXTRA_STREAM, item.uri);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so it
            // is set on both the inner intent and the chooser.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(shareIntent);
        }
    }

    @Override
    public void onStartLoadingRewardedVideo() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishLoadingRewardedVideo() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(ImPanelManager<LatinIME> panelManager) {
        super.onAttach(panelManager);
        Analytics.getInstance(getContext()).logEvent("kbd_screen_view", "stickers");
        // Each listener added here is removed in onDetach; the two must stay paired.
        ContainerManager.getInstance().addSkinListener(this);
        FontsManager.getInstance().addListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        binding.unbind();
        ContainerManager.getInstance().removeSkinListener(this);
        FontsManager.getInstance().removeListener(this);
        // The adapter gets its own detach call after the listeners are gone.
        stickersAdapter.onDetach();
    }

    @Override
    public void onAttached(SkinDescriptor skinDescriptor) {

    }

    @Override
    public void onSkinInitialized(SkinDescriptor skinDescriptor) {

    }

    @Override
    public void onSkinChanged(SkinDescriptor oldSkinDescriptor, SkinDescriptor newSkinDescriptor) {
        // Setting the SkinsManager on the binding again makes the bound views read the new skin's
        // values.
        binding.setSm(SkinsManager.getInstance());
    }

    protected void onStickersPackClicked (TitleItem titleItem) {
        stickersAdapter.selectTitle(titleItem);
        // After selecting a pack the grid jumps back to its first position.
        stickersLayoutManager.scrollToPosition(0);
    }

    @Override
    public void onFontUpdated(FontTarget target, Typeface typeface) {
        if (target == FontTarget.STICKERS_PACK_TITLE) {
            // Guards against a font update arriving before onCreateView has created the adapter.
            if (stickersAdapter != null) {
                stickersAdapter.setStickersPackTitleTypeface(typeface);
                stickersAdapter.notifyDataSetChanged();
            }
        }
    }


    private void loadStickers() {
        Context context = getContext().getApplicationContext();
        // Brand and tags are read on the calling thread and captured for the background
        // conversion.
        String activeBrand = ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_brand_uuid);
        final String[] activeTags = BrandManager.getInstance().getTags();
        Storage.getInstance(context).getItems("stickers", items -> {
            // A null result loads nothing and leaves both adapters as they were.
            if (items != null) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> notifyStickersLoaded(StickersAdapter.convert(context, activeBrand, activeTags, false, items)));
            }
        });
    }

    protected void notifyStickersLoaded(final List<StickersAdapter.PackItems> packItems) {
        // Adapters must be changed on the main thread; results arriving after the panel is removed
        // are dropped by the isAttached check.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAttached()) {
                onStickersLoaded(packItems);
            }
        });
    }

    protected void onStickersLoaded(List<StickersAdapter.PackItems> packItems) {
        if (stickersAdapter != null) {
            stickersAdapter.setData(packItems);
        }
        if (buttonsAdapter != null) {
            // The buttons are rebuilt from scratch, one per pack, in pack order.
            buttonsAdapter.clear();
            for (StickersAdapter.PackItems pack : packItems) {
                final TitleItem ti = pack.getTitle();
                // ti is a fresh final per iteration, so each button's click selects its own pack's
                // title.
                buttonsAdapter.addButton(0, ti.thumbnailUri, v -> onStickersPackClicked(ti));
            }
            buttonsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGotRewardedSticker(String sku, String sticker, int remainCount) {
        // Persisting the reward lets onStickerPacksReady show it once the packs are next ready.
        stickerStoreHelper.saveRewardDetails(sku, sticker, remainCount);
    }

    @Override
    public void onStickerPacksReady() {
        final String predefinedSku = stickerStoreHelper.getSku();
        final String sticker = stickerStoreHelper.getItem();
        // Both values are dereferenced directly, so the helper is expected to return empty
        // strings, not null, when no reward is pending.
        if (!predefinedSku.isEmpty() && !sticker.isEmpty()) {
            showRewardedSticker(predefinedSku, sticker);
        } else if (!TextUtils.isEmpty(skuToOpen)) {
            goToPack(skuToOpen);
            scrollToDetails();
        }
    }

    private void scrollToDetails() {
        int detailsPosition = stickersAdapter.getDetailsPosition();
        // A negative position means there is no details row, so nothing scrolls.
        if (detailsPosition >= 0) stickersLayoutManager.scrollToPosition(detailsPosition);
    }

    private void goToPack(String sku) {
        final int predefinedPackIndex = stickersAdapter.getPackIndex(sku);
        // An unknown sku leaves the selection unchanged and records no go-to-pack time.
        if (predefinedPackIndex < 0) return;
        stickersAdapter.selectPack(predefinedPackIndex);
        buttonsAdapter.select(predefinedPackIndex);
        stickerStoreHelper.saveGoToPackTime(sku, System.currentTimeMillis());
    }

    private void showRewardedSticker(String sku, String sticker) {
        final int predefinedPackIndex = stickersAdapter.getPackIndex(sku);
        // If the pack or the sticker is not found, the method returns early and the saved reward
        // details stay stored.
        if (predefinedPackIndex < 0) return;
        final int newReward = stickersAdapter.getEnableStickerPosition(predefinedPackIndex, sticker);
        if (newReward < 0) return;
        stickersAdapter.selectPack(predefinedPackIndex);
        buttonsAdapter.select(predefinedPackIndex);
        stickersLayoutManager.scrollToPosition(newReward);
        // Touches are blocked before the animation starts and the reward is cleared afterwards, so
        // it is shown only once.
        stickersViewDisabled = true;
        stickersAdapter.playRewardedAnimation(newReward);
        stickerStoreHelper.clearRewardDetails();
    }

    @Override
    public void onFinishPlayingRewardedAnim() {
        // Lets the grid receive touches again.
        stickersViewDisabled = false;
    }
}
