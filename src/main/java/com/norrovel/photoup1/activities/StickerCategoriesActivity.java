/*
 * Lists sticker sets, starting from the shared SharedInfo.stickerSets and merging in the
 * sticker_set.json asset by title. A click stores the position in SharedInfo.currentStickerSet and
 * then opens one of two screens. StickerGrid opens when the set has no thumbnail or is recorded as
 * bought; otherwise StickerShop opens with the set's details. A grid result is passed back to this
 * activity's caller, and coming back from the shop merges the asset again.
 */
package com.norrovel.photoup1.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovel.photoup1.Adapter.StickerSetAdapter;
import com.norrovel.photoup1.AppPreferences;
import com.norrovel.photoup1.InAppPreview;
import com.norrovel.photoup1.R;
import com.norrovel.photoup1.datamodels.StickerEntry;
import com.norrovel.photoup1.datamodels.StickerItem;
import com.norrovel.photoup1.datamodels.StickerSet;
import com.norrovel.photoup1.helper.MarketHelper;
import com.norrovel.photoup1.utils.SharedInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.codehaus.jackson.map.ObjectMapper;

public class StickerCategoriesActivity extends Activity implements AdapterView.OnItemClickListener {

	
	private ListView listView;
	private StickerSetAdapter arrayAdapter;
	/**
	 * Backs the adapter; getJson and removeDuplicates rewrite it in place, then notify the
	 * adapter.
	 */
	private ArrayList<StickerSet> arrData = new ArrayList<StickerSet>();
	/**
	 * Request codes that let onActivityResult tell a grid result from a return from the shop.
	 */
	private static int REQ_STICKER_ITEM=0x141;
	private static int REQ_STICKER_SHOP=0x315;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sticker_set);
		
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View view) {
				// Tells the caller no sticker was picked.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
	    Typeface type = Typeface.createFromAsset(getAssets(),"Roboto-Thin.ttf"); 
	    txtTitle.setTypeface(type);
		
		// addAll copies references, so the setters in getJson also change the objects held in
		// SharedInfo.stickerSets.
		arrData.addAll(SharedInfo.stickerSets);
		
		listView = (ListView)findViewById(R.id.listView);
		
		arrayAdapter = new StickerSetAdapter(this, arrData);
		
		listView.setAdapter(arrayAdapter);
		
		listView.setOnItemClickListener(this);
	
		getJson();
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a RESULT_OK grid result is forwarded; its "item" extra, or 0 if absent, goes to the
		// caller and this screen closes.
		if(requestCode==REQ_STICKER_ITEM){

			if(resultCode == Activity.RESULT_OK){ 
				
				int item=data.getIntExtra("item", 0);
				
				Intent returnIntent = new Intent();
				returnIntent.putExtra("item",item);
				setResult(RESULT_OK, returnIntent);	
				finish();
			  
			}
			
	     }
		// The shop's result code is ignored; the asset is merged again and the list deduplicated.
		if(requestCode==REQ_STICKER_SHOP){

			getJson();
			
	     }
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		SharedInfo.currentStickerSet = position;
		
		AppPreferences ap=new AppPreferences(this);
		
		Log.d("test","test getid:"+arrData.get(position).getId());

		// bundled sets are titled "Stamp <n>"; n is their purchase id
		int stampNumber=0;
		try{
			
		 // "Stamp 3" gives 3. Any other title fails to parse, and stampNumber stays 0.
		 stampNumber=Integer.valueOf(arrData.get(position).getTitle().replace("Stamp ", ""));
		}catch(Exception e){
			
		}
		// A set with no thumbnail path skips both bought checks and opens the grid directly.
		if(arrData.get(position).getThumbPath()!= null){
			
			
			Intent intentSticker = new Intent(this, StickerShop.class);
			
			// For a set marked "itemofapp", the shop gets the number parsed from the title as its
			// id; other sets pass their own id.
			if( arrData.get(position).getThumbPath().equals("itemofapp") || 
				arrData.get(position).getUrlDownload().equals("itemofapp") || 
				arrData.get(position).getThumbPath().equals("itemofapp") || 
				arrData.get(position).getPreview().equals("itemofapp")){
			
				 intentSticker.putExtra("id",stampNumber);
			
			}else{
			
				 intentSticker.putExtra("id", arrData.get(position).getId());
			}
	      
		
			 intentSticker.putExtra("thumb", arrData.get(position).getThumbPath());
			 intentSticker.putExtra("url", arrData.get(position).getUrlDownload());
			 intentSticker.putExtra("price", arrData.get(position).getPrice());
			 intentSticker.putExtra("desc", arrData.get(position).getDesc());
			 intentSticker.putExtra("preview", arrData.get(position).getPreview());
			 intentSticker.putExtra("market_type", arrData.get(position).getMarket_type());
			 intentSticker.putExtra("market_id", arrData.get(position).getMarket_id());
			 intentSticker.putExtra("title", arrData.get(position).getTitle());
			
			
			// The bought flag is checked first under the title number, then under the set id. With
			// a title that doesn't parse, stampNumber is 0, so the key "0" is checked first.
			if(ap.getStickerBuy(Integer.toString(stampNumber))){
				
				
				Intent intentStickerGrid = new Intent(this, StickerGrid.class);
				startActivityForResult(intentStickerGrid, REQ_STICKER_ITEM);
				
			}else{
				
				if(ap.getStickerBuy(Integer.toString(arrData.get(position).getId()))){
					
					
					Intent intentStickerGrid = new Intent(this, StickerGrid.class);
					startActivityForResult(intentStickerGrid, REQ_STICKER_ITEM);
					
				}else{
					 
					
					SharedInfo.currentStickerSet = position;
					
					startActivityForResult(intentSticker, REQ_STICKER_SHOP);
					
				}
			}
			
			
		}else{
		
			Intent intentStickerGrid = new Intent(this, StickerGrid.class);
			startActivityForResult(intentStickerGrid, REQ_STICKER_ITEM);
		
		}
		
	}
	
	
	/**
	 * For each asset entry, copies all fields into every listed set with the same title. If none
	 * matched by the last index, it appends a new set. Afterwards it deduplicates by title.
	 */
	public void getJson(){
		
		 try{
			
			 ObjectMapper om = new ObjectMapper();
				
				StickerItem r = null;
						
						try {
							
							InputStream is = getAssets().open("sticker_set.json");
							
							r = om.readValue(is, StickerItem.class);
							
							
						} catch (IOException e) {
							Log.e("","",e);
						}catch(Exception e){
							Log.e("","",e);
						}
				
						// A failed read leaves r null; this call then throws and the outer catch
						// logs it, leaving arrData as it was.
						List<StickerEntry> item = r.getStickers();
				 	
						// An empty sticker list skips both the merge and removeDuplicates.
						if(item.size()>0){
					      
							for(int i=0;i<item.size();i++){
					    	    
							   // Samsung market sets are only listed on Samsung devices
							   if(item.get(i).getMarket_type().contains("samsung")){
					    	    
								  if(MarketHelper.isSamsung()){
									  
								  }else{
									  
									  continue;
								  }
					    	     
					    	  }
							  
							
					    	  boolean matched=false;

					    	  	
					    	  	// If arrData is empty, this loop never runs, so no asset entry can
					    	  	// be appended. Example with titles [A, B]: entry A matches at c=0
					    	  	// and is updated in place. Entry C matches nothing, and at c=1 it
					    	  	// is appended, giving [A, B, C].
					    	  	for(int c=0;c<arrData.size();c++){
					    	  		
					    	  	
					    	  		if(item.get(i).getTitle().equals(arrData.get(c).getTitle())){
					    	  		
					    	  			arrData.get(c).setTitle(item.get(i).getTitle());
					    	  			arrData.get(c).setId(item.get(i).getId());
					    	             arrData.get(c).setThumbPath(item.get(i).getThumbnail());
					    	             arrData.get(c).setUrlDownload(item.get(i).getUri());
					    	             arrData.get(c).setDesc(item.get(i).getDesc());
					    	   	         arrData.get(c).setPreview(item.get(i).getPreview());
					    	   	         arrData.get(c).setMarket_id(item.get(i).getMarket_id());
					    	   	         arrData.get(c).setMarket_type(item.get(i).getMarket_type());
					    	   	         arrData.get(c).setPrice(item.get(i).getPrice());

							    	  	matched=true;
					    	  		
					    	  		}


					    	  	// An appended set is visited once more. It matches its own title,
					    	  	// which sets matched and prevents a second append.
					    	  	if(c==arrData.size()-1){

										if(!matched){

											StickerSet tmp=new StickerSet();

											tmp.setTitle(item.get(i).getTitle());
											tmp.setId(item.get(i).getId());
											tmp.setThumbPath(item.get(i).getThumbnail());
											tmp.setUrlDownload(item.get(i).getUri());
											tmp.setDesc(item.get(i).getDesc());
											tmp.setPreview(item.get(i).getPreview());
											tmp.setMarket_type(item.get(i).getMarket_type());
											tmp.setMarket_id(item.get(i).getMarket_id());
											tmp.setPrice(item.get(i).getPrice());

											arrData.add(tmp);

										}

								}
					    	  			
					    	  }
					    	 
					    }
					     
					     // Passing arrData itself is safe because the titles and the TreeSet are
					     // filled before the clear.
					     removeDuplicates(arrData);
					    
				 	}
				 
			 }catch(Exception e){
				 
				 e.printStackTrace();
				 Log.e("","",e);
			 }
		
	}
	
	/**
	 * Rewrites arrData whatever list is passed. Sets sort by the first index of their title in
	 * the list, so list order is kept. A set whose title came earlier in the list is not added.
	 */
	public void removeDuplicates( List<StickerSet> l) {
	    // Example: titles [A, B, A] give indexes 0, 1, 0. The TreeSet treats a compare result of 0
	    // as equal, so the second A is dropped and the result is [A, B].
	    final List<String> titles = new ArrayList<String>();
	    for (StickerSet set : l) titles.add(set.getTitle());
	    Set<StickerSet> s = new TreeSet<StickerSet>(new Comparator<StickerSet>() {
	        @Override
	        public int compare(StickerSet o1, StickerSet o2) {
	            return Integer.compare(titles.indexOf(o1.getTitle()), titles.indexOf(o2.getTitle()));
	        }
	    });
	    s.addAll(l);
	    arrData.clear();
	    arrData.addAll(s);
	    
	    // The adapter holds arrData, so the rebuilt list shows once it is notified.
	    arrayAdapter.notifyDataSetChanged();
	}
	
	
	@Override
    public void onResume() {
        super.onResume();
        
        AppPreferences  appPreferences  =new AppPreferences(this);
        
        // Same delayed preview as in ShareActivity, keyed by this activity's local class name.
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
