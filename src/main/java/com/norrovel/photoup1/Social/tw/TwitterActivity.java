package com.norrovel.photoup1.Social.tw;

import com.norrovel.photoup1.Social.FB.FacebookShareActivity;

/**
 * In-app share screen for Twitter: the Facebook screen, posting to Twitter.
 */
public class TwitterActivity extends FacebookShareActivity {

	{
		network = "Twitter";
	}
}
