/*
 * Shows the language list as a RecyclerView driven by SettingsLanguagesAdapter and keeps its rows
 * current with download progress. The fragment registers on the event bus only while its view
 * exists, and each language-downloading event redraws the matching row. Attaching sets the action
 * bar title and detaching clears it.
 */
package com.melbenex.mobi.activities.settings;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.activities.MainActivity;
import com.melbenex.mobi.bus.BusEventLanguageDownloading;
import com.melbenex.mobi.bus.BusProvider;
import com.welrelor.core.R;
import com.welrelor.core.databinding.FSettingsLanguagesBinding;
import com.welrelor.skins.SkinsManager;

public class SettingsLanguagesFragment extends Fragment {

    private SettingsLanguagesAdapter adapter;

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState ) {
        FSettingsLanguagesBinding binding
            = DataBindingUtil.inflate( inflater, R.layout.f_settings_languages, container, false );
        SkinsManager sm = SkinsManager.getInstance();
        binding.setSm( sm );
        View view = binding.getRoot();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is assigned here before the bus registration below, so onEvent never sees a
        // null adapter.
        recyclerView.setAdapter(adapter = new SettingsLanguagesAdapter(getActivity()));
        recyclerView.addItemDecoration(new SeparatorDecoration(getActivity(), sm.getColor(R.color.settings_divider_color), 1f));

        // Registration is undone in onDestroyView, so events arrive only while the list exists.
        BusProvider.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );

        /* update action bar */
        MainActivity mainActivity = ( MainActivity )getActivity();
        // getActivity is cast to MainActivity, so this fragment must be hosted by that activity.
        mainActivity.updateActionBar( "Languages" );
    }

    @Override
    public void onDetach() {
        super.onDetach();

        /* update action bar */
        MainActivity mainActivity = ( MainActivity )getActivity();
        mainActivity.updateActionBar( "" );
    }

    /**
     * Called for each language-downloading event on the bus; an event without a language code is
     * ignored, otherwise the adapter redraws that row.
     */
    public void onEvent(BusEventLanguageDownloading aEvent) {
        String languageCode = aEvent.getLanguageCode();
        if (languageCode != null) {
            adapter.updateItem(languageCode);
        }
    }
}
