/*
 * Shows the poem passed in the "poem" extra as a grid of single characters, COL_NUM per row, and
 * opens a dictionary screen for a tapped character. onCreate normalises the text and pads each
 * line break out to row boundaries so every poem line starts a new row. It then hands the padded
 * string to ArticleGridViewAdapter, and onItemClick indexes that same string by grid position, so
 * the two must stay in step. If the dictionary screen cannot be started, a dialog offers its
 * market page. The ad view is paused, resumed and destroyed with the activity.
 */
package com.melderen.gushicicn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.gushicicn.adapter.ArticleGridViewAdapter;
import com.melderen.gushicicn.db.MySPEdit;
import com.melderen.gushicicn.utils.CharUtil;
import com.melderen.gushicicn.utils.ToastAdListener;

public class ArticleGridViewActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private String poem;
	private GridView articleGridView;
	private ArticleGridViewAdapter adapter;
	private RelativeLayout wrapLayout;
	private AdView mAdView;
	/**
	 * Row width in characters; the padding in onCreate aligns each line break to a multiple of
	 * this.
	 */
	public static final int COL_NUM = 6;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_gridview);
		// The extras and the "poem" string must be present. The replaces run longest first, so any
		// run of two to five newlines collapses to one. All spaces are removed, so the only blanks
		// left are the padding added below.
		poem = getIntent().getExtras().getString("poem").replaceAll("\n\n\n\n", "\n").replaceAll("\n\n\n", "\n").replaceAll("\n\n", "\n").replaceAll(" ", "").trim();
		StringBuffer sb = new StringBuffer();
		// replace each line break with blanks up to the end of the next full grid row
		for(int i = 0; i < poem.length(); i++)
        {
            char c = poem.charAt(i);
            if(c == '\n')
            {
                // A whole row of blanks is always added first, so each line break leaves one fully
                // blank row between poem lines.
                for(int j = 0; j < COL_NUM; j++)
                    sb.append(" ");

                // This tops up to the next multiple of COL_NUM. With 4 characters buffered, 6
                // blanks make 10 and addNum is (6-4)%6 = 2, giving 12. With 6 buffered, 6 blanks
                // make 12 and the outer %6 turns 6 into 0, so no extra row is added.
                int addNum = (COL_NUM - (sb.length()) % COL_NUM) % COL_NUM;
                for(int j = 0; j < addNum; j++)
                    sb.append(" ");
            }
            else
            {
                sb.append(c);
            }
        }
		poem = sb.toString();
		articleGridView = (GridView)findViewById(R.id.articleGridView);
		articleGridView.setOnItemClickListener(this);
		adapter = new ArticleGridViewAdapter(this, poem);
		articleGridView.setAdapter(adapter);
		titleText = (TextView)findViewById(R.id.titleText);
		titleText.setOnClickListener(this);
		wrapLayout = (RelativeLayout)findViewById(R.id.wrapLayout);
		mAdView = (AdView)findViewById(R.id.adView);
	    mAdView.setAdListener(new ToastAdListener(this));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titleText:
			finish();
			break;
		}
	}
	
	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		if(MySPEdit.getInstance(this).getIsDayMode()){
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		}else{
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid position maps one to one onto a character of the padded string, padding blanks
		// included.
		if(!CharUtil.isChinesePunctuation(poem.charAt(position))){
			showDict(poem.charAt(position) + "");
		}
	}
	
	private void showDict(String zi){
		try{
			// Targets an explicit activity in another package; if it is not installed,
			// startActivity throws and the catch shows the install dialog instead.
			Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setClassName("com.melderen.zidiancn", "com.melderen.zidiancn.DetailHanZiActivity");
		    Bundle bundle = new Bundle();
		    bundle.putString("bean", zi);
		    intent.putExtras(bundle);
		    this.startActivity(intent);
		}catch(Exception e){
			showDownloadDictDialog();
		}
	}
	
	private void showDownloadDictDialog(){
		new AlertDialog.Builder(this)
		.setTitle(R.string.hint)
		.setMessage(R.string.install_dict_hint)
		.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				goMarcketForDict();
			}})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setCancelable(true)
		.show();
	}
	
	private void goMarcketForDict(){
		try {
			// If no app handles the market URI, startActivity throws and the no-market toast is
			// shown instead of the success toast.
			Uri uri = Uri.parse("market://details?id=com.melderen.zidiancn");    
			Intent it = new Intent(Intent.ACTION_VIEW, uri);    
			startActivity(it);
			Toast.makeText(this, R.string.toast_txt, Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			Toast.makeText(this, R.string.toast_nomarket, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
	}
	
	@Override
	  public void onPause() {
	    // The ad is paused before the superclass call and resumed after it, so it only runs while
	    // the activity is in the foreground.
	    mAdView.pause();
	    super.onPause();
	  }
	  
	  @Override
	  public void onResume() {
	    super.onResume();
	    mAdView.resume();
	  }
	  
	  @Override
	  public void onDestroy() {
	    mAdView.destroy();
	    super.onDestroy();
	  }
}
