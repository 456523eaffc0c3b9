package com.driver.mobility.paya.handlers.ui;

import android.os.Bundle;

/**
 * The Fragment stack back handler is called when a fragment is popped from the back stack.
 */
public interface FragmentStackBackHandler {
     /**
      * The bundle is passed on as given; nothing here checks it for null.
      */
     void onFragmentPopStackBack(Bundle bundle);
}
