/*
 * Displays one poem from a PoemBean passed in the arguments, with an optional author link,
 * clickable tags, a read button and two toggles that interleave translation and notes into the
 * text. onCreateView shows or hides each part depending on which bean fields are empty. onClick
 * routes taps to other activities or to the toggles, and both toggles end in initContentText,
 * which rebuilds contentText from their selected states. checkReadMode applies the stored font
 * size and day or night colours to the title and body.
 */
package com.melderen.gushicicn.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melderen.gushici.widget.MyToast;
import com.melderen.gushicicn.ArticleGridViewActivity;
import com.melderen.gushicicn.AuthResultActivity;
import com.melderen.gushicicn.R;
import com.melderen.gushicicn.ReadActivity;
import com.melderen.gushicicn.TagsActivity;
import com.melderen.gushicicn.bean.AnalysisBean;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.DBManager;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PoemFragment extends BaseFragment implements View.OnClickListener {
	private ImageButton zhushiButton,fanyiButton,readButton;
	private PoemBean bean;
	private TextView authorText,contentText,tagsText,titleText,dictHintText;
	
	public static Fragment newInstance(PoemBean bean){
		PoemFragment fragment=new PoemFragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("bean", bean);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bean=(PoemBean) getArguments().getSerializable("bean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_poem, container,false);

		titleText=(TextView) v.findViewById(R.id.titleText);
		titleText.setText(bean.getTitle());
		
		authorText=(TextView) v.findViewById(R.id.authorText);
		contentText=(TextView) v.findViewById(R.id.contentText);
		
		tagsText=(TextView) v.findViewById(R.id.tagsText);
		tagsText.setMovementMethod(new LinkMovementMethod());
		zhushiButton=(ImageButton) v.findViewById(R.id.zhushiButton);
		fanyiButton=(ImageButton) v.findViewById(R.id.fanyiButton);
		readButton=(ImageButton) v.findViewById(R.id.readButton);
		readButton.setOnClickListener(this);
		dictHintText=(TextView) v.findViewById(R.id.dictHintText);
		
		// An empty author hides the author line and makes the body selectable instead of
		// clickable. The character grid opened from onClick is therefore reachable only for poems
		// that have an author.
		if(!TextUtils.isEmpty(bean.getZuozhe())){
			// The placeholder author name gets plain text; any other name is underlined and opens
			// that author's poem list.
			if(!"佚名".equals(bean.getZuozhe())){
				authorText.setText(bean.getChaodai()+"/"+bean.getZuozhe()+"(點擊查看作者簡介)");
				authorText.setOnClickListener(this);
				authorText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				authorText.getPaint().setAntiAlias(true);
			}else{
				authorText.setText(bean.getChaodai()+"/"+bean.getZuozhe());
			}
			authorText.setVisibility(View.VISIBLE);
			contentText.setOnClickListener(this);
			dictHintText.setVisibility(View.VISIBLE);
		}else{
			authorText.setVisibility(View.GONE);
			contentText.setTextIsSelectable(true);
			dictHintText.setVisibility(View.GONE);
		}
		contentText.setText(bean.getGushi());
		
		if(!TextUtils.isEmpty(bean.getTags())){
			tagsText.setVisibility(View.VISIBLE);
			initTagsText();
		}else{
			tagsText.setVisibility(View.GONE);
		}
		
		// Both toggles are driven by the same fanyi HTML, so an empty fanyi hides both. Each
		// starts unselected, so the first tap turns it on.
		if (!TextUtils.isEmpty(bean.getFanyi())) {
			zhushiButton.setVisibility(View.VISIBLE);
			zhushiButton.setSelected(false);
			zhushiButton.setOnClickListener(this);
			
			fanyiButton.setVisibility(View.VISIBLE);
			fanyiButton.setSelected(false);
			fanyiButton.setOnClickListener(this);
		}else{
			zhushiButton.setVisibility(View.GONE);
			fanyiButton.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bean.getReadUrl())){
			readButton.setVisibility(View.VISIBLE);
		}else{
			readButton.setVisibility(View.GONE);
		}
		
		return v;
	}
	
	/**
	 * Builds the tag label followed by "tag1，tag2…", where each trimmed tag is a span that opens
	 * TagsActivity for that tag. Blank entries are skipped, but the separator is chosen by index:
	 * "a, ,b" yields "a，b" while "a,b, " leaves a separator after b.
	 */
	private void initTagsText(){
		tagsText.setText(R.string.tag);
		String[] tagArr=bean.getTags().split(",");
		for (int i = 0; i < tagArr.length; i++) {
			final String tag=tagArr[i].trim();
			if(!TextUtils.isEmpty(tag)){
				SpannableString str=new SpannableString(tag);
				View.OnClickListener l=new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(getActivity(),TagsActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("tag", tag);
						intent.putExtras(bundle);
						getActivity().startActivity(intent);
					}
				};
				// The click span covers the whole tag so any tap on it counts. The size span sets
				// 23, with true meaning the value is in device-independent pixels.
				str.setSpan(new Clickable(l), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				str.setSpan(new AbsoluteSizeSpan(23, true), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				tagsText.append(str);
				if(i<tagArr.length-1){
					tagsText.append("，");
				}
			}
		}
	}
	
	/**
	 * Size comes straight from the stored preference; the night branch uses gray_text_color for
	 * both the title and the body.
	 */
	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		
		contentText.setTextSize(mySPEdit.getFontSize());
		titleText.setTextSize(mySPEdit.getFontSize());
		
		if(mySPEdit.getIsDayMode()){
			titleText.setTextColor(getResources().getColor(R.color.black));
			contentText.setTextColor(getResources().getColor(R.color.black));
		}else{
			titleText.setTextColor(getResources().getColor(R.color.gray_text_color));
			contentText.setTextColor(getResources().getColor(R.color.gray_text_color));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.readButton: {
			Intent intent2=new Intent(getActivity(),ReadActivity.class);
			Bundle bundle2=new Bundle();
			bundle2.putSerializable("bean", bean);
			intent2.putExtras(bundle2);
			getActivity().startActivity(intent2);
			break;
		}

		case R.id.fanyiButton:
			initFanyiClickEvent();
			break;
		case R.id.zhushiButton:
			initZhishiClickEvent();
			break;
		case R.id.authorText: {
			// The author name is used to search the database; a null or empty result shows a toast
			// instead of opening an empty result screen.
			ArrayList<PoemBean> list = DBManager.getListByAuth(getActivity(),bean.getZuozhe());
			if (list != null && list.size() > 0) {
				Intent intent = new Intent(getActivity(),AuthResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("list", list);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			} else {
				MyToast.getInatance().ToastMessage(getActivity(),R.string.no_search_result, Toast.LENGTH_LONG);
			}
			break;
		}
		case R.id.contentText: {
			Intent intent=new Intent(getActivity(),ArticleGridViewActivity.class);
			Bundle bundle=new Bundle();
			// Only reachable when the author is set, since the content click listener is attached
			// only in that branch.
			bundle.putString("poem", bean.getGushi().trim());
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	private void initFanyiClickEvent() {
		if(fanyiButton.isSelected()){
			fanyiButton.setSelected(false);
		}else{
			fanyiButton.setSelected(true);
		}
		initContentText();
	}
	
	private void initZhishiClickEvent() {
		if(zhushiButton.isSelected()){
			zhushiButton.setSelected(false);
		}else{
			zhushiButton.setSelected(true);
		}
		initContentText();
	}
	
	/**
	 * With both toggles off, the original poem is restored. Otherwise the text is rebuilt from the
	 * fanyi HTML, one group per p element, with each paragraph's spans pulled out as translation
	 * or notes.
	 */
	private void initContentText(){
		if(!fanyiButton.isSelected() && !zhushiButton.isSelected()){
			contentText.setText(bean.getGushi());
		}else{
			contentText.setText("");
			
			String fanyiStr=bean.getFanyi();
			Document doc=Jsoup.parse(fanyiStr);
			Elements ps=doc.getElementsByTag("p");
			for (int i = 0; i < ps.size(); i++) {
				Element p=ps.get(i);
				// remove() detaches the spans from the parsed document, so p.html() below yields
				// only the original line without the translation or note text.
				Elements spans=p.getElementsByTag("span");
				spans.remove();
				// This local bean shadows the field and holds just the current paragraph's
				// translation and notes, both starting empty.
				AnalysisBean bean=new AnalysisBean();
				bean.setFanyi("");
				bean.setZhushi("");
				// A span styled exactly "color:#993300;" counts as translation and any other style
				// as notes. One span fills one of them. With two, each is classified and a second
				// span of the same kind overwrites the first. Any other count leaves both empty.
				if(spans!=null && spans.size()==1){
					Element span=spans.first();
					if("color:#993300;".equals(span.attr("style").trim())){
						bean.setFanyi(Html.fromHtml(span.html()).toString());
						bean.setZhushi("");
					}else{
						bean.setFanyi("");
						bean.setZhushi(Html.fromHtml(span.html()).toString());
					}
				}else if(spans!=null && spans.size()==2){
					Element span0=spans.first();
					if("color:#993300;".equals(span0.attr("style").trim())){
						bean.setFanyi(Html.fromHtml(span0.html()).toString());
					}else{
						bean.setZhushi(Html.fromHtml(span0.html()).toString());
					}
					Element span1=spans.get(1);
					if("color:#993300;".equals(span1.attr("style").trim())){
						bean.setFanyi(Html.fromHtml(span1.html()).toString());
					}else{
						bean.setZhushi(Html.fromHtml(span1.html()).toString());
					}
				}
				
				// Each paragraph appends the line, then the translation in zongse if that toggle
				// is on, then the notes in blue_color plus a blank line if that one is on. For
				// example, with only translation on, a paragraph gives "line\ntranslation\n".
				SpannableString str=new SpannableString(Html.fromHtml(p.html()).toString()+"\n");
				contentText.append(str);
				if(fanyiButton.isSelected()){
					SpannableString str1=new SpannableString(bean.getFanyi()+"\n");
					str1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zongse)), 0, str1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					contentText.append(str1);
				}
				if(zhushiButton.isSelected()){
					SpannableString str1=new SpannableString(bean.getZhushi()+"\n\n");
					str1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_color)), 0, str1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					contentText.append(str1);
				}
			}
		}
	}

}
