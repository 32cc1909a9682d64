/*
 * Shows the available skins grouped by brand in an expandable list, and activates the one the user
 * taps. Tapping a local skin switches the active skin at once and calls goBack on the host.
 * Tapping a store skin starts a download through Storage, tracked under the skin's uuid in the
 * shared SkinLoadingStates singleton, and the imported skin is activated when it arrives. From
 * onCreateView until onDetach the fragment is a listener on that singleton. Each state change just
 * redraws the adapter, whose rows read the download state back from the same singleton.
 */
package com.melbenex.mobi.activities.settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingUtil;

import com.melbenex.mobi.activities.MainActivity;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.StorageSkinDescriptor;
import com.welrelor.containers.skins.StoreSkinDescriptor;
import com.welrelor.core.R;
import com.welrelor.core.databinding.FSettingsSkinsBinding;
import com.welrelor.skins.SkinsManager;
import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;

public class SettingsSkinsFragment extends Fragment implements ExpandableListView.OnChildClickListener, SkinLoadingStates.OnStateChangedListener {

    @SuppressWarnings("unused")
    private final static String LOG_TAG = SettingsSkinsFragment.class.getSimpleName();

    /**
     * Application context from the host activity; set in onCreateView and passed to the adapter
     * and to Storage.
     */
    private Context context;
    private ContainerManager cm;
    private SkinLoadingStates sls;
    /**
     * Created in onCreateView; activateSkin and the listener callbacks use it, so they depend on
     * the view having been created first.
     */
    private SkinsExpandableAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        cm = ContainerManager.getInstance();
        sls = SkinLoadingStates.getInstance();

        FSettingsSkinsBinding binding = DataBindingUtil.inflate(inflater, R.layout.f_settings_skins, container, false);

        SkinsManager sm = SkinsManager.getInstance();
        binding.setSm(sm);

        // One rectangle tinted with the skin's divider color serves as both the group and the
        // child divider; its height comes from a dimension resource.
        ShapeDrawable rect = new ShapeDrawable(new RectShape());
        rect.getPaint().setColor(sm.getColor(R.color.settings_divider_color));
        int height = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.list_items_divider_height);

        View view = binding.getRoot();

        ExpandableListView elv = (ExpandableListView) view.findViewById(R.id.skins_list);
        elv.setDivider(rect);
        elv.setDividerHeight(height);
        elv.setChildDivider(rect);
        elv.setDividerHeight(height);
        // Building the adapter starts its asynchronous loads; groups show up once a load callback
        // calls refresh.
        elv.setAdapter(adapter = new SkinsExpandableAdapter(context));
        elv.setOnChildClickListener(this);

        // Any earlier registration is dropped first, so the fragment stays registered once;
        // onDetach removes it.
        sls.removeListener(this);
        sls.addListener(this);

        return view;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only an immediate activation navigates back here; store skins stay on this screen while
        // they download, and onImportSuccess navigates later.
        if (activateSkin(groupPosition, childPosition)) {
            ((ISettingsMove) getActivity()).goBack();
        }
        // Returning true marks the click as handled, whether or not anything changed.
        return true;
    }

    /**
     * Returns true only when the tapped skin became active right away. Example: tapping the skin
     * that is already active returns false and does nothing; tapping a store skin starts its
     * download and also returns false.
     */
    private boolean activateSkin(int groupPosition, int childPosition) {
        SkinDescriptor skin = adapter.getChild(groupPosition, childPosition);

        if (cm.isActiveSkin(skin, true)) {
            return false;
        }

        switch (skin.getType()) {
            case STORE:
                onSkinClicked((StoreSkinDescriptor) skin);
                return false;

            case STORAGE:
                cm.setActiveSkin(skin);
                return true;

            case DEFAULT:
                cm.setActiveSkin(skin);
                return true;

            case PACKAGE:
                cm.setActiveSkin(skin);
                return true;
        }

        // Reached only for a skin type the switch does not cover.
        throw new UnsupportedOperationException();
    }

    /**
     * Downloads a store skin with Storage.importFile and reports each stage to SkinLoadingStates
     * under the skin's uuid, which the adapter reads to draw the row's spinner, percent or error
     * state.
     */
    protected void onSkinClicked(StoreSkinDescriptor skinDescriptor) {
        final String skinId = skinDescriptor.getUuid();

        // The state entry must exist before any progress arrives, because setBytesDownloaded
        // ignores skins that have no entry.
        sls.start(skinId);
        adapter.notifyDataSetChanged();

        String dataUri = skinDescriptor.getItem().getDataUri();
        // With an empty data URI, no import runs and the skin's row shows the error.
        if (!TextUtils.isEmpty(dataUri)) {
            Uri uri = Uri.parse(dataUri);
            if (uri != null) {

                Storage storage = Storage.getInstance(context);
                storage.importFile(uri, new Storage.ImportListener() {
                    @Override
                    public void onImportProgress(Uri uri, long bytesDownloaded) {
                        // SkinLoadingStates drops repeated equal byte counts, so listeners hear
                        // only real changes.
                        sls.setBytesDownloaded(skinId, bytesDownloaded);
                    }

                    @Override
                    public void onImportSuccess(Uri uri, StorageItem item) {
                        StorageSkinDescriptor skin = new StorageSkinDescriptor(context, item);
                        // The imported file is wrapped as a storage skin, and that descriptor, not
                        // the store one, is made active.
                        cm.setActiveSkin(skin);
                        // A null exception means success and removes the loading entry, so the
                        // store row goes back to its idle icon.
                        sls.finish(skinId, null);

                        // The import can end after the fragment has been detached, and then there
                        // is no activity to navigate with.
                        Activity activity = getActivity();
                        if (activity != null) {
                            ((ISettingsMove) activity).goBack();
                        }
                    }

                    @Override
                    public void onImportFailed(Uri uri, Exception e) {
                        // The entry is kept with the exception, so the row shows the error and
                        // reload icons.
                        sls.finish(skinId, e);
                    }
                });
            }
        } else {
            sls.finish(skinId, new IllegalStateException("Empty skin data uri"));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Assumes the host is MainActivity; any other host throws ClassCastException here and in
        // onDetach.
        super.onAttach(context);
        ((MainActivity) getActivity()).updateActionBar(getString(R.string.store_themes));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // SkinLoadingStates is a process-wide singleton, so without this it would keep calling,
        // and keep a reference to, a detached fragment.
        SkinLoadingStates.getInstance().removeListener(this);
        ((MainActivity) getActivity()).updateActionBar("");
    }

    @Override
    public void onSkinLoadingStart(String skinId) {
        // Each callback just redraws every row; getChildView reads the current state back from
        // SkinLoadingStates, so the arguments are not needed here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSkinLoadingProgress(String skinId, long bytesDownloaded) {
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

}
