/*
 * Hosts the keyboard settings list. It inflates a data-bound layout bound to the skins manager,
 * then gives the recycler a vertical linear layout, the settings adapter and a divider decoration.
 * Attaching puts the settings title in the host activity's action bar, and detaching clears it,
 * which requires the host to be a MainActivity.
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
import com.welrelor.core.R;
import com.welrelor.core.databinding.FSettingsKeyboardBinding;
import com.welrelor.skins.SkinsManager;

public class SettingsKeyboardFragment extends Fragment {

    private FSettingsKeyboardBinding binding;
    private RecyclerView recyclerView;
    private SkinsManager sm;
    private SettingsKeyboardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.f_settings_keyboard,
                container,
                false);

        sm = SkinsManager.getInstance();

        // Hands the skins manager to the layout's binding expressions.
        binding.setSm(sm);

        View root = binding.getRoot();

        recyclerView = root.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter builds its item list in its constructor, so a new view creates fresh items.
        adapter = new SettingsKeyboardAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // The separator is drawn in the skin's divider colour, with 1.0F passed as its size.
        RecyclerView.ItemDecoration itemDecoration = new SeparatorDecoration(
                getActivity(), sm.getColor(R.color.settings_divider_color), 1.0F);
        recyclerView.addItemDecoration(itemDecoration);

        return root;
    }

    @Override
    public void onAttach(Context context) {
        // The base call comes first; the following line then casts the host to MainActivity and
        // sets the action bar title to the settings string.
        super.onAttach(context);
        ((MainActivity) getActivity()).updateActionBar(getString(R.string.settings));
    }

    @Override
    public void onDetach() {
        // After the base call, the title is cleared to an empty string, again assuming a
        // MainActivity host.
        super.onDetach();
        ((MainActivity) getActivity()).updateActionBar("");
    }
}
