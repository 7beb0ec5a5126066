/*
 * Shows one poem's analysis text. newInstance stores the raw string in the arguments and onCreate
 * reads it back. onCreateView strips trailing source notes and a fixed author line, then puts the
 * result in the single TextView. checkReadMode sizes and colours that view from the saved
 * preferences.
 */
package com.melderen.gushicicn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderen.gushicicn.R;

public class AnalysisFragment extends BaseFragment {
	private TextView analysisText;
	private String detail;
	
	/**
	 * The text travels in the arguments bundle, so it survives the fragment being recreated;
	 * onCreate reads the same "detail" key.
	 */
	public static Fragment newInstance(String detail){
		AnalysisFragment fragment = new AnalysisFragment();
		Bundle bundle = new Bundle();
		bundle.putString("detail",detail);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detail = getArguments().getString("detail");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_poem_analysis,container,false);
		// Each cut keeps only the text before its marker and needs "返回▲" still present. The checks
		// run on the already shortened string, so a cut that drops that marker stops the later
		// cuts from firing.
		if(detail.contains("参考资料：") && detail.contains("返回▲")){
			detail=detail.substring(0,detail.indexOf("参考资料："));
		}
		if(detail.contains("本页内容整理自网") && detail.contains("返回▲")){
			detail=detail.substring(0,detail.indexOf("本页内容整理自网"));
		}
		if(detail.contains("本站免费发布仅供学习参考，其观点不代表本站立场。") && detail.contains("返回▲")){
			detail=detail.substring(0,detail.indexOf("本站免费发布仅供学习参考，其观点不代表本站立场。"));
		}
		if(detail.contains("作者：佚名")){
			detail=detail.replace("作者：佚名", "");
		}
		// replaceAll treats its first argument as a regex; trim then removes whitespace left at
		// the ends by the cuts.
		detail=detail.replaceAll("service@gushiwen.org", "feedback@poems.example").trim();
		
		analysisText=(TextView) v.findViewById(R.id.analysisText);
		analysisText.setText(detail);
		
		return v;
	}
	
	@Override
	protected void checkReadMode() {
		super.checkReadMode();
		analysisText.setTextSize(mySPEdit.getFontSize());
		
		if(mySPEdit.getIsDayMode()){
			analysisText.setTextColor(getResources().getColor(R.color.black));
		}else{
			analysisText.setTextColor(getResources().getColor(R.color.gray_text_color));
		}
	}
}
