/*
 * Lets the user pick a route (pickup and drop city) from a server-supplied list and hands the
 * chosen pair back to the fragment that opened this one. When the view is created, it reads a
 * stored base city from SnappyDB and requests routes. City pickers opened from the from and to
 * rows report back through onFragmentPopStackBack, which updates the labels and from_val/to_val
 * and requests routes again. resultCallback copies each response into top_locations and rebuilds
 * the adapter. The adapter highlights the row that matches from_val/to_val, and its icons write
 * back into this fragment's views and fields.
 */
package com.driver.mobility.paya.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.GetAllRoutes;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.UserServiceHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;

public class SelectRoutesWithRateFragment extends BaseFragment {
    public static final String TAG = "SelectRoutesWithRateFragment";

    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.ll_from)
    LinearLayout llFrom;
    @BindView(R.id.iv_switch_location)
    ImageView ivSwitchLocation;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.ll_to)
    LinearLayout llTo;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * The adapter gets this same list instance, so onSwitchCity's setters change the items held
     * here.
     */
    List<GetAllRoutes.Datum> top_locations = new ArrayList<>();
    TopLocationShowsAdapter topLocationShowsAdapter;
    /**
     * Read when the fragment is constructed, so the application object must already have its
     * SnappyDB instance.
     */
    DB snappydB = PayaApplication.getApp().getSnappydb();
    /**
     * The chosen cities, with "" meaning unset. The adapter reads them to decide which row is
     * highlighted, and length checks on them gate requests and the return to the caller.
     */
    public String from_val="",to_val="";
    /**
     * Tag of the fragment to return to, read from the arguments under TAG; it stays null when no
     * arguments were given.
     */
    private String backFragment;
    /**
     * One bundle is reused for every city-picker launch. It carries this fragment's name under
     * CitiesFragment.TAG plus a "from_to" value that each click overwrites.
     */
    private Bundle bundle = new Bundle();
    String base_city="";
    ServerCallbackListener resultCallback = new ServerCallbackListener() {
        @Override
        public void onSuccess(JsonObject object) {
            // A response can arrive after onDestroyView has unbound the views and nulled
            // recyclerView; returning here avoids touching null views.
            if (recyclerView == null) {
                return;
            }
            GetAllRoutes getAllRoutes = new Gson().fromJson(object, GetAllRoutes.class);
            // An empty route list leaves top_locations and the rows already shown unchanged.
            if (getAllRoutes.getData().size() > 0) {
                // The list is cleared and refilled rather than replaced, which keeps the instance
                // the adapter shares.
                top_locations.clear();
                for (int i = 0; i < getAllRoutes.getData().size(); i++) {
                    top_locations.add(getAllRoutes.getData().get(i));
                }
                updateData();
            }
            // Once a destination is chosen, hand the route back to the caller
            if(to_val.length()>2){
                backtoPrevious(tvFrom.getText().toString(),tvTo.getText().toString());
            }
        }

        // Failures are ignored; the list keeps its previous content.
        @Override
        public void onFailure(String msg) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.backFragment = args.getString(TAG);
        }
    }

    @Override
   public void onFragmentPopStackBack(Bundle bundle) {
        if (bundle != null) {
            // A picker result must also carry "for" whenever it carries "city_name", because
            // equals is called on that value. A city equal to the opposite label, ignoring case,
            // is rejected with a toast.
            if (bundle.getString("city_name") != null && bundle.getString("for").equals("from")) {
                if (!bundle.getString("city_name").equalsIgnoreCase(tvTo.getText().toString())) {
                    tvFrom.setText(bundle.getString("city_name"));
                    from_val=bundle.getString("city_name");
                    // The request uses the label texts, so tvTo may still hold its placeholder
                    // here.
                    UserServiceHandler.getInstance().Getallroutes(tvFrom.getText().toString(),tvTo.getText().toString(),resultCallback);
                } else {
                    CommonFunction.showToast(getContext(),getString(R.string.please_select_another_city));
                }
            } else if (bundle.getString("city_name") != null && bundle.getString("for").equals("to")) {
                if (!bundle.getString("city_name").equalsIgnoreCase(tvFrom.getText().toString())) {
                    tvTo.setText(bundle.getString("city_name"));
                    to_val=bundle.getString("city_name");
                    // The drop side only requests routes once a pickup has been chosen here. For
                    // example, with from_val "" nothing is sent. With from_val "Pune", the
                    // callback then sees a to_val longer than two characters and returns to the
                    // caller.
                    if(from_val.length()>1)
                        UserServiceHandler.getInstance().Getallroutes(tvFrom.getText().toString(),tvTo.getText().toString(),resultCallback);
                } else {
                    CommonFunction.showToast(getContext(),getString(R.string.please_select_another_city));

                }
            }


        }
    }

    /**
     * Packs the pair under the keys "from" and "to" and returns to the fragment named by
     * backFragment.
     */
    public void backtoPrevious(String from,String to){
        Log.v("backFragment",this.backFragment+"{"+from+"}"+to);
        Bundle bundle=new Bundle();
        bundle.putString("from",from);
        bundle.putString("to",to);
        backToPreviousFragment(this.backFragment,bundle);
    }
    /**
     * Arguments are set only for a non-null bundle. The caller's tag under TAG becomes
     * backFragment in onCreate.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        BaseFragment baseFragment = new SelectRoutesWithRateFragment();
        if (bundle != null) {
            baseFragment.setArguments(bundle);
        }
        return baseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_routes_with_frag, container, false);
        unbinder = ButterKnife.bind(this, view);
        BackStackManager.send_new=1;
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), view);
        BackStackManager.enableBackButton((BaseActivity) getActivity(), view, 0);


        // A missing or unreadable BASE_CITY falls back to "". The first request sends the base
        // city as the origin together with the literal "TO_CITY".
        try {
            base_city=snappydB.get("BASE_CITY");
        } catch (SnappydbException e) {
            base_city="";
            e.printStackTrace();
        }
        UserServiceHandler.getInstance().Getallroutes(base_city,"TO_CITY",resultCallback);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bundle.putString(CitiesFragment.TAG,SelectRoutesWithRateFragment.class.getSimpleName());
    }



    /**
     * Builds a fresh layout manager and adapter on every response, so the scroll position resets
     * and the new adapter starts with selectedPosition -1.
     */
    public void updateData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        topLocationShowsAdapter = new TopLocationShowsAdapter(top_locations, (BaseActivity) getActivity(), this);
        recyclerView.setAdapter(topLocationShowsAdapter);
    }

    @Override
    public void onBackButtonClick(BackButtonEvent backButtonEvent) {

    }


    /**
     * Draws route rows from the fragment's shared list. Its click handlers write back into the
     * fragment's labels and from_val/to_val.
     */
    public class TopLocationShowsAdapter extends RecyclerView.Adapter<TopLocationShowsAdapter.MyViewHolder> {
        private LayoutInflater inflater;
        private List<GetAllRoutes.Datum> top_locations;
        private Context context;
        private SelectRoutesWithRateFragment routesFragment;
        /**
         * Index of the highlighted row, with -1 meaning none. Binding a row that matches
         * from_val/to_val also sets it.
         */
        private int selectedPosition = -1;

        TopLocationShowsAdapter(List<GetAllRoutes.Datum> top_locations, Context context, SelectRoutesWithRateFragment routesFragment) {
            this.top_locations = top_locations;
            this.context = context;
            this.routesFragment = routesFragment;
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.top_location_list_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            myViewHolder.fromCity.setText(top_locations.get(i).getFromCity());
            myViewHolder.toCity.setText(top_locations.get(i).getToCity());
            // The match uses case-sensitive equals on both cities. A row that does not match stays
            // green only if it is the last selected or switched position.
            if(top_locations.get(i).getFromCity().equals(routesFragment.from_val)
                    &&top_locations.get(i).getToCity().equals(routesFragment.to_val))
            {
                selectedPosition = i;
            changeColor(myViewHolder, R.color.green_dark);}
            else{

                if (selectedPosition == i) {
                    changeColor(myViewHolder, R.color.green_dark);
                } else {
                    changeColor(myViewHolder, R.color.gray2);
                    // This runs after changeColor, whose check-icon filter is always green_dark,
                    // so the gray9 filter here replaces it for unselected rows.
                    myViewHolder.ivCheckLocation.setColorFilter(ContextCompat.getColor(context, R.color.gray9), PorterDuff.Mode.MULTIPLY);
                }
            }
            // Listeners are set again on every bind and read the adapter position at click time,
            // so a recycled holder acts on the row it currently shows.
            myViewHolder.ivSwitchLocation.setOnClickListener(v -> {
                onSwitchCity(myViewHolder, myViewHolder.getAdapterPosition());
            });

            myViewHolder.ivCheckLocation.setOnClickListener(v -> {
                onSelectCity(myViewHolder, myViewHolder.getAdapterPosition());
            });

        }

        /**
         * The color argument applies only to the two city texts; the check icon is always tinted
         * green_dark.
         */
        private void changeColor(MyViewHolder myViewHolder, int color) {
            myViewHolder.toCity.setTextColor(context.getColor(color));
            myViewHolder.fromCity.setTextColor(context.getColor(color));
            myViewHolder.ivCheckLocation.setColorFilter(ContextCompat.getColor(context, R.color.green_dark), PorterDuff.Mode.MULTIPLY);
        }

        /**
         * Copies the row into the fragment's labels and fields and redraws so only this row is
         * highlighted. It then returns to the caller at once, without a new route request.
         */
        private void onSelectCity(MyViewHolder myViewHolder, int position) {
            String fromCity = top_locations.get(position).getFromCity();
            String toCity = top_locations.get(position).getToCity();
            selectedPosition = position;
            routesFragment.tvFrom.setText(fromCity);
            routesFragment.tvTo.setText(toCity);
            routesFragment.from_val=fromCity;
            routesFragment.to_val=toCity;
            notifyDataSetChanged();
            routesFragment.backtoPrevious(fromCity,toCity);
        }

        /**
         * Swaps the cities inside the shared item itself, so the reversal persists across rebinds.
         * For example, row A→B becomes B→A, the labels read from B to A, and the row is
         * highlighted. Unlike the fragment's switchCity, this neither requests routes nor returns.
         */
        private void onSwitchCity(MyViewHolder myViewHolder, int position) {
            String fromCity = top_locations.get(position).getFromCity();
            String toCity = top_locations.get(position).getToCity();
            top_locations.get(position).setFromCity(toCity);
            top_locations.get(position).setToCity(fromCity);
            selectedPosition = position;
            routesFragment.tvFrom.setText(toCity);
            routesFragment.tvTo.setText(fromCity);
            routesFragment.from_val=toCity;
            routesFragment.to_val=fromCity;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Equals the list size, which is 0 when the list is empty; the list itself is never
            // null because the fragment creates it at construction.
            return top_locations.size() > 0 ? top_locations.size() : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.from_city)
            TextView fromCity;
            @BindView(R.id.iv_switch_location)
            ImageView ivSwitchLocation;
            @BindView(R.id.to_city)
            TextView toCity;
            @BindView(R.id.iv_check_location)
            ImageView ivCheckLocation;
            @BindView(R.id.ll_top)
            LinearLayout llTop;
            @BindView(R.id.rl_top)
            RelativeLayout rlTop;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; resultCallback checks recyclerView so late responses do nothing.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_switch_location, R.id.ll_from, R.id.ll_to})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_location:
                switchCity();
                break;
            case R.id.ll_from:
                // The same Bundle instance is passed to each picker launch, with "from_to" telling
                // it which side to fill.
                bundle.putString("from_to","from");
                FragmentFactory.addFragment((BaseActivity) getActivity(), CitiesFragment.getInstance(bundle));
                break;
            case R.id.ll_to:
                // The drop picker opens only after the pickup label no longer shows its
                // placeholder text.
                if (tvFrom.getText().toString().equalsIgnoreCase(getString(R.string.enter_pickup_city))) {
                    CommonFunction.showToast(getContext(),getString(R.string.please_select_pickup_loc));
                } else {
                    bundle.putString("from_to","to");
                    FragmentFactory.addFragment((BaseActivity) getActivity(), CitiesFragment.getInstance(bundle));
                }
                break;
        }
    }

    /**
     * Needs both labels off their placeholders, then swaps the labels and fields and requests
     * routes for the reversed pair. The icon alternates between two targets: from 0 it animates to
     * 360, then to 180, then back to 360. If the new to_val is longer than two characters, the
     * callback then returns to the caller.
     */
    private void switchCity() {
        String from = tvFrom.getText().toString();
        String to = tvTo.getText().toString();
        if (from.equals(getString(R.string.enter_pickup_city)) || to.equals(getString(R.string.enter_drop_city))) {
            CommonFunction.showToast(getContext(),getString(R.string.please_select_drop_loc));
            return;
        }
        from_val = to;
        to_val = from;
        tvFrom.setText(from_val);
        tvTo.setText(to_val);
        if (ivSwitchLocation.getRotation() == 360f) {
            ivSwitchLocation.animate().rotation(180).start();
        } else {
            ivSwitchLocation.animate().rotation(360).start();
        }

        UserServiceHandler.getInstance().Getallroutes(tvFrom.getText().toString(),tvTo.getText().toString(),resultCallback);
    }
}
