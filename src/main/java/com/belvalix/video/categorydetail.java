/*
 * Holds one search-result row: thumbnail URL, time text, title and video id. SongsListBaseAdapter
 * reads imageurl directly as a package-private field.
 */
package com.belvalix.video;

public class categorydetail {

	String imageurl;
	String time;
	String title;
	int _id;
	String videoId;

	public String getimageurl() {
		return imageurl;
	}

	public String gettime() {
		return time;
	}

	public String gettitle() {
		return title;
	}
	
	public String getvideoId() {
		return videoId;
	}

	public void setimageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void settime(String time) {
		this.time = time;
	}

	public void settitle(String title) {
		this.title = title;
	}

	public void setvideoId(String videoId) {
		this.videoId = videoId;
	}
}
