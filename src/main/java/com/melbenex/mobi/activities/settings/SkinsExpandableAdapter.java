/*
 * Supplies the expandable skin list, where each group is a brand and each child is a skin
 * descriptor under it. Brands come from the app itself, from installed container packages, from
 * skins saved in Storage and, when a developer property is set, from the store. Skins are filed
 * into per-brand lists through computeBrandIfAbsent, computeSkinsIfAbsent and addSkin. The loads
 * finish asynchronously and call refresh, which rebuilds the sorted group list that every position
 * lookup reads. Expanding a group asks the store for that brand's skins, and child rows show
 * either a radio state or the download state held in SkinLoadingStates.
 */
package com.melbenex.mobi.activities.settings;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.PackageSkinDescriptor;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinType;
import com.welrelor.containers.skins.StorageSkinDescriptor;
import com.welrelor.containers.skins.StoreSkinDescriptor;
import com.welrelor.core.R;
import com.welrelor.dev.Dev;
import com.welrelor.skins.BrandInfo;
import com.welrelor.skins.SkinsManager;
import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;
import com.welrelor.store.Store;
import com.welrelor.store.StoreBrandInfo;
import com.welrelor.store.StoreFactory;
import com.welrelor.store.StoreItem;
import com.welrelor.utils.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkinsExpandableAdapter extends BaseExpandableListAdapter {

    protected final Context context;

    private final SkinsManager sm;
    private final Storage storage;
    private final Store store;

    /**
     * Sorted copy of the brands map, which positions index into; only refresh rebuilds it, so
     * brands added since the last refresh are not shown yet.
     */
    private final List<BrandInfo> brandsList = new ArrayList<>();
    /**
     * Brands keyed by id; a null id is stored under the empty string and maps to the shared empty
     * brand.
     */
    private final Map<String, BrandInfo> brands = new HashMap<>();
    /**
     * Skin list per brand; a brand with no entry here counts as zero children in getChildrenCount.
     */
    private final Map<BrandInfo, List<SkinDescriptor>> skins = new HashMap<>();

    /**
     * Created lazily by getEmptyBrand and then reused, so every skin without a brand id lands in
     * one group named by R.string.others.
     */
    private BrandInfo emptyBrand;

    SkinsExpandableAdapter(Context context) {
        this.context = context;
        sm = SkinsManager.getInstance();
        storage = Storage.getInstance(context);
        store = StoreFactory.getInstance(context);
        // The default skin and the package brands are added synchronously, but nothing shows until
        // the storage load calls refresh, which it does even when its result is null.
        addDefaultSkin();
        addPackages();
        loadStorageItems();

        // Store brands are listed up front only when this developer property is true; otherwise
        // store skins are fetched only for groups already present, when they are expanded.
        if (Dev.getPropertyBoolean(context, "settings.skins.store.brands.all", false, false)) {
            loadStoreBrands();
        }
    }

    private BrandInfo getEmptyBrand() {
        BrandInfo b = emptyBrand;
        if (b == null) {
            emptyBrand = b = new BrandInfo("", context.getString(R.string.others));
        }
        return b;
    }

    private void addDefaultSkin() {
        BrandInfo brandInfo = computeBrandIfAbsent(context.getPackageName(),
                context.getString(R.string.app_name));
        List<SkinDescriptor> list = computeSkinsIfAbsent(brandInfo);
        // The default skin descriptor is created with a null argument and filed under a brand
        // keyed by this app's package name.
        addSkin(list, SkinType.DEFAULT.create(context, null));
    }

    private void addPackages() {
        for (ResolveInfo ri : ContainerManager.getContainers(context)) {
            // Only the brand is registered for each container package, named by its app label; the
            // group's skins are filled in when it is expanded.
            computeBrandIfAbsent(ri.activityInfo.packageName, String.valueOf(ri.activityInfo.applicationInfo.loadLabel(context.getPackageManager())));
        }
    }

    protected void addStorageItems(List<StorageItem> items) {
        for (StorageItem si : items) {
            StorageSkinDescriptor sd = new StorageSkinDescriptor(context, si);
            // The brand comes from the skin's own metadata; a missing id files it under the empty
            // brand, and a missing name falls back to the id.
            BrandInfo brandInfo = computeBrandIfAbsent(sd.getMetadata(R.string.metadata_brand_uuid), sd.getMetadata(R.string.metadata_brand_name));
            List<SkinDescriptor> list = computeSkinsIfAbsent(brandInfo);
            addSkin(list, sd);
        }
    }

    protected void addStoreBrands(List<StoreBrandInfo> items) {
        for (StoreBrandInfo brandInfo : items) {
            String id = brandInfo.getId();
            String name = brandInfo.getName();
            // Store brands with an empty id or name are skipped, not renamed.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                computeBrandIfAbsent(id, name);
            }
        }
    }

    protected void addStoreSkins(BrandInfo brandInfo, List<StoreItem> items) {
        for (StoreItem item : items) {
            List<SkinDescriptor> list = computeSkinsIfAbsent(brandInfo);
            StoreSkinDescriptor sd = new StoreSkinDescriptor(context, item);
            addSkin(list, sd);
        }
    }

    private void loadStorageItems() {
        storage.getItems("skin", new ResultListener<List<StorageItem>>() {
            @Override
            public void onResult(List<StorageItem> result) {
                if (result != null) {
                    addStorageItems(result);
                }
                refresh();
            }
        });
    }

    private void loadStoreBrands() {
        store.getBrands(null, 0, 0, new ResultListener<List<StoreBrandInfo>>() {
            @Override
            public void onResult(List<StoreBrandInfo> result) {
                if (result != null) {
                    addStoreBrands(result);
                    refresh();
                } else {
                    // On a null result the list is not refreshed; a short toast is the only report
                    // of the network error.
                    Toast.makeText(context, R.string.network_error_store_brands, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Example: the call with id abc and an empty name creates a brand named abc; a later call with
     * id abc and any other name returns that same object, so the first name sticks.
     */
    protected BrandInfo computeBrandIfAbsent(String brandId, String brandName) {
        BrandInfo brandInfo = brands.get(brandId);
        if (brandInfo == null) {
            // A null id is never stored under null, so every such call misses the map and reuses
            // the cached empty brand.
            if (brandId == null) {
                brandId = "";
                brandInfo = getEmptyBrand();
            } else {
                if (TextUtils.isEmpty(brandName)) {
                    brandName = brandId;
                }
                brandInfo = new BrandInfo(brandId, brandName);
            }
            brands.put(brandId, brandInfo);
        }
        return brandInfo;
    }

    protected List<SkinDescriptor> computeSkinsIfAbsent(BrandInfo brand) {
        List<SkinDescriptor> list = skins.get(brand);
        if (list == null) {
            list = new ArrayList<>();
            skins.put(brand, list);
        }
        return list;
    }

    // A permanent skin drops all non-permanent entries and is skipped if its uuid is already listed
    protected void addSkin(List<SkinDescriptor> list, SkinDescriptor smd) {
        boolean add = true;
        if (smd.getType().isPermanent()) {
            Iterator<SkinDescriptor> iter = list.iterator();
            while (iter.hasNext()) {
                SkinDescriptor current = iter.next();
                if (!current.getType().isPermanent()) {
                    iter.remove();
                } else if (current.getUuid().equals(smd.getUuid())) {
                    add = false;
                }
            }
        }
        if (add) {
            // New skins go to the top of their brand's list, so later additions are listed above
            // earlier ones.
            list.add(0, smd);
        }
    }

    protected void refresh() {
        brandsList.clear();
        brandsList.addAll(brands.values());
        // Groups are ordered by plain, case-sensitive String comparison of their names, so for
        // example Zeta sorts before alpha.
        Collections.sort(brandsList, new Comparator<BrandInfo>() {
            @Override
            public int compare(BrandInfo o1, BrandInfo o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return brandsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positions index into brandsList, so a position is valid only against the list built by
        // the latest refresh.
        List<SkinDescriptor> list = skins.get(getGroup(groupPosition));
        return list != null ? list.size() : 0;
    }

    @Override
    public BrandInfo getGroup(int groupPosition) {
        return brandsList.get(groupPosition);
    }

    @Override
    public SkinDescriptor getChild(int groupPosition, int childPosition) {
        return skins.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are always 0 and hasStableIds is false, so the list view can track rows only by
        // position.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row view is reused as it is; the text, icon and tint are set on every call so
        // no old values carry over.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.skin_list_group_item, parent, false);
        }
        BrandInfo brand = getGroup(groupPosition);
        TextView txt = (TextView) convertView.findViewById(androidx.media.R.id.text);
        txt.setText(brand.getName());
        txt.setTextColor(sm.getColor(R.color.settings_txt_color));

        ImageView icon = (ImageView) convertView.findViewById(R.id.collapse);
        icon.setImageResource(isExpanded ? R.drawable.collapse_open : R.drawable.collapse_close);
        icon.setColorFilter(sm.getColor(R.color.settings_collapse_color));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.skin_list_child_item, parent, false);
        }

        TextView txt = (TextView) convertView.findViewById(androidx.media.R.id.text);
        txt.setText(getChild(groupPosition, childPosition).getMetadata(R.string.metadata_name));
        txt.setTextColor(sm.getColor(R.color.settings_txt_color));

        ImageView state = (ImageView) convertView.findViewById(R.id.state);
        ImageView reload = (ImageView) convertView.findViewById(R.id.reload);
        ProgressBar prog = (ProgressBar) convertView.findViewById(R.id.progress);
        TextView perc = (TextView) convertView.findViewById(R.id.percent);

        // Every indicator is reset to its default visibility first, because a recycled row may
        // still show another skin's progress or error.
        state.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        prog.setVisibility(View.GONE);
        perc.setVisibility(View.GONE);

        SkinDescriptor skin = getChild(groupPosition, childPosition);

        // The active skin shows a filled radio, whatever its download state.
        if (ContainerManager.getInstance().isActiveSkin(skin, true)) {
            state.setImageResource(R.drawable.radio_filled);
            state.setColorFilter(sm.getColor(R.color.settings_radio_checked_color));
        } else {
            switch (skin.getType()) {
                case DEFAULT:
                case PACKAGE:
                case STORAGE:
                    state.setImageResource(R.drawable.radio_empti);
                    state.setColorFilter(sm.getColor(R.color.settings_radio_normal_color));
                    break;

                case STORE:
                    SkinLoadingStates sls = SkinLoadingStates.getInstance();
                    // While loading, the state icon is hidden and either a spinner or a percentage
                    // is shown instead.
                    if (sls.isLoading(skin.getUuid())) {
                        state.setVisibility(View.GONE);
                        long dataSize = ((StoreSkinDescriptor) skin).getItem().getDataSize();
                        // A data size of 0 would make the percentage divide by zero, so the
                        // spinner is shown instead.
                        if (dataSize == 0) {
                            prog.setVisibility(View.VISIBLE);
                        } else {
                            perc.setVisibility(View.VISIBLE);
                            perc.setTextColor(sm.getColor(R.color.settings_txt_color));
                            // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25, shown as
                            // 25%; integer division drops any fraction.
                            perc.setText((sls.getBytesDownloaded(skin.getUuid()) * 100 / dataSize) + "%");
                        }
                    } else if (sls.isFinishedWithError(skin.getUuid())) {
                        state.setImageResource(R.drawable.error_2);
                        state.setColorFilter(sm.getColor(R.color.settings_radio_normal_color));
                        reload.setVisibility(View.VISIBLE);
                        reload.setColorFilter(sm.getColor(R.color.settings_radio_normal_color));
                    } else {
                        // A store skin that is neither loading nor failed shows the cloud icon.
                        state.setImageResource(R.drawable.cloud_skin);
                        state.setColorFilter(sm.getColor(R.color.settings_radio_normal_color));
                    }
                    break;

                default:
                    throw new UnsupportedOperationException();

            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Every expansion asks to load the brand's store skins; loadSkinsForBrand itself skips
        // brands that are already loaded or loading.
        loadSkinsForBrand(getGroup(groupPosition));
    }

    protected void loadSkinsForBrand(final BrandInfo brandInfo) {
        // After a success the loaded flag blocks further requests; after a failure loading is
        // cleared and loaded stays false, so the next expansion asks again.
        if (!brandInfo.isLoaded() && !brandInfo.isLoading()) {
            store.getSkins(brandInfo.getUuid(), 0, 0, new ResultListener<List<StoreItem>>() {
                @Override
                public void onResult(List<StoreItem> result) {
                    brandInfo.setLoading(false);
                    if (result != null) {
                        brandInfo.setLoaded(true);
                        addStoreSkins(brandInfo, result);
                        refresh();
                    } else {
                        Toast.makeText(context, R.string.network_error_store_skins, Toast.LENGTH_SHORT).show();
                        // On failure the brand gets a package skin descriptor built from its uuid,
                        // so the group still offers that entry.
                        addSkin(computeSkinsIfAbsent(brandInfo), new PackageSkinDescriptor(context, brandInfo.getUuid()));
                    }
                }
            });
            // Marked as loading so that expanding the group again does not send a second request
            // while this one is pending.
            brandInfo.setLoading(true);
        }
    }

}
