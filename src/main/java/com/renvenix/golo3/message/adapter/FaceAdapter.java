/*
 * Each cell at position p stands for face number first + p; the constructor counts the faces of
 * the set, clips the page to them and fixes the cell count, and getView picks each cell's picture
 * and click message from the type and that number.
 */
package com.renvenix.golo3.message.adapter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.message.view.CustomFaceActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.ImageLoader;

import java.io.File;
import java.util.Arrays;

import message.provider.FaceProvider;

/**
 * One page of a face panel: the faces first to last of its set. A yellow face is written into
 * the text ([@ddd], handler 100000) and the page ends with the delete key (100001); a picture face
 * is sent at once (100012, its name); a custom face is sent as a picture (100014, its file), and
 * the cell after the last custom face opens the custom face screen.
 */
public class FaceAdapter extends BaseAdapter {

	/**
	 * The lower-case set names also start the face names that are sent, e.g. goose with number 5
	 * gives goose_005.
	 */
	public enum Type {
		yellow, goose, gay, car, custom
	}

	private final GoloHandler handler;
	private final Type type;
	private final int first;
	private final int count;
	/**
	 * Filled only for the custom set, where it is sorted and never null; the other sets leave it
	 * null.
	 */
	private File[] customFaces;

	public FaceAdapter(GoloHandler handler, Type type, int first, int last) {
		this.handler = handler;
		this.type = type;
		this.first = first;
		int total;
		switch (type) {
		case yellow:
			total = getNames(R.array.face_name);
			break;
		case goose:
			total = getNames(R.array.face_goose_name);
			break;
		case gay:
			total = getNames(R.array.face_gay_name);
			break;
		case car:
			total = getNames(R.array.face_car_name);
			break;
		default:
			File folder = new File(Environment.getExternalStorageDirectory() + "/renvenix/golo3/"
					+ ApplicationConfig.getUserId() + "/customface/");
			// listFiles returns null when the folder is missing or unreadable, which counts as no
			// custom faces and leaves only the add cell.
			customFaces = folder.listFiles();
			if (customFaces == null) {
				customFaces = new File[0];
			}
			// Sorting by path keeps each face on the same number between page builds while the
			// folder is unchanged.
			Arrays.sort(customFaces);
			// the add cell follows the faces
			total = customFaces.length + 1;
			break;
		}
		// Faces on this page run from first to last, clipped to the set; e.g. a set of 105 with
		// first 100 and last 119 gives min(119, 104) - 100 + 1 = 5, and a first past the end gives
		// 0.
		int faces = Math.max(0, Math.min(last, total - 1) - first + 1);
		// Only a yellow page adds a cell, its delete key, after the faces.
		this.count = type == Type.yellow ? faces + 1 : faces;
	}

	/**
	 * The size of a set is the number of names in its string array resource.
	 */
	private static int getNames(int arrayId) {
		return ApplicationConfig.context.getResources().getStringArray(arrayId).length;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return first + position;
	}

	@Override
	public long getItemId(int position) {
		return first + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
		// Cells are 40 dp high, e.g. 80 pixels at density 2.0.
		int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final int index = first + position;
		// The last cell of a yellow page is always the delete key, whatever the face count.
		if (type == Type.yellow && position == count - 1) {
			image.setImageResource(R.drawable.face_delete);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendEmptyMessage(100001);
				}
			});
		} else if (type == Type.yellow) {
			image.setImageResource(FaceProvider.getFaceId(index));
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The face code is the number padded to three digits, e.g. 7 gives [@007].
					handler.obtainMessage(100000, String.format("[@%03d]", index)).sendToTarget();
				}
			});
		} else if (type == Type.custom && index >= customFaces.length) {
			image.setImageResource(R.drawable.custom_face_add);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(v.getContext(), CustomFaceActivity.class);
					// the grid is built on the application context (ChatPagerProvider)
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					v.getContext().startActivity(intent);
				}
			});
		} else if (type == Type.custom) {
			final String path = customFaces[index].getAbsolutePath();
			ImageLoader.getInstance().loadImg(path, image, parent.getContext());
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(100014, path).sendToTarget();
				}
			});
		} else {
			final String name = String.format("%s_%03d", type.name(), index);
			image.setImageResource(FaceProvider.getPicFaceId(name));
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.obtainMessage(100012, name).sendToTarget();
				}
			});
		}
		return image;
	}
}
