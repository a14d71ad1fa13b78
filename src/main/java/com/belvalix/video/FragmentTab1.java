/*
 * Searches a video site page by page, scrapes the result blocks out of the returned HTML into the
 * shared Cons.listAlbums list shown in a ListView, and on a tap fetches the chosen video's page to
 * pull out a stream address. The search text goes into Cons.songname. The task AsyncTask downloads
 * the search page for the current page number and splits it into blocks, which its onPostExecute
 * parses in pairs into categorydetail items. A tap runs DownloadFileAsync1, which refills the
 * static songlist with at most one MP4 VideoStream and offers it in a dialog that either opens
 * VideoViewActivity or hands the stream to DownloadFileAsync, depending on Cons.isbool. Searches,
 * taps and view creation each also request a banner ad.
 */
package com.belvalix.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class FragmentTab1 extends SherlockFragment{
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitial;
	String songname;
	public String[] arrayOfsize;
	Button btngo,loadmore;
	ListView listView = null;
	int page = 1;
	/**
	 * Static and shared: each DownloadFileAsync1 run clears and refills it, and the choice dialog
	 * reads it by index, so a later run replaces the choices of an earlier one.
	 */
	public static ArrayList<VideoStream> songlist = new ArrayList<VideoStream>();
	public static ImageLoader imageLoader;
	public static DisplayImageOptions optionsItems;
	private static String downloadUrl1;
	static {
		System.getProperty("line.separator");
	}
	private static final Pattern commaPattern = Pattern.compile(",");
	/**
	 * Puts separator between neighbouring parts, e.g. {"a","b","c"} with "-" gives "a-b-c"; an
	 * empty array gives null rather than an empty string.
	 */
	private static String combine(String[] parts, String separator) {
	    int i = parts.length;
	    switch (i) {
	    case 0:
	        return null;
	    }
	    StringBuilder stringbuilder = new StringBuilder();
	    stringbuilder.append(parts[0]);
	    for (int j = 1; j < i; j++)
	        stringbuilder.append(separator).append(parts[j]);
	    return stringbuilder.toString();
	}
	
	/**
	 * Mixes numeric char codes with char literals; cleanFilename replaces every one of them with
	 * '_'.
	 */
	private static final char[] ILLEGAL_FILENAME_CHARACTERS = { 47, 10, '\r',
        9, 0, '\f', '`', '?', '*', 92, '<', '>', '|', '"', ':' };
	/**
	 * Sends a GET with a desktop browser User-Agent and streams the body into destination,
	 * deleting any existing file first. With no entity or a status other than 200 it returns
	 * without touching destination. Progress goes to standard output in 10 percent steps.
	 */
	public static void downloadWithHttpClient(String url, File destination) throws Throwable {
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.65 Safari/537.36");
            System.out.println("Executing " + httpGet.getURI());
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            System.out.println("status code=" + response.getStatusLine().getStatusCode());
            if (entity == null || response.getStatusLine().getStatusCode() != 200 ) {
                return;
            }
            
            // A double, so total / length below is a fraction; an unknown or non-positive length
            // becomes 1, so the percentage then exceeds 100 on the first read and every chunk
            // prints a line.
            double length = entity.getContentLength();
            if (length <= 0) {
                length = 1;
            }
            
            InputStream is = entity.getContent();
            
            System.out.println("Writing " + commaFormatNoPrecision.format(length) + " bytes to " + destination);
            if (destination.exists()) {
                destination.delete();
            }
            FileOutputStream fos = new FileOutputStream(destination);
            
            try {
                byte[] buffer = new byte[2048];
                double total = 0;
                int count;
                // The first line prints once 10 percent has arrived. Example: with length 10000,
                // the first 2048-byte read gives pct 20, prints "10%" and moves lastPct to 20; at
                // most one line prints per read, so a jump past several thresholds is reported
                // over the following reads.
                int lastPct = 10;
                long lastMsec = System.currentTimeMillis();
                while ((count = is.read(buffer)) != -1 ) {
                    total += count;
                    int pct = (int)(100 * (total / length));
                    if (pct >= lastPct) {
                        System.out.println(lastPct + "% (" + (int)(total / 1024 / ((System.currentTimeMillis() - lastMsec) / 1000)) + "KB/s)");
                        lastPct += 10;
                    }
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                System.out.println("Done");
            } finally {
                fos.close();
            }
        }
	
	/**
	 * Reads the whole stream as text in the given encoding, 1024 chars at a time, and closes the
	 * stream on both the normal and the exception path.
	 */
	private static String getStringFromInputStream(String encoding, InputStream is)
			throws UnsupportedEncodingException, IOException {
		StringWriter writer = new StringWriter();
		char[] buffer = new char[1024];
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
			is.close();
			return writer.toString();
		} finally {
			is.close();
		}
	}
	
	private void initImageLoader() {
	}
	private static final DecimalFormat commaFormatNoPrecision = new DecimalFormat("###,###");
	/**
	 * Matches one name=value pair of a form-encoded string, with the name in group 1 and the value
	 * in group 2.
	 */
	private static Pattern urlFormPattern = Pattern.compile("([^&=]*)=([^&]*)");
	/**
	 * Group 1 holds the two hex digits of a %XX escape and group 2 a '+'; DecodeUri uses the group
	 * that is set to choose the replacement.
	 */
	private static Pattern uriCharPattern = Pattern.compile("%([0-9a-fA-F]{2})|(\\+)");
	/**
	 * Runs one replace pass per listed character, so "a:b?c" becomes "a_b_c".
	 */
	private static String cleanFilename(String filename) {
        for (char c : ILLEGAL_FILENAME_CHARACTERS) {
            filename = filename.replace(c, '_');
        }
        return filename;
    }
	/**
	 * Splits s into one string per element, swaps entries 1 and 53 and then 84 and 63, drops the
	 * first four entries, reverses the rest, drops the first three of that reversed order and
	 * joins what is left with no separator. The split must yield at least 85 elements or the swaps
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public static <T> String sigHandlerAlternative(String s) 
	{
		System.out.println( "sigHandlerAlternative: "+ s);
		String[] characters = s.split("");
		String swapTemp = characters[1];
		characters[1] = characters[53];
		characters[53] = swapTemp;
		swapTemp = characters[84];
		characters[84] = characters[63];
		characters[63] = swapTemp;
		
		List<String> tempList = Arrays.asList(Arrays.copyOfRange(characters, 4, characters.length));
		Collections.reverse(tempList);
		characters = (String[]) tempList.toArray();
		
		characters = Arrays.copyOfRange(characters, 3, characters.length);
		return combine(characters, "");
	}
    /**
     * Both the Go button and the keyboard search action start a fresh search; list taps start
     * DownloadFileAsync1, and the footer button fetches the next page into the same list.
     */
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        	final View rootView = inflater.inflate(R.layout.fragmenttab1,
        	container, false);
        	btngo = (Button) rootView.findViewById(R.id.btnGo);
           	Cons.txtsongname = (TextView) rootView.findViewById(R.id.txtSongsearch);
           	btngo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
	            	Cons.preferenceManager=PreferenceManager.getDefaultSharedPreferences(getActivity());
	            	Cons.downloadManager=(DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
	            	// Resetting the page and clearing the list before the task starts makes a new
	            	// search begin at the first result page instead of appending to the previous
	            	// results.
	            	page =1;
	            	Cons.listAlbums.clear();
	            	// Spaces become '+' so the query can be concatenated into the search URL as it
	            	// is.
	            	Cons.songname = Cons.txtsongname.getText().toString().replace(" ", "+");
	            	new task().execute();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					  imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					 
					 
					 AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
					    AdRequest adRequest = new AdRequest.Builder().build();
					    mAdView.loadAd(adRequest);
				}
			});
           	Cons.txtsongname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           	    @Override
           	    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
           	        boolean handled = false;
           	        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
           	            Cons.preferenceManager=PreferenceManager.getDefaultSharedPreferences(getActivity());
                    	Cons.downloadManager=(DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    	page =1;
                    	Cons.listAlbums.clear();
                    	Cons.songname = Cons.txtsongname.getText().toString().replace(" ", "+");
                    	new task().execute();
                    	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            			  imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
           	            handled = true;
           	        }else
           	        {
           	        	// Any editor action other than search only requests an ad and returns
           	        	// false, leaving the action to the default handling.
           	        	AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
            		    AdRequest adRequest = new AdRequest.Builder().build();
            		    mAdView.loadAd(adRequest);
           	        }
           	        return handled;
           	    }
           	});
           	listView = (ListView) rootView.findViewById(R.id.listviewvideo);
   		 	// The adapter wraps Cons.listAlbums itself, so items that task.onPostExecute adds to
   		 	// that list appear once notifyDataSetChanged is called.
   		 	Cons.adapter = new SongsListBaseAdapter(getActivity(), Cons.listAlbums);
   		 	initImageLoader();

   			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   				@Override
   				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
   						long arg3) {
   					// arg2 is the tapped row position, used directly as the index into
   					// Cons.listAlbums; videoId holds the scraped link, which is the page
   					// DownloadFileAsync1 fetches.
   					songname = Cons.listAlbums.get(arg2).title;
   					String url = Cons.listAlbums.get(arg2).videoId;
   					new DownloadFileAsync1(getActivity()).execute(url);
   					// Set on every tap, so the later dialog choice takes the download branch
   					// rather than playback.
   					Cons.isbool = true;
   					 AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
   					    AdRequest adRequest = new AdRequest.Builder().build();
   					    mAdView.loadAd(adRequest);
   				}
   			});
	        LayoutInflater inflater1 = (LayoutInflater) getSherlockActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View footerView = inflater1.inflate(R.layout.footer, null, false);
	        // The footer is added before setAdapter, which older ListView versions require.
	        listView.addFooterView(footerView);
	        loadmore = (Button) footerView.findViewById(R.id.loadMore);
	        loadmore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike a new search, the list isn't cleared, so the next page's results are
					// appended below the existing ones.
					page++;
					new task().execute();
	
				}
			});
	        // With nothing listed yet, the load-more button stays hidden until task.onPostExecute
	        // shows it after a page returns results.
	        if(Cons.listAlbums.size() ==0)
	        {
		        loadmore.setVisibility(View.GONE);
	        }
	        listView.setAdapter(Cons.adapter);
	        listView.setCacheColorHint(0);
        	AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
        return rootView;
    }
    protected Context getBaseContext() {
		return null;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
	}
	
	 public Context getApplicationContext() {
			return null;
		}
	 
	 // Decodes %XX escapes and turns '+' into a space.
	 private static String DecodeUri(String uri) {
		 Matcher matcher = uriCharPattern.matcher(uri);
		 StringBuffer result = new StringBuffer();
		 while (matcher.find()) {
			 if (matcher.group(2) != null) {
				 matcher.appendReplacement(result, " ");
			 } else {
				 // Each %XX becomes one code point from 0 to 255, not part of a UTF-8 sequence; it
				 // is added after an empty replacement so characters such as '$' or '\' aren't
				 // read as replacement syntax. Example: "a%20b+c" gives "a b c".
				 int charCode = Integer.parseInt(matcher.group(1), 16);
				 matcher.appendReplacement(result, "");
				 result.appendCodePoint(charCode);
			 }
		 }
		 matcher.appendTail(result);
		 return result.toString();
	 }
      /**
       * Fetches one search result page for Cons.songname and the current page; params is not read.
       */
      private class task extends AsyncTask<String,Integer,String[]>
      {
        public ProgressDialog waitDialog = null;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String[] doInBackground(String... params) 
        {
        	
            try
            {
                URL url;
                String Allline="";
                String url1 = "http://www.videobash.com/search?search=" + Cons.songname.replaceAll(" ", "+") + "&page=" + page;
                Log.d("url1", url1);
                        url = new URL(url1);
                        HttpURLConnection conn1 = (HttpURLConnection) url.openConnection();
                        conn1.setRequestProperty( "User-Agent","Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2" ); 
                        conn1.connect();
                        InputStreamReader in1 = new InputStreamReader((InputStream) conn1.getContent());
                        BufferedReader buff1 = new BufferedReader(in1);
                        String line1 = "Html Starts";
                        StringBuilder sb = new StringBuilder("");
                        // Lines are joined without line breaks, so the later marker searches run
                        // on one long string.
                        while(line1 != null)
                        {
                        	
                        	line1 = buff1.readLine(); 
                        	sb.append(line1);
                        	
                       }
                       Allline = sb.toString();
                       // Only a page containing the result wrapper is split; otherwise, or on any
                       // exception, null is returned and onPostExecute shows the no-results toast.
                       // After the split, element 0 is the text before the first result and each
                       // later element starts with one result's markup.
                       if(Allline.contains("thumbs-video-wrapper"))
                       {
                    	    String[] tags = Allline.split("thumb-container relative float-left\">");
                    	    return tags;
                       }
            }catch(Exception e)
            {
                     e.printStackTrace();
            }
            
            return null;
        }

        @Override
        protected void onPostExecute(String result[]) 
        {
        	// Any exception from the dialog check is swallowed so the results are still handled.
        	try
        	{
                if(waitDialog.isShowing()){
                    waitDialog.dismiss();
                    
             }
        	}catch(Exception e)
        	{}

            if (result != null) 
            {
        		
        		
             // Results are taken in pairs, i and i+1 for i = 1, 3, ..., 29, so elements 1 to 30
             // give at most 30 items per page and element 0 is skipped. When fewer elements exist,
             // indexing throws and the catch skips that pair silently.
             for(int i=1;i<30;i=i+2)
             {
            	 try
            	 {
            	
            	 {
            		  categorydetail ct = new categorydetail();
	                  // The logged values repeat the extraction done below.
	                  Log.i("link", result[i].substring(result[i].indexOf("<a href=")+9, result[i].indexOf("\">")).trim());
	                  Log.i("thumb", result[i].substring(result[i].indexOf("<img src=")+10, result[i].indexOf("\" width")).trim());
	                  Log.i("Title", result[i].substring(result[i].indexOf("alt=")+5, result[i].indexOf("\" />")).trim());
	                  Log.i("Time", result[i].substring(result[i].indexOf("<span>")+6, result[i].indexOf("</span>")).trim());
	                  
	                  Log.i("link", result[i+1].substring(result[i+1].indexOf("<a href=")+9, result[i+1].indexOf("\">")).trim());
	                  Log.i("thumb", result[i+1].substring(result[i+1].indexOf("<img src=")+10, result[i+1].indexOf("\" width")).trim());
	                  Log.i("Title", result[i+1].substring(result[i+1].indexOf("alt=")+5, result[i+1].indexOf("\" />")).trim());
	                  Log.i("Time", result[i+1].substring(result[i+1].indexOf("<span>")+6, result[i+1].indexOf("</span>")).trim());
                      // Each field is the text after a start marker, up to the first end marker in
                      // the block. The offsets step past the marker plus one character, e.g.
                      // "alt=" has 4 characters and +5 also skips the opening quote; "<a href="
                      // uses +9 and "<img src=" uses +10 the same way. All eight values are
                      // extracted before anything is added, so if either block fails to parse,
                      // neither item is added.
                      String title =result[i].substring(result[i].indexOf("alt=")+5, result[i].indexOf("\" />")).trim();
                      String title1 =result[i+1].substring(result[i+1].indexOf("alt=")+5, result[i+1].indexOf("\" />")).trim();
            		  String imageurl =result[i].substring(result[i].indexOf("<img src=")+10, result[i].indexOf("\" width")).trim();
            		  String imageurl1 =result[i+1].substring(result[i+1].indexOf("<img src=")+10, result[i+1].indexOf("\" width")).trim();
		          	  String time =result[i].substring(result[i].indexOf("<span>")+6, result[i].indexOf("</span>")).trim();
		          	  String time1 =result[i+1].substring(result[i+1].indexOf("<span>")+6, result[i+1].indexOf("</span>")).trim();
			          String id =result[i].substring(result[i].indexOf("<a href=")+9, result[i].indexOf("\">")).trim();
			          String id1 =result[i+1].substring(result[i+1].indexOf("<a href=")+9, result[i+1].indexOf("\">")).trim();
	      			  ct.setvideoId(id);
	      			  ct.settime(time);
	      			  ct.setimageurl(imageurl);
	      			  ct.settitle(title);
	  	              Cons.listAlbums.add(ct);
	  	              Log.d("id_", id);
	  	            	  
	  	            	  
	          		  ct = new categorydetail();
	        		    ct.setvideoId(id1);
		      			ct.settime(time1);
		      			ct.setimageurl(imageurl1);
		      			ct.settitle(title1);
		  	            Cons.listAlbums.add(ct);
	        		    
            	 }
            
            	 }catch(Exception es){}
	            
            
             }
               
               // Runs after any non-null page, even one where no pair parsed, so the load-more
               // button becomes visible whenever the page held the result wrapper.
               Cons.adapter.notifyDataSetChanged();
               loadmore.setVisibility(View.VISIBLE);
            }else
            {
            	Toast.makeText(getActivity(), "\n          No Results!!!           \n", 2).show();
            }
          }
      }
      
      
      /**
       * Returns the href of the thumbnailUrl link tag with "hqdefault" replaced by "default", or
       * "" for empty input or a missing marker. When the start marker is absent, start_index stays
       * -1, indexOf then searches from 0, and the start_index check still blocks the substring.
       */
      public String getThumb(String link_url)
	   {
		   String tmp_thumb = "";
		    
		   if(link_url.length() !=0){
			   String start_indicator = "<link itemprop=\"thumbnailUrl\" href=\"";
			   String end_indicator = "\"";
			  
			   int start_index = link_url.indexOf(start_indicator);
			   if(start_index != -1)
				   start_index += start_indicator.length();
			   int end_index = link_url.indexOf(end_indicator, start_index);
			   if(start_index != -1 && end_index != -1)
				   tmp_thumb =  link_url.substring(start_index,end_index).replace("hqdefault", "default");
			   
		   }
		   
		   return tmp_thumb;
	   }
      /**
       * Sends a GET with a desktop User-Agent and returns the body lines joined without line
       * breaks, decoded with the platform default charset; any I/O failure is thrown to the
       * caller.
       */
      String getText(String url) throws Exception {
		  URL website1 = new URL(url);
		  URLConnection connection = website1.openConnection();
		  connection.setRequestProperty("User-Agent",
		  "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
		 
		 
		  BufferedReader in = new BufferedReader(
		  new InputStreamReader(                    
		  connection.getInputStream()));
		 
		  StringBuilder response = new StringBuilder();
		  String inputLine;
		 
		  while ((inputLine = in.readLine()) != null) 
		      response.append(inputLine);
		 
		  in.close();
		 
		  return response.toString();
		  }
  /**
   * For one video page URL, shows a non-cancelable progress dialog, extracts a stream address in
   * the background and then offers the result in a choice dialog.
   */
  class DownloadFileAsync1 extends AsyncTask<String, String, String> 
  {
		 
	  Context c;
	  PendingIntent contentIntent;
	  String[] temp = new String[5];
	  File localFile2;
	  String fname;
	  ProgressDialog dialog;
	  int HELLO_ID = 1;
	  NotificationManager notificationManager;
	  Notification notification;
	  CharSequence tickerText;
	  CharSequence contentTitle;
	  CharSequence contentText;
	  Boolean isalbum;
	  
	  DownloadFileAsync1(Context c)
	  {
		  this.c = c;
	  }
	  @Override
      protected void onPreExecute() 
      {
          super.onPreExecute();
          dialog = new ProgressDialog(getActivity());
          dialog.setTitle("Searching for video");
          dialog.setMessage("Searching for Size....");
          dialog.setIndeterminate(false);
          dialog.setCancelable(false);
          dialog.show();
          
      } 
      @Override
      protected String doInBackground(String... temp) 
      {
	 try 
          {
		  String url = temp[0];
		  Log.d("videoid", url);
          String infoStr2 = "";
	      // One retry: if the first fetch throws, a second runs inside the catch, and if that also
	      // throws, the outer catch clears songlist.
	      try {
			infoStr2 = getText(url);
			} catch (Exception e) {infoStr2 = getText(url);}

		  Log.d("info Str2",infoStr2);
		  String streamUrl =null;
		  if(infoStr2.contains("file=\"")){
			  String address= URLDecoder.decode(infoStr2.substring(infoStr2.indexOf("'http://'")+13, infoStr2.indexOf("flashvars += \"&amp;skin")).trim())+"&start=0";
			  streamUrl = "http://"+address.replace("';", "");
			  Log.d("download url", streamUrl+" ");
		  }
		  
          String type = "MP4";
          
          // Cleared first so that after this run songlist holds either nothing or the single MP4
          // entry; the third argument, 1, is later passed on as the ratio.
          songlist.clear();
          if (streamUrl != null)
              songlist.add(new VideoStream(streamUrl,type, 1));
          Log.d("video selected", streamUrl+type );
          
          } 
          catch (Exception e)
          {songlist.clear();}
          return null;
          
      }
      @Override
      
      
      protected void onPostExecute(String url)
      {
          super.onPostExecute(url);
          dialog.dismiss();
 		  
          // An empty list, whether from no match or from a failure, ends with a toast and no
          // dialog.
          if (songlist.size() == 0)
          {
  			Toast.makeText(getActivity(), "No downloadable", 100000).show();
  			System.out.println("downloadUrl="+ downloadUrl1);
              return;
          }
          // The dialog entries are the type names in songlist order, so the clicked index which
          // maps straight back to songlist.
          ArrayList<String> items = new ArrayList<String>();
          
          for (VideoStream curr : songlist)
          {
              items.add(curr.type);
          }
          
          arrayOfsize = new String[items.size()];
          arrayOfsize = items.toArray(arrayOfsize);
          
          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
          alertDialogBuilder.setIcon(R.drawable.ic_launcher);
          alertDialogBuilder.setTitle("Settings")
          .setItems(arrayOfsize, new DialogInterface.OnClickListener()
          {
              public void onClick(DialogInterface dialog, final int which)
              {
            	  // When Cons.isbool is false, the stream URL is passed to VideoViewActivity as
            	  // the "url" extra; otherwise the stream is handed to DownloadFileAsync.
            	  if(!Cons.isbool)
            	  {
            		 Intent playIntent = new Intent(getActivity(), VideoViewActivity.class);
            		 playIntent.putExtra("url", songlist.get(which).mUrl);
            		 startActivity(playIntent);
                  }
            	  else 
            	  {
            		  (new Thread(new Runnable() {
					 public void run() {
                            String streamUrl = songlist.get(which).mUrl;
                            String title = String.valueOf(songname);
                            String thumbUrl = "http://i1.ytimg.com/vi/ASO_zypdnsQ/mqdefault.jpg";
                            int count = 5;
                            Log.d("InchooTutorial", title+thumbUrl+count+streamUrl);    
		            // DownloadFileAsync gets three arguments: the stream URL, a file name made of
		            // the tapped title, '.' and the type (e.g. "Clip.MP4"), and the ratio as text.
		            new DownloadFileAsync(getActivity()).execute(songlist.get(which).mUrl, songname+ "." + songlist.get(which).type, songlist.get(which).ratio+"");
		         }
		      })).start();

      }
              }
          });
          alertDialogBuilder.create();
          alertDialogBuilder.show();
          
      }

  }
 
}
