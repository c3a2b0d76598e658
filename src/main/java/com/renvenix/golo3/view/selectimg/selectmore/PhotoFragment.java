/*
 * Shows the pictures passed in the "list" argument in a grid of square cells, each a quarter of
 * the screen wide, and lets the user tick up to "maxNum" of them (6 when not given). The picked
 * state lives in each PhotoInfo's choose flag, so recycled cells show it correctly. The picked
 * items are also kept, in tap order, in chosen, which goes to the host after every change. The
 * confirm button only calls the listener set through setClickConfimButtonListener, and
 * getCheboxStatus reads the "original" check box.
 */
package com.renvenix.golo3.view.selectimg.selectmore;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a folder ("list"), at most "maxNum" of them picked by tapping. Each change of
 * the picks goes to the activity.
 */
public class PhotoFragment extends Fragment {

	public interface OnPhotoSelectClickListener {
		void onPhotoSelectClickListener(List<PhotoInfo> list);
	}

	public interface IClickConfimButtonListener {
		void clickConfim();
	}

	private OnPhotoSelectClickListener selectListener;
	private IClickConfimButtonListener confirmListener;
	/**
	 * Replaced by the list from the arguments when one is given; otherwise it stays empty and the
	 * grid shows nothing.
	 */
	private List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
	/**
	 * Picked items in the order they were tapped; the same list object is passed to the host each
	 * time.
	 */
	private final List<PhotoInfo> chosen = new ArrayList<PhotoInfo>();
	private int maxNum;
	private CheckBox original;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnPhotoSelectClickListener) {
			selectListener = (OnPhotoSelectClickListener) context;
		}
	}

	public void setClickConfimButtonListener(IClickConfimButtonListener listener) {
		this.confirmListener = listener;
	}

	/** Whether the pictures go as they are (gif kept moving). */
	public boolean getCheboxStatus() {
		// False until the view, and so the check box, exists.
		return original != null && original.isChecked();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments must be set before the view is created, with "list" holding a
		// PhotoSerializable.
		Bundle arguments = getArguments();
		PhotoSerializable serializable = (PhotoSerializable) arguments.getSerializable("list");
		if (serializable != null && serializable.getList() != null) {
			photos = serializable.getList();
		}
		maxNum = arguments.getInt("maxNum", 6);
		View view = inflater.inflate(R.layout.select_photo_grid, container, false);
		GridView grid = (GridView) view.findViewById(R.id.photo_grid);
		original = (CheckBox) view.findViewById(R.id.photo_original);
		view.findViewById(R.id.photo_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.clickConfim();
				}
			}
		});
		grid.setAdapter(new PhotoAdapter());
		return view;
	}

	private class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public PhotoInfo getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return photos.get(position).getImage_id();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Context context = parent.getContext();
			FrameLayout cell;
			// A recycled cell already holds the image at index 0 and the check box at index 1, the
			// order in which the else branch adds them.
			if (convertView instanceof FrameLayout) {
				cell = (FrameLayout) convertView;
			} else {
				int size = context.getResources().getDisplayMetrics().widthPixels / 4;
				cell = new FrameLayout(context);
				cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(size, size));
				CheckBox check = new CheckBox(context);
				// It is neither clickable nor focusable, so taps reach the cell's listener.
				check.setClickable(false);
				check.setFocusable(false);
				cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.RIGHT | android.view.Gravity.TOP));
			}
			final PhotoInfo info = photos.get(position);
			ImageLoader.getInstance().loadImg(info.getPath_absolute(), (ImageView) cell.getChildAt(0), context);
			final CheckBox check = (CheckBox) cell.getChildAt(1);
			check.setChecked(info.isChoose());
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Un-picking is always allowed, but picking stops at maxNum: with 6 of 6
					// picked, a seventh tap only shows the toast.
					if (!info.isChoose() && chosen.size() >= maxNum) {
						Toast.makeText(context, context.getString(R.string.selector_img_max, maxNum), Toast.LENGTH_SHORT)
								.show();
						return;
					}
					// The flag, chosen and the check box are updated together so they stay in
					// step.
					info.setChoose(!info.isChoose());
					if (info.isChoose()) {
						chosen.add(info);
					} else {
						chosen.remove(info);
					}
					check.setChecked(info.isChoose());
					if (selectListener != null) {
						selectListener.onPhotoSelectClickListener(chosen);
					}
				}
			});
			return cell;
		}
	}
}
