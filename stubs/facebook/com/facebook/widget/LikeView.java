package com.facebook.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the Facebook SDK's LikeView (a sign-in service, not rebuilt): a Like button for an
 * object that turns to Liked when pressed, without reaching Facebook.
 */
public class LikeView extends Button {

	private String objectId;
	private boolean liked;

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Like");
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				liked = objectId != null && !liked;
				setText(liked ? "Liked" : "Like");
			}
		});
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setForegroundColor(int color) {
		setTextColor(color);
	}

	public static boolean handleOnActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		// Always false in this stub, unlike the SDK's, which reports whether it handled the
		// result.
		return false;
	}
}
