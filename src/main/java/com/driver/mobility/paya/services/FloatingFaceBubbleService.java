/*
 * Shows the app icon as a draggable overlay bubble above other apps, and when it is tapped,
 * removes it, stops the service and opens an activity. onCreate adds the view to the window
 * manager, and onStartCommand records a status extra that the click handler reads later, picking
 * MainActivity when it is "bg" and HomeActivity otherwise. The touch listener moves the bubble
 * with the finger and returns false for most events so the view's own click handling still runs,
 * but a release beyond the touch slop is consumed so a drag is not taken as a tap.
 */
package com.driver.mobility.paya.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.activity.HomeActivity;
import com.driver.mobility.paya.activity.MainActivity;

public class FloatingFaceBubbleService extends Service {
    private WindowManager windowManager;
    private ImageView floatingFaceBubble;
    /**
     * Holds the last status extra given to onStartCommand. It is null until an intent carries one,
     * and a later start without the extra leaves it unchanged.
     */
    private String status;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extra is read only when present, so a restart with a null intent keeps the previous
        // status.
        if(intent!=null&&intent.getExtras()!=null&&intent.getExtras().containsKey("status")){
            status=intent.getStringExtra("status");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate() {
        super.onCreate();
        floatingFaceBubble = new ImageView(this);

        floatingFaceBubble.setImageResource(R.mipmap.app_new_icon);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);


        // API 26 and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps, and
        // earlier releases use TYPE_SYSTEM_ALERT.
        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // The window wraps the icon's size and takes no key focus, so input still reaches the app
        // below. The translucent format lets the icon's transparent areas show through.
        final WindowManager.LayoutParams myParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // With top-left gravity, x and y are pixel offsets from the screen's top-left corner, so
        // the bubble starts at the left edge, 100 pixels down.
        myParams.gravity = Gravity.LEFT | Gravity.TOP;
        myParams.x = 0;
        myParams.y = 100;

        windowManager.addView(floatingFaceBubble, myParams);

        try {
            floatingFaceBubble.setOnTouchListener(new View.OnTouchListener() {
                // This is the same LayoutParams object the view was added with, so changing its x
                // and y and passing it to updateViewLayout moves the on-screen window.
                WindowManager.LayoutParams paramsT = myParams;
                private long touchStartTime = 0;
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Long press without movement: let the click/long-click handling take over
                    if (System.currentTimeMillis() - touchStartTime > ViewConfiguration.getLongPressTimeout() && initialTouchX == event.getX()) {
                        return false;
                    }

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Records where the gesture began, both the window's position and the
                            // finger's raw screen position, so each later move is measured as an
                            // offset from this start.
                            touchStartTime = System.currentTimeMillis();
                            initialX = paramsT.x;
                            initialY = paramsT.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Touch slop is the platform's pixel distance below which movement
                            // still counts as a tap. For example, with a slop of 16, a finger that
                            // ends 10 px from where it went down still produces a click.
                            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                            if (Math.abs(event.getRawX() - initialTouchX) > slop
                                    || Math.abs(event.getRawY() - initialTouchY) > slop) {
                                // A drag ends here; consume the up so it is not taken as a click.
                                v.setPressed(false);
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Moves the window by the finger's total travel since the down event.
                            // For example, with start x 0, down at raw x 40 and a move to raw x
                            // 100, the new x is 0 + 60 = 60.
                            paramsT.x = initialX + (int) (event.getRawX() - initialTouchX);
                            paramsT.y = initialY + (int) (event.getRawY() - initialTouchY);
                            windowManager.updateViewLayout(v, paramsT);
                            break;
                    }
                    // Returning false passes the event on to the view's own handling, which is
                    // what lets the click listener fire.
                    return false;
                }
            });

            try {
                floatingFaceBubble.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The overlay is removed before stopping because this class removes it
                        // nowhere else, so otherwise it would stay on screen.
                        windowManager.removeView(floatingFaceBubble);
                        stopSelf();
                        if(status!=null&&status.equals("bg")) {
                            Log.d("status", "ii");
                            Intent dialogIntent = new Intent(FloatingFaceBubbleService.this, MainActivity.class);
                            // Starting an activity from a service context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dialogIntent);
                        }
                        else{
                            Intent intent = new Intent(FloatingFaceBubbleService.this, HomeActivity.class);
                            // Used together with NEW_TASK, RESET_TASK_IF_NEEDED brings the app's
                            // task forward in the same way a launcher does.
                            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }

                    }
                });
            }
            catch (Exception e)
            {
                // A failure while attaching the click listener is only printed, which leaves the
                // bubble draggable but inert.
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
