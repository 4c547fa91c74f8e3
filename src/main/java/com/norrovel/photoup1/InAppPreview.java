package com.norrovel.photoup1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The in-app preview that a screen opens once: a picture, a line of text and a Close button.
 */
public class InAppPreview extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.in_app_preview);

		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
