package com.driver.mobility.paya.handlers.ui;

/**
 * Callback invoked when a back operation is done.
 */
public interface BackButtonHandler {
     /**
      * Takes no arguments, so implementers must already hold any state they need.
      */
     void onBackOperationDone();
}
