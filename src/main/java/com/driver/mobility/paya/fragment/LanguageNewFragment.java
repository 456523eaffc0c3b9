/*
 * Lists the languages stored in the local database, sorted and shown unselected, and returns the
 * adapter's data to the fragment that opened this one. The opener's name comes from the arguments
 * under this class's TAG, along with a User under "data" that goes to LanguageAdapter. Continue
 * puts the adapter's data under "lang_data" and passes it to backToPreviousFragment with that
 * name.
 */
package com.driver.mobility.paya.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.constants.PayaConstants;
import com.driver.mobility.paya.models.entities.TypeEntity;
import com.driver.mobility.paya.models.models.user.User;
import com.driver.mobility.paya.services.database.DatabaseService;
import com.driver.mobility.paya.utilities.ui.adapter.language.LanguageAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LanguageNewFragment extends BaseFragment {
    public static final String TAG = "LanguageNewFragment";
    private View fragmentView = null;
    private RecyclerView.LayoutManager mLayoutManager = null;
    private LanguageAdapter lnguageAdapter;
    private String backFragment;
    User user = new User();
    /**
     * Rebuilt in every onCreateView and passed to the adapter.
     */
    public List<Language> lang_list = new ArrayList<>();

    public static BaseFragment getInstance(Bundle bundle) {
        LanguageNewFragment languageFragment = new LanguageNewFragment();
        if (bundle != null) {
            languageFragment.setArguments(bundle);
        }
        return languageFragment;
    }

    @Override
    public void onFragmentPopStackBack(Bundle bundle) {

    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            backFragment = bundle.getString(TAG);
            // If the arguments have no "data", getSerializable returns null and replaces the
            // default User.
            user = (User) bundle.getSerializable("data");

        }
    }

    @Override
    public void onBackButtonClick(BackButtonEvent backEvent) {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.language_list_layout, container, false);
        this.setTitle(fragmentView, R.string.toolbar_label_select_language);

        BackStackManager.send_new = 0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentView, 0);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentView);

        fragmentView.findViewById(R.id.button_continue).setOnClickListener(continueListener);
        // Types are looked up by the LANGUAGE source name in upper case.
        final List<TypeEntity> typesList = DatabaseService.getTypesBySource(PayaConstants.TYPE_SOURCE.LANGUAGE.toString().toUpperCase());
        // Cleared first so that recreating the view does not add a second copy of every language.
        lang_list.clear();
        for (int i = 0; i < typesList.size(); i++) {
            final Language language = new Language();

            language.setLang(typesList.get(i).getName());
            language.setSelected(false);

            lang_list.add(language);
        }


        // Sorted by name ignoring case, so "arabic" comes before "English".
        Collections.sort(lang_list, new Comparator<Language>() {
            @Override
            public int compare(final Language c1, final Language c2) {
                return c1.getLang().compareToIgnoreCase(c2.getLang());
            }
        });

        fragmentView.findViewById(R.id.button_continue).setOnClickListener(continueListener);


        //Set Animation to recycler view
        final RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.list);

        mLayoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the sorted list and the user from the arguments.
        lnguageAdapter = new LanguageAdapter(this.getContext(), lang_list, user);
        recyclerView.setAdapter(lnguageAdapter);
        return fragmentView;
    }

    /**
     * Created with the fragment, before any view exists; lnguageAdapter is set before a tap can
     * arrive, because the button exists only after onCreateView.
     */
    View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("lang_data", (Serializable) lnguageAdapter.getData());

            // backFragment is null when the arguments carried no name under TAG.
            backToPreviousFragment(backFragment, bundle);

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
