/*
 * Lets a driver raise a dispute on a trip by picking one of five reasons or typing their own, then
 * sends it and reopens the trip's detail page. onCreate reads the trip from the arguments;
 * onCreateView builds the view, gives each option's row, circle and label the same click
 * behaviour, and fills the shared DisputeRequestModel with the trip's and the current user's ids.
 * Each pick highlights one circle, resets the other four and stores that reason's text as the
 * comment. Submit sends the model, then on success fetches the trip again by its id and replaces
 * this fragment with DriverTripDetailPage built from the fresh data.
 */
package com.driver.mobility.paya.fragment.trip.tripdetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.BaseActivity;
import com.driver.mobility.paya.bus.BackButtonEvent;
import com.driver.mobility.paya.bus.BackStackManager;
import com.driver.mobility.paya.common.operation.CommonFunction;
import com.driver.mobility.paya.fragment.BaseFragment;
import com.driver.mobility.paya.fragment.FragmentFactory;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.DisputeRequestModel;
import com.driver.mobility.paya.models.models.trip.TripDetail;
import com.driver.mobility.paya.models.models.trip.getTripDetail;
import com.driver.mobility.paya.services.web.common.ServerCallbackListener;
import com.driver.mobility.paya.services.web.handlers.TripServiceHandler;
import com.driver.mobility.paya.utilities.ui.CustomEditText;
import com.google.gson.JsonObject;

public class DisputeFragment extends BaseFragment {

    private View fragmentview;

