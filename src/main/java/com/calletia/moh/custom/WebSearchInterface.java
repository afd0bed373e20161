/*
 * Carries search results from a WebView's JavaScript into a native ListView. The page passes a
 * JSON array string to populate, which turns it into SearchResultItems and then sets a new adapter
 * on the list from the UI thread.
 */
package com.calletia.moh.custom;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSearchInterface {
    Context c;
    /**
     * Set to true only after every entry of a populate call has parsed.
     */
    public boolean isDataSet = false;
    JSONArray array;
    public ArrayList<SearchResultItem> searchList;
    ListView listView;
    public WebSearchInterface(Context c,ListView lis){
        this.c = c;
        listView = lis;
    }

    @JavascriptInterface
    public void populate(String j){
        Log.w("DFD",j);
        try {
            array = new JSONArray(j);
            searchList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject result = array.getJSONObject(i);
                Log.w(")(#*)#(++++____>",result.toString());
                SearchResultItem item = new SearchResultItem();
                // Each entry needs sectionID and caption, and a sectionID of "page12" becomes page
                // "12". A missing key throws JSONException, which ends the call with searchList
                // partly filled and the list left unchanged.
                item.page = result.getString("sectionID").replace("page","");
                item.snippet = result.getString("caption");
                searchList.add(item);
            }
            isDataSet =true;
            // JavaScript bridge calls arrive off the UI thread, so the adapter is set through post
            // on the list's own thread.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    populateListView();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w(")(#*)#(++++____>",e.getMessage());
        }

    }
    private void populateListView() {
        try{
            SearchResultArrayAdapter arrayAdapter = new SearchResultArrayAdapter(c,searchList);
            listView.setAdapter(arrayAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
