/*
 * Shows the files in the VideoDownloaded folder on external storage as a tappable list, and lets
 * the user play or delete each one. The list, its adapter and the folder path are static. This
 * lets the static downloadcomplete rescan from any thread, but only after onCreateView has created
 * them. mp3select refills the shared name list from disk, and callers then call
 * notifyDataSetChanged. Tapping a row opens a two-item dialog that either hands the file to a
 * video viewer or deletes it and rescans.
 */
package com.belvalix.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class FragmentTab3 extends SherlockFragment {

	static ListView listdownloadsongs;
	static ArrayList<String> arry;
	static ArrayAdapter<String> adapter;
	static Context con;
	/**
	 * Built once when the class loads; every scan, play URI and delete resolves file names against
	 * this folder.
	 */
	static String MEDIA_PATH = Environment.getExternalStorageDirectory() + "/VideoDownloaded";
		
	/**
	 * Posts the rescan to the main looper, so a caller on a worker thread can trigger it while the
	 * adapter is notified only on the UI thread. Any exception is caught and dropped, so a call
	 * made before onCreateView has set arry and adapter leaves the list unchanged.
	 */
	public static void downloadcomplete() {
		Handler handler1 = new Handler(Looper.getMainLooper());
		handler1.post(new Runnable() {
			public void run() {
				try {
					mp3select();
					adapter.notifyDataSetChanged();
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Rebuilds arry in place rather than replacing it, because the adapter wraps this same list
	 * object. A missing folder, a path that is not a directory, or a null listing leaves the list
	 * empty.
	 */
	public static void mp3select() {

		arry.clear();

		File songDir = new File(MEDIA_PATH);
		if (songDir.isDirectory()) {

			File[] listFiles = songDir.listFiles();

			// c starts at the last index, or at -1 when the listing is null so the loop is
			// skipped. With three files a, b, c in listing order, c starts at 2 and names are
			// added as c, b, a.
			int c = listFiles == null ? -1 : listFiles.length - 1;

			// newest entries last on disk, listed first here
			while (c != -1)
				arry.add(listFiles[c--].getName());

		}
	}

	/**
	 * Deletes depth-first: children are removed before their parent, because File.delete fails on
	 * a directory that still has entries. A failed file delete is only logged, and the result of
	 * the final delete of fileOrDirectory is ignored.
	 */
	void DeleteRecursive(File fileOrDirectory) {
		Log.d("DeleteRecursive", "DELETEPREVIOUS TOP" + fileOrDirectory.getPath());

		if (fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			for (int i = 0; i < children.length; i++) {
				File child = new File(fileOrDirectory, children[i]);

				if (child.isDirectory()) {
					Log.d("DeleteRecursive", "Recursive Call" + child.getPath());
					DeleteRecursive(child);
				}

				else {
					Log.d("DeleteRecursive", "Delete File" + child.getPath());
					boolean b = child.delete();

					if (b == false) {
						Log.d("DeleteRecursive", "DELETE FAIL");
					}
				}

			}

		}

		fileOrDirectory.delete();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View thisScreenView=inflater.inflate(R.layout.fragmenttab3, container, false);
		
		// A fresh list is created each time the view is built, and mp3select fills it before the
		// adapter wraps it.
		arry = new ArrayList<String>();

		mp3select();

		listdownloadsongs = (ListView) thisScreenView.findViewById(R.id.listviewdownloaded);
		adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, arry);
				
		// Auto-notify covers only the adapter's own add and remove calls. mp3select edits arry
		// directly, so each rescan still needs an explicit notifyDataSetChanged.
		adapter.setNotifyOnChange(true);
		con = getActivity();
		listdownloadsongs.setAdapter(adapter);
		// A zero cache color hint keeps the list background visible while scrolling.
		listdownloadsongs.setCacheColorHint(0);

		listdownloadsongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView arg0, View arg1, int position,long arg3) {

				final String names[] = { "Play", "Delete Video" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle("Settings")
						.setItems(names, new DialogInterface.OnClickListener() {
							// Read once, when the dialog listener is built, so the chosen name
							// stays fixed even if the list is rescanned before the user picks an
							// option.
							String fileName = listdownloadsongs
									.getItemAtPosition(position).toString();

							// The 'which' argument contains the index
							// position
							// of the selected item
							public void onClick(DialogInterface dialog,
									int which) {

								Uri myUri = Uri.parse("file://" + MEDIA_PATH + "/" + fileName);
								File file = new File(MEDIA_PATH, fileName);
								Log.d("nn", String.valueOf(which));
								// which is the index into names: 0 plays the file and 1 deletes
								// it.
								if (which == 0) {
									Log.d("play", "play");

									String sname = listdownloadsongs
											.getItemAtPosition(position)
											.toString();

									Intent playvideo = new Intent(Intent.ACTION_VIEW, myUri);
									playvideo.setDataAndType(myUri, "video/*");
									startActivity(playvideo);
									
									
								} else if (which == 1) {
									Log.d("delete", "delete");
									
									// File.delete reports failure by returning false rather than
									// throwing, so a file that could not be deleted is listed
									// again by the rescan below.
									try {
										file.delete();
									} catch (Exception e) {

									}
									mp3select();
									getActivity().runOnUiThread(new Runnable() {
										public void run() {
											adapter.notifyDataSetChanged();
											AdView adView = (AdView)thisScreenView.findViewById(R.id.adView);
											AdRequest adRequest = new AdRequest.Builder().build();
											adView.loadAd(adRequest);
										}
									});
									AdView adView = (AdView)thisScreenView.findViewById(R.id.adView);
									AdRequest adRequest = new AdRequest.Builder().build();
									adView.loadAd(adRequest);
								}
								
								AdView adView = (AdView)thisScreenView.findViewById(R.id.adView);
								AdRequest adRequest = new AdRequest.Builder().build();
								adView.loadAd(adRequest);
								
							}
						});
				builder.create();
				builder.show();

			}
		});
		
		
		// Requests a banner ad for this tab's ad view each time the view is created.
		AdView adView = (AdView)thisScreenView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		return thisScreenView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.setUserVisibleHint(true);
	}
	
	class FileExtensionFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
		return (name.endsWith(".mp4") || name.endsWith(".flv")
				|| name.endsWith(".3gpp") || name.endsWith(".3gpp")
				|| name.endsWith(".3gpp") || name.endsWith(".3gpp") || name
				.endsWith(".3gpp"));
		}
	}

}