    CustomEditText share_detail;
    /**
     * One model per fragment, filled in stages: ids and names when the view is built, the comment
     * on each pick, and the comment again at submit while the free-text field is showing.
     */
    DisputeRequestModel disputeRequestModel = new DisputeRequestModel();
    TextView txt1, txt2, txt3, txt4, txt0;
    ImageView img1, img2, img3, img4, img5;
    LinearLayout lay1, lay2, lay3, lay4, lay5;
    Button submit_btn;
    /**
     * The trip under dispute; set from the arguments in onCreate and swapped for the reloaded copy
     * after a successful submit, before it is passed on to the detail page.
     */
    getTripDetail tripDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The "paya_id" key holds the whole trip object, not just its id; the success path
            // below stores the reloaded trip under the same key for the detail page.
            tripDetail = (getTripDetail) bundle.getSerializable("paya_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing the fullscreen flag brings the status bar back while this screen is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fragmentview = inflater.inflate(R.layout.dispute_layout, container, false);

        // Resets a shared BackStackManager field, then enables its bottom back control for this
        // view.
        BackStackManager.send_new = 0;
        BackStackManager.enableBottomBack((BaseActivity) getActivity(), fragmentview);

        // Five options, numbered 0 to 4 on the labels but 1 to 5 on the circles and rows: txt0
        // goes with img1 and lay1, txt1 with img2 and lay2, and so on up to txt4 with img5 and
        // lay5.
        txt0 = (TextView) fragmentview.findViewById(R.id.txt0);
        txt1 = (TextView) fragmentview.findViewById(R.id.txt1);
        txt2 = (TextView) fragmentview.findViewById(R.id.txt2);
        txt3 = (TextView) fragmentview.findViewById(R.id.txt3);
        txt4 = (TextView) fragmentview.findViewById(R.id.txt4);


        img1 = (ImageView) fragmentview.findViewById(R.id.img1);
        img2 = (ImageView) fragmentview.findViewById(R.id.img2);
        img3 = (ImageView) fragmentview.findViewById(R.id.img3);
        img4 = (ImageView) fragmentview.findViewById(R.id.img4);
        img5 = (ImageView) fragmentview.findViewById(R.id.img5);

        lay1 = (LinearLayout) fragmentview.findViewById(R.id.lay1);
        lay2 = (LinearLayout) fragmentview.findViewById(R.id.lay2);
        lay3 = (LinearLayout) fragmentview.findViewById(R.id.lay3);
        lay4 = (LinearLayout) fragmentview.findViewById(R.id.lay4);
        lay5 = (LinearLayout) fragmentview.findViewById(R.id.lay5);

        submit_btn = (Button) fragmentview.findViewById(R.id.submit_btn);
        share_detail = (CustomEditText) fragmentview.findViewById(R.id.share_detail);


        // Each option has three click targets, its row, its circle and its label, with the same
        // handler body, so a tap anywhere on it gives the same result; a change to one of the
        // three must be copied to the other two.
        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no stored selected index; the circles alone show the choice, and
                // setting all five drawables on every tap is what keeps at most one of them pink.
                img1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                // Hiding the free-text field matters at submit: submit reads that field only while
                // it is visible, so hiding it keeps this preset comment.
                share_detail.setVisibility(View.GONE);

                // The comment sent is the label's displayed text, not an option number.
                disputeRequestModel.setComments(txt0.getText().toString());
            }
        });
        // Same as the row handler above, so a tap on the first circle selects the first option.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));

                disputeRequestModel.setComments(txt0.getText().toString());
                share_detail.setVisibility(View.GONE);
            }
        });

        // Same again for the first label.
        txt0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img1.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                share_detail.setVisibility(View.GONE);
                disputeRequestModel.setComments(txt0.getText().toString());

            }
        });
        // Second option: img2 turns pink and txt1's text becomes the comment.
        lay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                share_detail.setVisibility(View.GONE);
                disputeRequestModel.setComments(txt1.getText().toString());

            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                share_detail.setVisibility(View.GONE);
                disputeRequestModel.setComments(txt1.getText().toString());

            }
        });


        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img2.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                share_detail.setVisibility(View.GONE);
                disputeRequestModel.setComments(txt1.getText().toString());

            }
        });

        // Third option: img3 turns pink and txt2's text becomes the comment.
        lay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                share_detail.setVisibility(View.GONE);
                disputeRequestModel.setComments(txt2.getText().toString());

            }
        });

        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                share_detail.setVisibility(View.GONE);

                disputeRequestModel.setComments(txt2.getText().toString());

            }
        });

        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img3.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                share_detail.setVisibility(View.GONE);
                disputeRequestModel.setComments(txt2.getText().toString());

            }
        });

        // Fourth option: img4 turns pink and txt3's text becomes the comment.
        lay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                share_detail.setVisibility(View.GONE);
                disputeRequestModel.setComments(txt3.getText().toString());

            }
        });

        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                share_detail.setVisibility(View.GONE);
                disputeRequestModel.setComments(txt3.getText().toString());

            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img4.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img5.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                // Here the comment is set before the field is hidden; the order has no effect,
                // since both finish before submit can run.
                disputeRequestModel.setComments(txt3.getText().toString());
                share_detail.setVisibility(View.GONE);

            }
        });


        lay5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fifth option shows the free-text field; submit sends the text typed in it.
                share_detail.setVisibility(View.VISIBLE);
                img5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                // Captures only what the field holds at the moment of the tap; text typed
                // afterwards reaches the model through the visibility check in the submit handler.
                disputeRequestModel.setComments(share_detail.getText().toString());

            }
        });

        // The fifth option's circle and label repeat the row's handler, so any of the three shows
        // the free-text field.
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_detail.setVisibility(View.VISIBLE);
                img5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                disputeRequestModel.setComments(share_detail.getText().toString());

            }
        });


        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_detail.setVisibility(View.VISIBLE);
                img5.setImageDrawable(getResources().getDrawable(R.drawable.circl_pink));
                img2.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img1.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img3.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                img4.setImageDrawable(getResources().getDrawable(R.drawable.unselect_lang_bg));
                disputeRequestModel.setComments(share_detail.getText().toString());

            }
        });


        // Copied once, before any tap, from the trip read in onCreate, so the fragment must be
        // given arguments holding a trip under "paya_id" before its view is built.
        disputeRequestModel.setPaya_id(tripDetail.getPaya_id());
        disputeRequestModel.setCurrent_status(tripDetail.getTrip_status());
        disputeRequestModel.setTrip_assign_to(tripDetail.getAssign_to());
        disputeRequestModel.setTrip_driver_id(tripDetail.getDriver_id());
        disputeRequestModel.setTrip_onwer(tripDetail.getOwner_id());
        disputeRequestModel.setTrip_vehicle_id(tripDetail.getVehicle_id());
        // The dispute is recorded as raised by the signed-in user, whose id and profile name come
        // from the application object.
        disputeRequestModel.setWho_raised(PayaApplication.getApp().getCurrentUser().getId());
        disputeRequestModel.setName(PayaApplication.getApp().getCurrentUser().getProfile().getName());

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: pick option five and type text, then tap option two; the field is
                // hidden, so the comment stays option two's label. Tap option five again and the
                // typed text, still in the field, is what gets sent.
                if (share_detail.getVisibility() == View.VISIBLE) {
                    disputeRequestModel.setComments(share_detail.getText().toString());
                }
                // With no option picked, no comment has been set on the model, and it is sent that
                // way.
                TripServiceHandler.getInstance().RequestDispute(disputeRequestModel, new ServerCallbackListener() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // Reload the trip and go back to its detail page
                        TripServiceHandler.getInstance().getTripByPayaId(tripDetail.getPaya_id(), new ServerCallbackListener() {
                            @Override
                            public void onSuccess(JsonObject data) {
                                // The response's "data" object is mapped to TripDetail, and the
                                // first entry of its trip list is taken as this trip, so get(0)
                                // expects at least one entry.
                                JsonObject jsonObject = data.get("data").getAsJsonObject();

                                TripDetail tripDetailObj = CommonFunction.getObjectFromJSON(jsonObject, TripDetail.class);

                                // Replaces the field so the detail page gets the trip as it is
                                // after the dispute, not the copy this screen opened with.
                                tripDetail = (getTripDetail) tripDetailObj.getTriplist().get(0);

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("paya_id", tripDetail);
                                DriverTripDetailPage fragment = new DriverTripDetailPage();
                                fragment.setArguments(bundle);
                                // Replaces this fragment, so the dispute form is left behind once
                                // the new page opens.
                                FragmentFactory.replaceFragment((BaseActivity) getActivity(), fragment);
                            }

                            // If the reload fails nothing happens: the dispute has already been
                            // accepted, yet the form stays on screen.
                            @Override
                            public void onFailure(String errorMessage) {
                            }
                        });

                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // A failed dispute request is only logged; the form stays open with the
                        // chosen option and any typed text, so the driver can submit again.
                        Log.v("disputeRequestModel_fal", errorMessage);
                    }
                });
            }
        });

        return fragmentview;

    }

    /**
     * Creates the fragment with the given arguments; a null bundle leaves it with none, so
     * onCreate does not set tripDetail.
     */
    public static BaseFragment getInstance(Bundle bundle) {
        BaseFragment baseFragment = new DisputeFragment();
        if (bundle != null) {
            baseFragment.setArguments(bundle);
        }
        return baseFragment;
    }

    /**
     * Back-button events get no handling of their own here.
     */
    @Override
    public void onBackButtonClick(BackButtonEvent event) {

    }


 /**
  * Returning to this fragment from the back stack does not reload or reset it.
  */
 @Override
    public void onFragmentPopStackBack(Bundle argumentBundle) {

    }
}
