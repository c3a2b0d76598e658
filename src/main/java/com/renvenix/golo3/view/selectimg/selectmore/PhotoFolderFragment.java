/*
 * Each time its view is created, builds a list of the storage folders that directly hold pictures.
 * It walks down from the external storage root at most four levels and skips folders whose names
 * start with a dot. scan fills two lists in step, folders with each folder's PhotoInfo list and
 * names with its "name (count)" label, so a row's position indexes the matching folder. A tap
 * passes that folder's list to the host, if the host implements OnPageLodingClickListener.
 */
package com.renvenix.golo3.view.selectimg.selectmore;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The folders of the phone's storage that hold pictures (jpg, jpeg, png, gif, bmp), with their
 * number of pictures. A tap hands the folder's pictures to the activity.
 */
public class PhotoFolderFragment extends Fragment {
	/**
	 * The root is depth 0, so folders down to four levels below it are read.
	 */
	private static final int DEPTH = 4;

	public interface OnPageLodingClickListener {
		void onPageLodingClickListener(List<PhotoInfo> list);
	}

	private OnPageLodingClickListener listener;
	private final List<List<PhotoInfo>> folders = new ArrayList<List<PhotoInfo>>();
	/**
	 * Each picture found gets the next id; the counter is never reset, so ids keep rising when the
	 * view is built again.
	 */
	private int nextId;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnPageLodingClickListener) {
			listener = (OnPageLodingClickListener) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		folders.clear();
		List<String> names = new ArrayList<String>();
		scan(Environment.getExternalStorageDirectory(), 0, names);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onPageLodingClickListener(folders.get(position));
				}
			}
		});
		return listView;
	}

	private void scan(File folder, int depth, List<String> names) {
		// listFiles returns null for a folder it cannot list, and that folder is skipped together
		// with its subtree.
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		// Sorting makes both the rows and the ids follow path order.
		Arrays.sort(files);
		List<PhotoInfo> pictures = new ArrayList<PhotoInfo>();
		for (File file : files) {
			if (file.isFile() && isPicture(file.getName())) {
				PhotoInfo info = new PhotoInfo();
				info.setImage_id(++nextId);
				info.setPath_absolute(file.getAbsolutePath());
				pictures.add(info);
			}
		}
		// Only folders holding at least one picture get a row, and that row comes before the rows
		// of their subfolders.
		if (!pictures.isEmpty()) {
			folders.add(pictures);
			names.add(folder.getName() + " (" + pictures.size() + ")");
		}
		if (depth < DEPTH) {
			for (File file : files) {
				if (file.isDirectory() && !file.getName().startsWith(".")) {
					scan(file, depth + 1, names);
				}
			}
		}
	}

	private static boolean isPicture(String name) {
		// Locale.US makes lower-casing independent of the device language.
		String lower = name.toLowerCase(Locale.US);
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")
				|| lower.endsWith(".bmp");
	}
}
