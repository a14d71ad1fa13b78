/*
 * Binds a list of categorydetail rows to list items that show a title, a time text and a thumbnail
 * loaded by Universal Image Loader. Rows reuse recycled views through a ViewHolder stored as the
 * view tag, so the findViewById lookups run only once per inflated view.
 */
package com.belvalix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

@SuppressWarnings("rawtypes")
public class SongsListBaseAdapter extends BaseAdapter {

	List<categorydetail> rowItems;
	Context context;
	private LayoutInflater inflater;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public SongsListBaseAdapter(Context context, List<categorydetail> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The list is kept by reference, so changes the caller makes appear after
		// notifyDataSetChanged.
		this.rowItems = items;

	}

	/*
	 * private view holder class
	 */
	private class ViewHolder {
		TextView Name;
		TextView Time;
		ImageView Thumbnail;
	}
	
	public void clear() {
	}

	public int getCount() {
		return rowItems.size();
	}

	public Object getItem(int position) {
		return rowItems.get(position);
	}

	public long getItemId(int position) {
		// Returns the index of the first equal element. Since categorydetail does not override
		// equals, this compares identity and matches position unless one object sits at two
		// positions. For example, the same row at positions 0 and 3 gets id 0 at both.
		return rowItems.indexOf(getItem(position));
	}

	@SuppressWarnings("unused")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates only when the list has no recycled view to offer; otherwise the holder is taken
		// back from the view's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main,null);
			holder = new ViewHolder();
			holder.Name = (TextView) convertView.findViewById(R.id.name);
			holder.Time = (TextView) convertView.findViewById(R.id.detail);
			holder.Thumbnail = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// The shared loader is initialised with default settings before displayImage uses it.
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(config);
		
		categorydetail row_pos = (categorydetail) getItem(position);
		holder.Name.setText(row_pos.gettitle());
		holder.Time.setText(row_pos.gettime());
		String uri = row_pos.imageurl;
		System.out.print("Quentin" + uri);
		// Loads the thumbnail asynchronously into the possibly recycled ImageView.
		imageLoader.displayImage(uri, holder.Thumbnail, options);
		return convertView;
	}
}
