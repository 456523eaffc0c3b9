/*
 * Steps an integer shown in a TextView by a fixed amount on a tap, or repeatedly while a press is
 * held. A long click sets one of the outer object's two flags and starts a Runnable that adds the
 * step and reposts itself every 10 ms, about 100 steps a second. The touch listener clears both
 * flags on release or cancel, which ends the loop. Negative steps never let the shown value stay
 * below 0.
 */
package com.driver.mobility.paya.handlers.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class PriceIncrementClick {


    Boolean mAutoIncrement = false;
    Boolean mAutoDecrement = false;


    public class PriceIncrementClickHendler implements View.OnClickListener,
            View.OnLongClickListener, View.OnTouchListener {

        /**
         * Bound to the looper of the thread that builds the handler, so every repeated update runs
         * on that thread.
         */
        private Handler repeatUpdateHandler = new Handler();

        private TextView resultView;
        private int incrementValue;

        public PriceIncrementClickHendler(TextView resultView, int incrementValue) {
            this.resultView = resultView;
            this.incrementValue = incrementValue;
        }

        @Override
        public void onClick(View v) {
            // Example: text "3" with step -5 gives -2, which is then reset to "0"; text that is
            // not an integer makes parseInt throw.
            if (incrementValue > 0) {
                resultView.setText(String.valueOf(Integer.parseInt(resultView.getText().toString()) + incrementValue));
            } else {

                resultView.setText(String.valueOf(Integer.parseInt(resultView.getText().toString()) + incrementValue));
                if (Integer.parseInt(resultView.getText().toString()) < 0) {
                    resultView.setText(String.valueOf(0));
                }
            }
        }

        @Override
        public boolean onLongClick(View arg0) {
            // A step of 0 takes the decrement branch.
            if (incrementValue > 0)
                mAutoIncrement = true;
            else
                mAutoDecrement = true;
            repeatUpdateHandler.post(new RptUpdater());
            return false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the view's own touch handling run, which is what fires onClick
            // and onLongClick.
            if ((event.getAction() == MotionEvent.ACTION_UP || event
                    .getAction() == MotionEvent.ACTION_CANCEL)
                    && (mAutoIncrement || mAutoDecrement)) {
                mAutoIncrement = false;
                mAutoDecrement = false;
            }
            return false;
        }

        class RptUpdater implements Runnable {
            public void run() {
                if (mAutoIncrement) {
                    resultView.setText(String.valueOf(Integer.parseInt(resultView.getText().toString()) + incrementValue));
                    repeatUpdateHandler.postDelayed(
                            new RptUpdater(), 10);
                } else if (mAutoDecrement) {
                    resultView.setText(String.valueOf(Integer.parseInt(resultView.getText().toString()) + incrementValue));
                    // Going below 0 clears the flag, so the next posted run finds both flags false
                    // and the loop ends.
                    if (Integer.parseInt(resultView.getText().toString()) < 0) {
                        resultView.setText(String.valueOf(0));
                        mAutoDecrement = false;
                    }
                    repeatUpdateHandler.postDelayed(
                            new RptUpdater(), 10);
                }
            }
        }

    }
}
