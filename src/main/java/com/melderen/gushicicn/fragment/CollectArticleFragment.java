/*
 * Lists the poems the user has collected. onResume reloads them from DBManager each time the
 * fragment comes back into view and rebuilds the adapter, showing a hint instead when nothing is
 * collected. A tap loads the full poem by id and opens DetailActivity with it, then marks the
 * entry as read both in the database and in the in-memory list.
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

public class CollectArticleFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private TextView noCollectHintText;
	private ArrayList<PoemBean> list;
	private ListView listView;
	private PoemAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_collect_article,container,false);
		
		listView=(ListView) v.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		noCollectHintText=(TextView) v.findViewById(R.id.noCollectHintText);
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A null or empty result is replaced by an empty list, so the adapter and onItemClick
		// always get a non-null list.
		list=DBManager.getListByCollectArticle(getActivity());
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
		// The list row supplies only the id; the complete bean is fetched again from the database
		// before being passed on as a Serializable extra.
		bundle.putSerializable("bean", DBManager.getOnePoemByID(getActivity(), list.get(position).getId()));
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
		
		DBManager.updateRead(getActivity(), list.get(position).getId());
		list.get(position).setRead(true);
	}

}
