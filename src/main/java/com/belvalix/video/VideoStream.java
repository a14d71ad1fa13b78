package com.belvalix.video;

/**
 * Stream URL with its format string and an integer tag, returned by getformat and gettag.
 */
public class VideoStream {
	
	protected String mUrl;
	public int ratio;
	public String type;
	public String sign;


	public VideoStream(String url, String type, int ratio) {
		mUrl = url;
		this.type=type;
		this.ratio=ratio;
	}

	/**
	 * Gives the real URL of the video stream.
	 * @return URL of the stream
	 */
	public String getUrl() {
		return mUrl;
	}
	
	public String getformat(){
		return type;
	}
	public int gettag(){
		return ratio;
	}

}
