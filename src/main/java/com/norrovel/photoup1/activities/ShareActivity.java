/*
 * Copies the image named by the "imgPath" extra into a "PhotoUp" folder on external storage, then
 * offers a list of ways to send that copy. The list holds six fixed entries, followed by any
 * entries read from the share.json asset. A click dispatches on the entry's title to a send
 * method, and each method works on the copy held in newImgPath. The copy is deleted in onDestroy
 * unless the gallery entry was chosen. When preferences allow, an interstitial ad is loaded and
 * shown as soon as it arrives, and onResume may open a preview screen after one second.
 */
package com.norrovel.photoup1.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norrovel.photoup1.Adapter.EntryAdapter;
import com.norrovel.photoup1.AppPreferences;
import com.norrovel.photoup1.InAppPreview;
import com.norrovel.photoup1.R;
import com.norrovel.photoup1.Social.FB.FacebookShareActivity;
import com.norrovel.photoup1.Social.tw.TwitterActivity;
import com.norrovel.photoup1.datamodels.EntryItem;
import com.norrovel.photoup1.datamodels.Item;
import com.norrovel.photoup1.datamodels.SectionItem;
import com.norrovel.photoup1.datamodels.ShareEntry;
import com.norrovel.photoup1.datamodels.ShareItem;
import com.norrovel.photoup1.utils.FileSystemManager;
import com.norrovel.photoup1.utils.SavingMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class ShareActivity extends Activity implements AdapterView.OnItemClickListener{

	private ListView listView;
	private EntryAdapter adapter;
	/**
	 * Backs the adapter, and click positions index straight into it: first the six fixed entries,
	 * then a section header and the share.json entries.
	 */
	ArrayList<Item> items=new ArrayList<Item>();
	String pkIG="com.instagram.android";
	Context ctx;
	View clickedView;
	String packageName=null;
	String photoUpPath;
	 /**
	  * Used only by sendToGallery to post the media scan.
	  */
	 Handler mHandler = new Handler();
	 /**
	  * While true, onDestroy deletes the copy; sendToGallery clears it so the saved image
	  * survives.
	  */
	 private boolean isShouldRemoveVisibleFile=true;
	 private InterstitialAd mInterstitialAd;
	/**
	 * Path of the copied image that every send method uses; it stays null if the activity was
	 * started without "imgPath".
	 */
	private String newImgPath=null;
	private String imgPath;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_layout);
		
		this.ctx=this;
		
		loadAdmobFullScreen();
		
		// Holds the folder path for now; once an image path arrives it is reassigned to the full
		// path of the copy.
		photoUpPath=createDirIfNotExists("PhotoUp");
		
		Log.d("test","test photoUpPath:"+photoUpPath);
		
		isShouldRemoveVisibleFile = true;
	    
		Bundle b=getIntent().getExtras();
		
		if(b!=null&&b.containsKey("imgPath")){
			
			imgPath=b.getString("imgPath");
			
			// Only the file name of this generated path is kept; the copy itself goes under the
			// PhotoUp folder.
			newImgPath = SavingMedia.getOutputMediaPath();
			
			// For a generated path ending in /dir/pic.jpg, the last split element is pic.jpg, so
			// the copy becomes <PhotoUp folder>/pic.jpg.
			String[] split = newImgPath.split("/");
			String filename=split[split.length - 1];
			
			photoUpPath=photoUpPath+"/"+filename;
			
			newImgPath = photoUpPath;
			
			// The send methods and the delete in onDestroy all act on this copy, never on imgPath.
			FileSystemManager.copyfile(imgPath, newImgPath);
			
			packageName=b.getString("packageName");
	      }else{
	    	 // finish only schedules the close; the rest of onCreate still runs, with newImgPath
	    	 // left null.
	    	 finish();
	      }

		TextView txtTitle=(TextView)findViewById(R.id.txtTitle);
		
	    Typeface type = Typeface.createFromAsset(getAssets(),"Roboto-Thin.ttf"); 
	    
	    txtTitle.setTypeface(type);
	
		listView = (ListView)findViewById(R.id.listShare);

		// onItemClick matches these exact title strings, so a renamed title here needs the same
		// change there.
		items.add(new EntryItem("Gallery", "file:///android_asset/share_icon/gallerry_icon.png"));
		items.add(new EntryItem("Mail", "file:///android_asset/share_icon/mail_icon.png"));
		items.add(new EntryItem("Instagram","file:///android_asset/share_icon/instagram_icon.png"));
		items.add(new EntryItem("Facebook","file:///android_asset/share_icon/facebook_icon.png"));
		items.add(new EntryItem("Twitter","file:///android_asset/share_icon/twitter_icon.png"));
		items.add(new EntryItem("More","file:///android_asset/share_icon/more_icon.png"));

		
		adapter = new EntryAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);	
		
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		// Runs after the adapter is attached so the appended entries show up through
		// notifyDataSetChanged.
		getJsonShareInfo();
		
	}
	
	/**
	 * Does nothing unless isShowAds is true; the listener calls show in onAdLoaded, so the ad
	 * appears over the list whenever loading finishes.
	 */
	private void loadAdmobFullScreen() {
		
		
		AppPreferences  appPreferences  =new AppPreferences(this);
		
		if(appPreferences.isShowAds()){
			
    		String adUnitId=getString(R.string.ads_id);
    		
    		mInterstitialAd = new InterstitialAd(ShareActivity.this);
    		
    		 mInterstitialAd.setAdUnitId(adUnitId);

    		  // Create ad request.
    		  
    		  AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

    		  // Marks requests from the emulator as test requests.
    		  adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

    		  mInterstitialAd.setAdListener(new AdListener() {
    		      @Override
    		      public void onAdLoaded() {
    		    	  	mInterstitialAd.show();
    		      }
    		      
    		      @Override
    		      public void onAdClosed() {
    		    	  
    		      }
    		  });

    		 mInterstitialAd.loadAd(adRequestBuilder.build());
    	}
    	
	}
	
	
	 /**
	  * Returns the absolute path even if mkdirs fails; the failure is only logged, so callers get
	  * a path that may not exist.
	  */
	 public static String createDirIfNotExists(String nameFolder) {
	        //create path directory
	        File file = new File(Environment.getExternalStorageDirectory(), nameFolder);

	        if (!file.exists()) {
	            if (!file.mkdirs()) {
	                Log.e("TravellerLog :: ", "Problem creating Image folder");
	            }
	        }
	        return file.getAbsolutePath();
	    }

	
	/**
	 * Parses the share.json asset into a ShareItem with the shared ObjectMapper-based reader. When
	 * it has entries, appends a section header and one EntryItem per entry that carries the target
	 * package name.
	 */
	public void getJsonShareInfo(){
		
		 try{
			 
			 	ObjectMapper om = new ObjectMapper();
				
				ShareItem r = null;
				
					
						// If the asset can't be read or parsed, r stays null, the getShare call
						// below throws, and the outer catch leaves items unchanged.
						try {
						
							InputStream is = getAssets().open("share.json");
							
							r = om.readValue(is, ShareItem.class);
							
			
						} catch (IOException e) {
							Log.e("","",e);
						}catch(Exception e){
							Log.e("","",e);
						}
				
				 
				 List<ShareEntry> entries = r.getShare();
				 	if(entries.size()>0){
						items.add(new SectionItem("Send to PhotoUp"));
					 	for(int i=0;i<entries.size();i++){
					 		
					 		items.add(new EntryItem(entries.get(i).getTitle(),entries.get(i).getThumb_path(),entries.get(i).getPackageName()));
					 		
					 	}
					 	
					 	adapter.notifyDataSetChanged();
				 	}
				 
			 }catch(Exception e){

				 e.printStackTrace();
			 }
		
		
	}
	

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		// Kept because shareFb and shareTw take their Context and PackageManager from this view.
		clickedView=view;
		
		try{
		// An item that is not an EntryItem makes this cast throw, and the catch below absorbs it,
		// so such a click does nothing.
		EntryItem item = (EntryItem) items.get(position);
				
			// Fixed titles are tested first, so a share.json entry whose title equals one of them
			// goes to that fixed handler, not to its package.
			if(item.title.equals("Gallery")){
					sendToGallery();
			} else if(item.title.equals("Mail")){
				sendToMail();
			}else if(item.title.equals("Instagram")){
				sendToIG();
			}else if(item.title.equals("Facebook")){
				shareFb();
			}else if(item.title.equals("Twitter")){
				shareTw();
			}else if(item.title.equals("More")){
				shareMore();
			}else if(item.packagename!=null){

				// share.json entries land here; an entry with a null package name is ignored.
				sendToPackage(item.title, item.packagename);
			}
			
		}catch(Exception e){

			e.printStackTrace();
		}
	
	}

	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        
	        try {
	            // the copied image is kept only when it was saved to the gallery
	            if (isShouldRemoveVisibleFile) {
	            	// With newImgPath null, the File constructor throws and the catch only prints
	            	// it.
	            	new File(newImgPath).delete();
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	    }
	
	private void sendToGallery() {
	
		// Asks the media scanner to index the copy so it appears in the gallery.
		mHandler.post(new Runnable() {
            public void run() {
                MediaScannerConnection.scanFile(ShareActivity.this, new String[]{newImgPath}, null, null);
            }
        });
        isShouldRemoveVisibleFile = false;
        
        Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT).show();
	}


	private void sendToMail() {
		
		
		 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		 // Recipients are an empty array, so the user fills them in the mail app the chooser
		 // opens.
		 emailIntent.setType("application/image");
		 emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[0]);
		 emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_header));
		 emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.email_desc));

		 emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(newImgPath)));
		 
		 // Wrapping in a chooser lets the user pick among all apps that accept this send.
		 startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	
	}

	private void sendToIG() {
		
		sendToPackage("Instagram",pkIG);
		
	}
	
	
	
	private void sendToPackage(String title,final String pk) {
		
		if(verificaPackage(pk)){
			
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");

			shareIntent.putExtra(
	                android.content.Intent.EXTRA_STREAM,
	                Uri.fromFile(
	                		new File(newImgPath)));

			shareIntent.setPackage(pk);
			
			startActivity(shareIntent);
		}else{
		
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setTitle("App Not Found");
			String msg="Download '"+ title +"' latest version on the Google Play Store?";
			builder.setMessage(msg);
	
			builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
			
				@Override
				public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:"+pk));
					startActivity(intent);
				}
			});
			builder.setNegativeButton("Cancel", null);
			
			builder.show();
	
		 }
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that isn't installed, which
	 * maps to false; any other exception propagates.
	 */
	private boolean verificaPackage(String pk){
		
		try{
			
			getPackageManager().getApplicationInfo(pk, 0 );
			
			return true;
		}
		catch( PackageManager.NameNotFoundException e ){
		
		        return false;
		}
		
	}
	
	/**
	 * Same installed check as verificaPackage, fixed to pkIG.
	 */
	private boolean verificaInstagram(){
		
		try{
			
			getPackageManager().getApplicationInfo(pkIG, 0 );
			
			return true;
		}
		catch( PackageManager.NameNotFoundException e ){
		
		        return false;
		}
		
	}
	
	
	/**
	 * Lists every activity able to receive this image send and launches the first whose class name
	 * contains one of two fixed strings, as an explicit component in a new task. If none matches,
	 * opens FacebookShareActivity with the copy's path instead.
	 */
	private void shareFb() {
		
		     Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			 shareIntent.setType("image/jpeg");
	
			 shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(newImgPath)));
			 // Uses the clicked row's Context to reach the PackageManager.
			 List<ResolveInfo> resInfos = clickedView.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
	 
			 boolean appFound = false;
			 for(ResolveInfo resInfo : resInfos)
			 {
				 // Matches by substring of the activity class name, not by package name.
				 if(resInfo.activityInfo.name.contains("com.facebook.android")||resInfo.activityInfo.name.contains("com.facebook.katana"))
				 {
					 appFound = true;
					 ActivityInfo activity = resInfo.activityInfo;
					 ComponentName name=new ComponentName(activity.applicationInfo.packageName, 
					 activity.name);

					 shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					 // setFlags replaces any flags already on the intent rather than adding to
					 // them.
					 shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					 shareIntent.setComponent(name);
					 clickedView.getContext().startActivity(shareIntent);
					 
					 Log.d("test","test Component fk:"+name.getPackageName());

					 // Only the first matching activity is launched.
					 break;
				 }
				 
			}
			
			 
			if(!appFound){
				
				// no Facebook app installed: fall back to the in-app share screen
				Intent intent=new Intent(this, FacebookShareActivity.class);

				intent.putExtra("imgPath",newImgPath);
				
				startActivity(intent);
				 
			}
	 
}


	/**
	 * Same flow as shareFb, but it launches the first activity whose class name equals one of the
	 * listed strings, and it falls back to TwitterActivity with the copy's path.
	 */
	private void shareTw() {
		
		    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		    shareIntent.setType("image/jpeg");

		    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(newImgPath)));
		    
		    List<ResolveInfo> resInfos = clickedView.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);

		    boolean appFound = false;
		    
		    for(ResolveInfo resInfo : resInfos)
		    {
		    	
		         // Unlike shareFb, this uses exact equality on the activity class name. A class
		         // name outside this list never matches.
		         if(resInfo.activityInfo.name.equals("com.twitter.android")
		        		 ||resInfo.activityInfo.name.equals("com.twitter.android")
		        		 ||resInfo.activityInfo.name.equals("com.twidroid")
		        		 ||resInfo.activityInfo.name.equals("com.handmark.tweetcaster")
		        		 ||resInfo.activityInfo.name.equals("com.thedeck.android")
		        		 ||resInfo.activityInfo.name.equals("com.twitter.applib.PostActivity"))
		         {
		        	 
		            appFound = true;
		            ActivityInfo activity = resInfo.activityInfo;
		            ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
		 
		            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		            shareIntent.setComponent(name);
		            clickedView.getContext().startActivity(shareIntent);
		            
		            Log.d("test","test Component tw:"+name.getPackageName());
		            
		            break;
		         }
		    }
		    
		    if(!appFound){
		    	
		    	Intent intent=new Intent(this,TwitterActivity.class);
		    	
		    	intent.putExtra("imgPath",newImgPath);
		    	
			    startActivity(intent);
		    }
		
	}


		private void shareMore() {
			
			 Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			 shareIntent.setType("image/*");
	 
			 shareIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[0]);
			 shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_header));
			 shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.email_desc));
			 
			 shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(newImgPath)));
			
			 startActivity(Intent.createChooser(shareIntent, "Share More"));
		
		}


		@Override
	    protected void onResume() {
	        super.onResume();
	        
	        // The preview opens from a Runnable on a new Handler.
	        AppPreferences  appPreferences  =new AppPreferences(this);
	        
	        // The preview opens only when setStatusShowAppPreview returns true for this class
	        // name. It opens 1000 ms later, with a slide-up animation.
	        if(appPreferences.setStatusShowAppPreview(getLocalClassName())){
	    	
	    	  Log.d("test","test setStatusShowAppPreview:true");
	    	  
	    	  Handler mHandler=new Handler();
	    	  
	    	  final Activity activity=this;
	    	  
	    	  mHandler.postDelayed(new Runnable() {
			
	    		  @Override
	    		  public void run() {
					
	    			  Intent intent=new Intent(activity,InAppPreview.class);
	    			  startActivity(intent);
	    			  overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

	    		  }
	    	  },1000);
	    	  
	      }else{
	    	  Log.d("test","test setStatusShowAppPreview:false");
	      }
	        
	    }
	
}
