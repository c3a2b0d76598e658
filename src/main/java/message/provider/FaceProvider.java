package message.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.renvenix.golo3.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat faces. In text a face is written [@ddd], ddd the number of a face of the face_name
 * list (drawable face_yellow_ddd); picture faces are sent by name (e.g. goose_003, drawable
 * face_goose_003).
 */
public class FaceProvider {
	private static final Pattern FACE = Pattern.compile("\\[@([0-9]{3})]");

	/** The text with each known face code drawn as its face, at the given text size (px). */
	public static SpannableStringBuilder toSpannableString(Context context, String text, float size) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : "");
		Matcher matcher = FACE.matcher(builder);
		while (matcher.find()) {
			int resId = getFaceId(Integer.parseInt(matcher.group(1)));
			if (resId != 0) {
				Drawable drawable = context.getResources().getDrawable(resId);
				int bound = (int) (size * 1.3f);
				drawable.setBounds(0, 0, bound, bound);
				builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	/** The drawable of face number index of the face_name list; 0 when there is none. */
	public static int getFaceId(int index) {
		return getDrawable(String.format("face_yellow_%03d", index));
	}

	/** The drawable of a picture face by its name (e.g. goose_003); 0 when there is none. */
	public static int getPicFaceId(String name) {
		return getDrawable("face_" + name);
	}

	private static int getDrawable(String name) {
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}
}
