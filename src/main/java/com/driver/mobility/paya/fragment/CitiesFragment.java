/*
 * Lets the user pick a city, then returns it to the fragment that opened this one. Names come from
 * the bundled assets cities.json and top20cities.json, and are loaded in onCreate before any view
 * exists. Recent picks are stored in SnappyDB under "arr_recentCities". onViewCreated shows the
 * recent and top lists as two-column grids and builds the full list, and a TextWatcher switches
 * between those grids and the filtered full list as the search text changes. onCitySelected sends
 * back the name plus the caller's "from_to" value. addCityToRecent appends names not already
 * present (ignoring case) and writes the whole list back.
 */
package com.driver.mobility.paya.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CitiesFragment extends BaseFragment{
    /**
     * TAG is also the argument key whose value becomes backFragment.
     */
    public static final String TAG;

    static {
        TAG = "CitiesFragment";
    }

    @BindView(R.id.et_search_city)
    EditText etSearchCity;

    @BindView(R.id.rv_recent_search)
    RecyclerView rvRecentSearch;

    @BindView(R.id.ll_recent)
    LinearLayout llRecent;

    @BindView(R.id.rv_top_location)
    RecyclerView rvTopLocation;

    @BindView(R.id.ll_top_location)
    LinearLayout llTopLocation;

    @BindView(R.id.card_view3)
    CardView cardView3;

    @BindView(R.id.rv_all_city)
    RecyclerView rvAllCity;

    RecentSearchAdapter recentSearchAdapter;
    TopCitiesAdapter topCitiesAdapter;
    AllCityAdapter allCityAdapter;

    ArrayList<String> listAll = new ArrayList<>();

    /**
     * Full list in file order; filter reads it but never changes it, so clearing the search can
     * restore it unchanged.
     */
    ArrayList<String> listCity = new ArrayList<>();

    ArrayList<String> top20City = new ArrayList<>();

    /**
     * Name passed to backToPreviousFragment as the destination; null when no arguments were given.
     */
    public String backFragment;
    private View fragmentView = null;
    Unbinder unbinder;
    /**
     * setupRecentSearches replaces this with the stored list, and that same instance is later
     * given to both RecentSearchAdapter and AllCityAdapter.
     */
    private ArrayList<String> arr_recentCities = new ArrayList<>();
    /**
     * Fetched when the fragment object is constructed, before onCreate.
     */
    private DB snappyDb = PayaApplication.getApp().getSnappydb();
    /**
     * Read from the "from_to" argument and returned unchanged under the key "for".
     */
    public String from_to;

    /**
     * With null args no arguments are set, so onCreate leaves backFragment and from_to null.
     */
    public static BaseFragment getInstance(Bundle args) {
        CitiesFragment fragment = new CitiesFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            backFragment = bundle.getString(CitiesFragment.TAG);
            from_to  = bundle.getString("from_to");

        }
        // Loading here, before onCreateView, means the adapters built in onViewCreated receive
        // lists that are already filled.
        loadAllCities();
        loadTopCities();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_city_search, container, false);
        // Kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BackStackManager.send_new = 0;
        BackStackManager.enableBackButton((BaseActivity) getActivity(), fragmentView, 0);
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentView);
        // Must run before the AllCityAdapter is built below, so that adapter gets the list loaded
        // from the store rather than the initial empty one.
        setupRecentSearches();
        setUpTop20Locations();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvAllCity.getContext(),
                linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.list_divider));
        rvAllCity.addItemDecoration(dividerItemDecoration);
        rvAllCity.setLayoutManager(linearLayoutManager);
        allCityAdapter = new AllCityAdapter((BaseActivity) getActivity(), this, listCity, this.arr_recentCities);
        rvAllCity.setAdapter(allCityAdapter);
        etSearchCity.addTextChangedListener(new TextWatcher() {

            int previousLength;
            private boolean backSpace;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the filtered card and hides both grids; empty text reverses this
                // without filtering.
                if (s.toString().length()>0){
                    cardView3.setVisibility(View.VISIBLE);
                    rvTopLocation.setVisibility(View.GONE);
                    rvRecentSearch.setVisibility(View.GONE);
                    filter(s.toString());
                }else {
                    cardView3.setVisibility(View.GONE);
                    rvTopLocation.setVisibility(View.VISIBLE);
                    rvRecentSearch.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stored so afterTextChanged can tell a deletion from an insertion by comparing
                // lengths.
                previousLength = s.length();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // once deletion clears the text, the full city list is shown again
                backSpace = previousLength  > s.length();
                // afterTextChanged runs after onTextChanged; while text remains, the list
                // filter() just produced is kept.
                if(backSpace && s.length() == 0){
                    allCityAdapter.updateList(listCity);
                }
            }
        });

    }

    private void setupRecentSearches() {

        try {
            // On first use nothing is stored, so the empty list is kept.
            if(snappyDb.exists("arr_recentCities")){
                arr_recentCities = snappyDb.getObject("arr_recentCities",ArrayList.class);
            }
            Log.v("arr_recentCities", arr_recentCities.toString());
        } catch (SnappydbException e) {
            // On a read failure the list keeps its current contents, which is empty at this point.
            e.printStackTrace();
        }

        // The recent section is only ever made visible here, so its layout default applies when
        // there are no recent cities.
        if(arr_recentCities.size()>0){
            llRecent.setVisibility(View.VISIBLE);
        }
        recentSearchAdapter = new RecentSearchAdapter(getContext(),this,
                arr_recentCities);
        rvRecentSearch.setLayoutManager(new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL, false));
        rvRecentSearch.setAdapter(recentSearchAdapter);
    }

    private void setUpTop20Locations() {

        topCitiesAdapter = new TopCitiesAdapter(getContext(),this,
                top20City);
        rvTopLocation.setLayoutManager(new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL, false));
        rvTopLocation.setAdapter(topCitiesAdapter);

    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; returns
     * null on IOException.
     */
    public String getJson(){
        String json;
        try {
            InputStream is = getActivity().getAssets().open("cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    void loadAllCities(){

        try {
            // Expects an object holding "array", a list of objects with a "name". On a
            // JSONException, names added before the bad entry stay in both lists.
            JSONObject object= new JSONObject(getJson());
            JSONArray jsonArray=object.getJSONArray("array");
            for (int i=0; i<jsonArray.length();i++){
                JSONObject object1=jsonArray.getJSONObject(i);
                String content = object1.getString("name");
                listAll.add(content);
                listCity.add(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Case-insensitive substring match over listCity, keeping its order; e.g. "TON" matches
     * "Newton" and "Tonbridge". An empty listCity leaves the adapter untouched.
     */
    void filter(String text) {
        try {
            String temp;
            if(listCity.size()>0){
                ArrayList<String> temp1 = new ArrayList<>();

                for(String d: listCity){
                    temp = d;
                    //it is possible that the field can be null.
                    //if not there will be null pointer exception..
                    if(temp!=null){
                        if(temp.toLowerCase().contains(text.toLowerCase())){
                            temp1.add(d);
                        }
                    }
                }
                //update recyclerview
                allCityAdapter.updateList(temp1);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    public void onCitySelected(String name) {
        // requireNonNull throws if the fragment is no longer attached to an activity.
        CommonFunction.hideKeyboard(Objects.requireNonNull(getActivity()));

        Bundle bundle = new Bundle();
        bundle.putString("city_name", name);
        bundle.putString("for", from_to);
        backToPreviousFragment(backFragment, bundle);

    }

    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }

    @Override
    public void onFragmentPopStackBack(Bundle data) {

    }
    /**
     * Same reading steps as getJson, but for top20cities.json.
     */
    public String getJsonTop20(){
        String json;
        try {
            InputStream is = getActivity().getAssets().open("top20cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Same format as loadAllCities, but names fill only top20City.
     */
    void loadTopCities(){

        try {
            JSONObject object= new JSONObject(getJsonTop20());
            JSONArray jsonArray=object.getJSONArray("array");
            for (int i=0; i<jsonArray.length();i++){
                JSONObject object1=jsonArray.getJSONObject(i);
                String content = object1.getString("name");
                top20City.add(content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void addCityToRecent(String name) {
        // Names of two characters or fewer are ignored; e.g. "Abc" is added unless "ABC" or "abc"
        // is already in the list.
        if(name!=null && name.length()>2){
            boolean isfound = false;
            for (String cityvalue : arr_recentCities) {
                if(name.equalsIgnoreCase(cityvalue)){
                    isfound = true;
                    break;
                }
            }

            if(!isfound){
                //if not found then append to list
                arr_recentCities.add(name);
                try {
                    // Writes the whole list each time; if the write fails, the name stays only in
                    // memory for this instance.
                    snappyDb.put("arr_recentCities",arr_recentCities);
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
