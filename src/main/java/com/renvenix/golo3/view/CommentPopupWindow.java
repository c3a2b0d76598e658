/*
 * Presents a bottom comment bar with a text field, a send button, a face picker and an optional
 * voice/text toggle. The constructor inflates the layout, shows it in an inner PopupWindow at the
 * screen bottom and opens the soft keyboard; the instance's own PopupWindow base is not given that
 * layout. Face grid pages post messages to ChatHandler, which inserts a face image at the cursor
 * or deletes the last face or character. Sending hands non-empty text to
 * CommentPopupListener.commentSend after closing the window, and a long press on the field offers
 * a paste menu through AlertDialogView.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.widget.ChatViewPager;
import com.renvenix.golo3.message.adapter.ChatPagerAdapter;
import com.renvenix.golo3.message.adapter.ChatPagerProvider;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.provider.FaceProvider;

public class CommentPopupWindow extends PopupWindow implements OnClickListener {
	private View tmpView;
	private EditText editText;
	boolean isHaveVoide;
	private Context mContext;
	private Button sendBtn;
	private ImageView faceImageView;
	private ImageView contentTypeView;
	private PopupWindow tmpPopupWindow;
	private ChatViewPager facePage;
	private List<View> viewList;
	private CommentPopupListener mListener;
	private ChatHandler handler;

	public CommentPopupWindow(Context context, CommentPopupListener listener,
			String initString, Object... args) {
		super(context);
		// True only when args itself is null, such as when a caller passes (Object[]) null; a call
		// with no extra arguments gives an empty array, so the voice toggle is hidden.
		isHaveVoide = args == null;
		mListener = listener;
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		tmpView = inflater.inflate(R.layout.share_comment_write, null);
		faceImageView = (ImageView) tmpView.findViewById(R.id.comment_face_image_detail);
		faceImageView.setOnClickListener(this);
		contentTypeView = (ImageView) tmpView.findViewById(R.id.comment_voice_image_detail);
		contentTypeView.setOnClickListener(this);
		if(!isHaveVoide){
			contentTypeView.setVisibility(View.GONE);
		}
		editText = (EditText) tmpView.findViewById(R.id.share_comment_write_edit);
		editText.setOnClickListener(this);
		editText.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				shareDialogOP(mContext);
				return true;
			}
		});
		sendBtn = (Button) tmpView.findViewById(R.id.share_comment_send_btn);
		facePage = (ChatViewPager) tmpView.findViewById(R.id.vp_face);
		viewList = new ArrayList<View>();
		
		
		tmpPopupWindow = new PopupWindow(tmpView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with outside-touchable lets a tap outside the bar close
		// it, and the popup is focusable so the field can take key input.
		tmpPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		tmpPopupWindow.setOutsideTouchable(true);
		tmpPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		tmpPopupWindow.showAtLocation(tmpView, Gravity.BOTTOM, 0, 0);
		editText.setFocusable(true);
		editText.requestFocus();
		if(initString!=null){
			editText.setHint(initString);
		}
		handler=new ChatHandler();
		InputMethodManager sm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Opens the keyboard for the focused field right after the bar appears.
		sm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String content = editText.getText().toString();
				// Empty input is ignored and the bar stays open; otherwise the keyboard is hidden
				// and the bar closed before the listener gets the text.
				if(!StringUtils.isEmpty(content)){
					hideSoftKeboard(mContext,editText);
					tmpPopupWindow.dismiss();
					mListener.commentSend(content);
				}
			}
		});
	}
	
	public View getView(){
		return tmpView;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comment_face_image_detail:
			hideSoftKeboard(mContext, editText);
			setFaceGrid();
			break;
		case R.id.comment_voice_image_detail:
			changeShow();
			break;
		case R.id.share_comment_write_edit:

			// Tapping the field closes an open face pager.
			if (facePage.isShown()) {
				facePage.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Switches modes by the field's current visibility. If the field is shown, it and the send
	 * button are hidden along with the keyboard and the icon changes; otherwise both come back.
	 */
	public void changeShow() {
		if (editText.isShown()) {
			contentTypeView.setImageResource(R.drawable.chat_activity_btn_text);
			editText.setVisibility(View.GONE);
			sendBtn.setVisibility(View.GONE);
			hideSoftKeboard(mContext, editText);
		} else {
			contentTypeView.setImageResource(R.drawable.share_voice_selector);
			editText.setVisibility(View.VISIBLE);
			sendBtn.setVisibility(View.VISIBLE);
		}
	}

	public void setFaceGrid() {
		if (facePage.isShown()) {
			facePage.setVisibility(View.GONE);
		} else {
			// viewList is not filled anywhere in this class, so this branch runs on every opening.
			// It shows the pager and gives it a new adapter of face grids that post to handler.
			if (viewList.size() == 0) {
				facePage.setVisibility(View.VISIBLE);
				facePage.setContentDescription("{base:width,height:0.55}");
				ArrayList<View> data= ChatPagerProvider.getFaceGridView(handler);
				ChatPagerAdapter adapter=new ChatPagerAdapter(data);
				facePage.setAdapter(adapter);
			}
			hideSoftKeboard(mContext, editText);
		}
	}
	protected void deleteLastString() {
		Editable editAble = editText.getEditableText();
		if (editAble != null) {
			int start = editText.getSelectionStart();
			if (start < 1) {
				return;
			}
			if (start >= 6) {
				String str = editAble.toString();
				String delStr = str.substring(start - 6, start);
				String regEx = "\\[@([0-9]{3})]";  //定义正则表达式
				Pattern pattern = Pattern.compile(regEx);				// 获取 matcher 对象
				Matcher matcher = pattern.matcher(delStr);
				if(matcher.find()){
					editAble.delete(start - 6, start);
					return;
				}
			}
			editAble.delete(start - 1, start);
		}
	}
	
	/**
	 * msg.obj carries the face code string, which is converted into an image span sized to the
	 * field's text. A null result or an exception leaves the text unchanged.
	 */
	protected void insertFace(Message msg) {
		Editable editAble = editText.getEditableText();
		if (editAble != null) {
			int start = editText.getSelectionStart();
			String insertStr = (String) msg.obj;
			try {
				SpannableStringBuilder ss= FaceProvider.toSpannableString(mContext, insertStr, editText.getTextSize());
				if (ss != null) {
					editAble.insert(start, ss);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The paste menu appears only when the clipboard holds text. It has one entry, so only index 0
	 * acts. The given context replaces mContext.
	 */
	public void shareDialogOP(Context mContext){
		this.mContext = mContext;
		ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		if (!TextUtils.isEmpty(clip.getText())) {
			String tmpStrings[] = { mContext.getString(R.string.share_paste_string)};
			new AlertDialogView.Builder(mContext).setContent(tmpStrings).setOnItemClick(new AlertDialogView.OnItemClickListener() {
				@Override
				public void onItemClick(AlertDialogView dialog, int which, String text) {
					switch (which) {
					case 0:// 粘贴
						ClipboardManager clip = (ClipboardManager) CommentPopupWindow.this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
						int index = editText.getSelectionStart();
						Editable edit = editText.getText();
						CharSequence pasted = clip.getText();
						// Inserts at the selection start; any selected text is not replaced.
						edit.insert(index, pasted);
						// Resetting from the Editable keeps its spans, so faces already in the
						// field stay as images. The cursor then moves to just after the pasted text.
						editText.setText(edit);
						editText.setSelection(index + pasted.length());
						break;

					default:
						break;
					}
				}
			}).show();
		}
	}
	private void hideSoftKeboard(Context context,View wordEdit){
		InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(wordEdit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public interface CommentPopupListener {
		public void voiceSend(String path, String duration);
		public void commentSend(String content);
	}
	private class ChatHandler extends GoloHandler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				// insert a face
				case 100000:
					insertFace(msg);
					break;
				// delete the last face or character
				case 100001:
					deleteLastString();
					break;
				default:
					break;
			}
		}
	}
}
