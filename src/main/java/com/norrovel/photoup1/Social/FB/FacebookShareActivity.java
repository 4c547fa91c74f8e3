package com.norrovel.photoup1.Social.FB;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.norrovel.photoup1.R;

import social.SocialService;

/**
 * In-app share screen, opened with extra imgPath when no Facebook app is installed: the photo, a
 * message and a Post button.
 */
public class FacebookShareActivity extends Activity {

	/** The network this screen posts to; TwitterActivity sets its own. */
	protected String network = "Facebook";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_post);
		setTitle(network);

		final String imgPath = getIntent().getStringExtra("imgPath");
		((ImageView) findViewById(R.id.imgPhoto)).setImageBitmap(BitmapFactory.decodeFile(imgPath));

		findViewById(R.id.btnPost).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String message = ((EditText) findViewById(R.id.txtMessage)).getText().toString();
				if (SocialService.post(FacebookShareActivity.this, network, imgPath, message)) {
					Toast.makeText(FacebookShareActivity.this, "Posted to " + network, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(FacebookShareActivity.this, "Could not post to " + network, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
