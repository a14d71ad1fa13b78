/*
 * Static fields shared across the app's screens and tasks: album and song lists, the list
 * adapters, the download manager, preferences and a song-name view. Download tasks and the
 * download service read and update these fields directly, so every component sees the same
 * instances.
 */
package com.belvalix.video;

import android.app.DownloadManager;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;

public class Cons {

	public static ArrayList<categorydetail> listAlbums = new ArrayList<categorydetail>();
	public static ArrayList<Songdetail> listAlbumsserver2 = new ArrayList<Songdetail>();
	public static ArrayList<Songdetail> listAlbumsserver3 = new ArrayList<Songdetail>();
	public static ArrayList<Songdetail> listAlbumsserver4 = new ArrayList<Songdetail>();
	public static ArrayList<Songdetail> listAlbumsserver5 = new ArrayList<Songdetail>();
	public static ArrayList<Songdetail> playerList = new ArrayList<Songdetail>();
	public static SongsListBaseAdapter adapter;
	public static Boolean isbool=true;
	public static DownloadManager downloadManager;	
	public static String songname=new String();
	public static SharedPreferences  preferenceManager;
	public static TextView txtsongname;	
	public static DownloadInfoArrayAdapter dow;
	/**
	 * Download rows shown by the download list adapter; each DownloadFileAsync appends one entry
	 * when it hands its URL to DownloadService.
	 */
	public static ArrayList<DownloadInfo1> downloadlist=new ArrayList<DownloadInfo1>();
	/**
	 * Incremented once by each DownloadFileAsync background run, only on API levels above 9.
	 */
	public static int download=0; 
	public static Boolean isload=true;
}
