/*
 * Lists collected authors with the same flow as the collected-article list. onResume reloads them
 * from DBManager on every return, swapping in an empty list and showing the hint when none exist.
 * A tap fetches the full author record by id for DetailActivity, then marks that id as read in the
 * database and in the row's bean.
 */
package com.melderen.gushicicn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.gushicicn.DetailActivity;
import com.melderen.gushicicn.R;
import com.melderen.gushicicn.adapter.PoemAdapter;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.DBManager;

import java.util.ArrayList;

public class CollectAuthorFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private TextView noCollectHintText;
	private ArrayList<PoemBean> list;
	private ListView listView;
	private PoemAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collect_author,container,false);
		
		listView=(ListView) v.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		noCollectHintText=(TextView) v.findViewById(R.id.noCollectHintText);
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reloading here rather than in onCreateView means that collections changed on another
		// screen show up when the user comes back.
		list=DBManager.getListByCollectAuthor(getActivity());
		if(list!=null && list.size()!=0){
			noCollectHintText.setVisibility(View.GONE);
		}else{
			noCollectHintText.setVisibility(View.VISIBLE);
			list=new ArrayList<>();
		}
		adapter=null;
		adapter=new PoemAdapter(getActivity(),list);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(getActivity(),DetailActivity.class);
		Bundle bundle=new Bundle();
		// The record is fetched with getOneAuthByID rather than getOnePoemByID; updateRead below
		// still uses the same id.
		bundle.putSerializable("bean", DBManager.getOneAuthByID(getActivity(), list.get(position).getId()));
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
		
		DBManager.updateRead(getActivity(), list.get(position).getId());
		list.get(position).setRead(true);
	}

}
