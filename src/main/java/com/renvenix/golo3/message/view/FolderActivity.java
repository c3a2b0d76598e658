/*
 * Lets the user browse external storage folder by folder and returns the chosen file's absolute
 * path to the caller with RESULT_OK; choosing a folder or .. lists that folder instead.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a file to send: walks the folders of the storage; a file returns its path as "file".
 */
public class FolderActivity extends BaseActivity {
	private ListView listView;
	private File folder;
	/**
	 * Kept parallel to the shown names, so a tapped list position indexes this list directly.
	 */
	private final List<File> files = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.file, R.layout.aamsg_activity_folder);
		listView = (ListView) findViewById(R.id.folder_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = files.get(position);
				if (file.isDirectory()) {
					show(file);
				} else {
					Intent result = new Intent();
					result.putExtra("file", file.getAbsolutePath());
					setResult(RESULT_OK, result);
					finish();
				}
			}
		});
		// Browsing starts at the storage root.
		show(Environment.getExternalStorageDirectory());
	}

	/** Lists a folder: ".." first (below the storage root), then its folders and files by name. */
	private void show(File folder) {
		this.folder = folder;
		files.clear();
		List<String> names = new ArrayList<String>();
		File parent = folder.getParentFile();
		// There is no .. entry at the storage root or at the file system top, so that entry never
		// leads above the storage root.
		if (parent != null && !folder.equals(Environment.getExternalStorageDirectory())) {
			files.add(parent);
			names.add("..");
		}
		// listFiles gives null for an unreadable folder, and the list then shows only .. if
		// present.
		File[] children = folder.listFiles();
		if (children != null) {
			// File sorts by path, so entries appear by name, with folders and files mixed
			// together.
			Arrays.sort(children);
			for (File child : children) {
				files.add(child);
				names.add(child.isDirectory() ? child.getName() + "/" : child.getName());
			}
		}
		// A new adapter is set on each show, replacing the rows of the previous folder.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		resetTitleMiddleMenu(folder.getName());
	}
}
