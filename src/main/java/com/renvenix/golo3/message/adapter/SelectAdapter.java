package com.renvenix.golo3.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;

/**
 * The "more" panel of a chat: what else can be sent. Each cell posts its code to the chat's
 * handler: faces 100002, picture 100003, video 100011, file 100004, place 100005. Public accounts
 * (state 4) and remote talk (state 1) take faces, pictures and places only.
 */
public class SelectAdapter extends BaseAdapter {
	private static final int[] CODES = { 100002, 100003, 100011, 100004, 100005 };
	private static final int[] LABELS = { R.string.chat_select_grid_face, R.string.chat_select_picture,
			R.string.chat_select_vedio, R.string.chat_select_file, R.string.chat_select_place };
	private static final int[] ICONS = { R.drawable.face_yellow_000, R.drawable.chat_select_picture,
			R.drawable.chat_select_video, R.drawable.chat_select_file, R.drawable.chat_select_place };
	private static final int[] SHORT = { 0, 1, 4 };

	private final GoloHandler handler;
	private final int[] cells;

	/** roomId: the chat's room; state 0 single, 6 group, 4 public account, 1 remote talk. */
	public SelectAdapter(GoloHandler handler, String roomId, int state) {
		this.handler = handler;
		if (state == 4 || state == 1) {
			cells = SHORT;
		} else {
			cells = new int[] { 0, 1, 2, 3, 4 };
		}
	}

	@Override
	public int getCount() {
		return cells.length;
	}

	@Override
	public Integer getItem(int position) {
		return CODES[cells[position]];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.aamsg_chat_select_item, parent, false);
		}
		final int cell = cells[position];
		((ImageView) convertView.findViewById(R.id.chat_select_icon)).setImageResource(ICONS[cell]);
		((TextView) convertView.findViewById(R.id.chat_select_text)).setText(LABELS[cell]);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(CODES[cell]);
			}
		});
		return convertView;
	}
}
