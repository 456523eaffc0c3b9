package com.driver.mobility.paya.utilities;

import android.content.Context;
import android.util.AttributeSet;

import com.driver.mobility.paya.utils.StarsRatingBar;

/**
 * The star bar of the trip pages, which also shows a rating given in code: setCurrentRate stores
 * it and refreshStars redraws the stars.
 */
public class StarsRatingBarTripDetail extends StarsRatingBar {

    public StarsRatingBarTripDetail(Context context) {
        super(context);
    }

    public StarsRatingBarTripDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentRate(float rate) {
        rating = rate;
    }

    public void refreshStars() {
        invalidate();
    }
}
