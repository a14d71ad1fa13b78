/*
 * Shows the shared Cons.downloadlist through a DownloadInfoArrayAdapter kept in Cons.dow, and
 * offers downloadcomplete so code on any thread can refresh that list. The fragment also keeps its
 * ListView and the application context in static fields.
 */
package com.belvalix.video;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

public class FragmentTab2 extends SherlockFragment {
	public static ListView listView = null;
	public static Context baseContext;
	/**
	 * Posts the refresh to the main looper because adapter changes have to run on the UI thread.
	 * The exception is swallowed, so a call made before onCreateView has set Cons.dow has no
	 * visible effect.
	 */
	public static void downloadcomplete() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
	            	Runnable myRunnable = new Runnable() {
		             @Override  
		             public void run() {
		            	try{
		            		Cons.dow.notifyDataSetChanged();
		            	}catch(Exception e){}
		            }  
		      };
		      	mainHandler.post(myRunnable);
	}
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        	View rootView = inflater.inflate(R.layout.fragmenttab2,
       	container, false);
        	listView = (ListView) rootView.findViewById(R.id.listofdownload);
        	baseContext = this.getActivity().getApplicationContext();
        	// Built again on each view creation, so afterwards Cons.dow refers to the adapter of
        	// the newest view.
        	Cons.dow = new DownloadInfoArrayAdapter(getActivity(),R.id.listofdownload, Cons.downloadlist);
        	listView.setAdapter(Cons.dow);
        return rootView;
    }
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}
    
}
