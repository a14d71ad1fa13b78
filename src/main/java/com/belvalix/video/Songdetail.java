/*
 * Holds a song's name, link and size as strings; the constructor sets all three to empty, so the
 * getters return non-null values until a setter is given null.
 */
package com.belvalix.video;

public class Songdetail 
{

	
	   public String SongName;
	   public  String SongLink;
	   public  String Songsize;
	   
	   public  Songdetail()
	   {
		 SongLink = new String("");
		 SongName=new String("");
		 Songsize=new String("");
		
	   }

	public void SetSize(String songsize)
	   {
		this.Songsize=songsize;
	   }
	
	public String getLink() {
		return SongLink;
	}
	 public String getName() {
			return SongName;
	 }
	 public String getSize() {
			return Songsize;
	}
	 
	 
	public void setLink(String SongLink) {
	        this.SongLink=SongLink;
	}
	public void setName(String Name) {
	        this.SongName=Name;
	}

  
		
	 
}
