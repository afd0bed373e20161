/*
 * Handles Pushbots broadcasts. When a notification is opened, it reads the book name and category
 * from the payload map and, if MainActivity is not active, starts InstantBookDownload with them.
 * When a notification arrives, it only logs the message, and falls back to starting MainActivity
 * if the payload cannot be read. Activities are started in a new task from the Pushbots
 * application context. Exceptions are caught and printed, so none escapes onReceive.
 */
package com.calletia.moh.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calletia.moh.InstantBookDownload;
import com.calletia.moh.MainActivity;
import com.pushbots.push.Pushbots;

import java.util.HashMap;

public class CustomHandler extends BroadcastReceiver {
    private static final String TAG = "customPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action throws on equals, and the outer catch absorbs that.
        String action = intent.getAction();
        try {
            //Notification opened
            if (action.equals("com.pushbots.MSG_OPENED")) {
                HashMap<?, ?> PushdataOpen = (HashMap<?, ?>) intent.getExtras().get(
                        "com.pushbots.MSG_OPEN");

                Log.w(TAG, "User clicked notification with Message: " + PushdataOpen.get("message"));

                //Custom Actions
                String bookName = PushdataOpen.get("BOOK").toString();
                // A missing BOOK or CATEGORY key makes toString throw, and the outer catch absorbs
                // it, so nothing is launched.
                String bookCategory = PushdataOpen.get("CATEGORY").toString();
                if(!MainActivity.isActive()) {

                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.setClass(Pushbots.getInstance().appContext, InstantBookDownload.class);
                    i.putExtra("BOOK_NAME", bookName);
                    i.putExtra("BOOK_CATEGORY", bookCategory);
                    // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                    // non-activity context like this one.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Pushbots.getInstance().appContext.startActivity(i);
                }
            }

            //Receive notification
            else if (action.equals("com.pushbots.MSG_RECEIVE")) {

                try {
                    HashMap<?, ?> Pushdata = (HashMap<?, ?>) intent.getExtras().get(
                            "com.pushbots.MSG_RECEIVE");
                    Log.w(TAG,
                            "User Received notification with Message: "
                                    + Pushdata.get("message"));

                }catch (Exception e){
                    if(!MainActivity.isActive()) {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.setClass(Pushbots.getInstance().appContext, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Pushbots.getInstance().appContext.startActivity(i);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
