/*
 * Lists one dynasty's poems and opens the chosen one in DetailActivity. The dynasty index travels
 * in the fragment's arguments. onResume maps it to a name, reloads the list and sets a fresh
 * PoemAdapter. A tap re-reads the poem, starts the detail screen and marks the poem read.
 */
package com.melderen.gushicicn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderen.gushicicn.DetailActivity;
import com.melderen.gushicicn.R;
import com.melderen.gushicicn.adapter.PoemAdapter;
import com.melderen.gushicicn.bean.PoemBean;
import com.melderen.gushicicn.db.DBManager;

import java.util.ArrayList;

/**
 * One home tab: the poems of the dynasty at R.array.dynamic[index].
 */
public class PoemListFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private ArrayList<PoemBean> list;
	private ListView listView;

	/**
	 * Stored in the arguments rather than a field, so the index survives the system recreating the
	 * fragment.
	 */
	public static Fragment newInstance(int index){
		PoemListFragment fragment = new PoemListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_poem_list,container,false);
		listView=(ListView) v.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		return v;
	}

	/**
	 * Reloads on every resume, so the read and collected markers follow the detail screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The index must fall within R.array.dynamic, or this array access throws.
		String chaoDai = getResources().getStringArray(R.array.dynamic)[getArguments().getInt("index")];
		list=DBManager.getPoemList(getActivity(), chaoDai);
		listView.setAdapter(new PoemAdapter(getActivity(),list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bean sent on is re-read from the database by id, not taken from the list entry.
		PoemBean bean = DBManager.getOnePoemByID(getActivity(), list.get(position).getId());
		Intent intent=new Intent(getActivity(),DetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("bean", bean);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
		// The read flag goes to the database and to the in-memory entry. The whole list is rebuilt
		// on the next onResume anyway.
		DBManager.updateRead(getActivity(), bean.getId());
		list.get(position).setRead(true);
	}

}
