/*
 * Receives the current page's snippet, page label and colour from a WebView's JavaScript and shows
 * that colour in the action bar, status bar and page-number label. showSnip and showPage only
 * store their values. setPageColor stores the colour and repaints, so the label shows whatever
 * showPage set before it.
 */
package com.calletia.moh.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.calletia.moh.R;

public class WebViewInterface {
    Activity activity;
    public String pageNo = null;
    /**
     * Grey default, used until the page reports a colour.
     */
    public String color = "#777777";
    public String snippet = null;
    String tempColor;
    public WebViewInterface(Activity ac){
        activity = ac;
    }
    @JavascriptInterface
    public void showSnip(String snip){
        snippet = snip;
    }
    @JavascriptInterface
    public void showPage(String page){
        pageNo = page;
    }
    @JavascriptInterface
    public void setPageColor(String c){
        // A JavaScript undefined arrives as the string "undefined". It is ignored, so the last
        // colour stays.
        if(!c.equals("undefined")) {
            color = c;
            changeBarColor();
        }
    }
    @JavascriptInterface
    public void sayHello(){
        Log.w("#(#()___>","hello");
    }
    public String getColor(){
        Log.w("#(#)_>>>>>>>>>>>>>>", color);
        return color;
    }
    /**
     * Color.parseColor throws on an unparseable string, and that is caught before any UI change.
     * The views are changed inside runOnUiThread because bridge calls come on a background thread.
     */
    public void changeBarColor(){
        try {

            tempColor = getColor();
            if(tempColor!=null){
                Log.w("KJFLKSD",tempColor);
            }
            final int barColor = Color.parseColor(tempColor);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getActionBar().setBackgroundDrawable(
                            new ColorDrawable(barColor)
                    );
                    // setStatusBarColor exists only from API 21 onward.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.getWindow().setStatusBarColor(barColor);
                    }
                    activity.invalidateOptionsMenu();
                    final TextView pageNoView = (TextView) activity.findViewById(R.id.pageNo);
                    if(pageNo!=null) {
                        try {
                            // A label of "page7" is shown as "7" on the bar colour.
                            pageNoView.setText(pageNo.replace("page", ""));
                            pageNoView.setBackground(new ColorDrawable(barColor));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
