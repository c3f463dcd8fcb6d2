/*
 * Shows which scene numbers are stored on a chosen host. Hosts from the local service fill a
 * spinner, and each selection it reports starts a sceneSearchTask for that host. The task asks the
 * protocol service for the scene list in the background and replaces the list field, falling back
 * to an empty list on IOException. onPostExecute then shows the count out of 30 and attaches a new
 * adapter listing each number.
 */
package com.socket.scs.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.socket.scs.R;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.model.Host;
import com.socket.scs.model.Scene;
import com.socket.scs.protocol.CommandOutputParam;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocol;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SceneSearchActivity extends Activity {


	private ListView listview;
	protected ISCSLocalService mLocalService;
	/**
	 * Scene numbers from the latest search; the task replaces the whole list each time rather than
	 * changing it in place.
	 */
	private List<Integer> list;
	protected ProgressDynDialog mProgressDynDialog;
	private List<Scene> scenes;
	private List<Host> mAllHost;
	private Host mHost;
	private Button buttonupdata,buttonDelte,cancal;
	private TextView textViewTitle,textViewupnum, textViewsumnum;
	private List<SceneItemListActivity.UnionSceneDevData> mUnionSceneDevDatas;
	private Host mCurrentHost;
	private Spinner mSpnHosts;
	private ISCSProtocolService mProtocolService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenesearch);
		mLocalService = SCSLocalService.getInstance(this);
		mProtocolService = SCSProtocolService.getInstance();
		mHost = (Host) getIntent().getSerializableExtra("mHost");
		listview = (ListView) findViewById(R.id.search_list);
		list = new ArrayList();
		textViewTitle = (TextView) findViewById(R.id.scene_name);
		textViewupnum = (TextView) findViewById(R.id.scene_num);
		textViewsumnum = (TextView) findViewById(R.id.scene_sumnum);
		buttonupdata = (Button) findViewById(R.id.button_search4);
		buttonDelte = (Button) findViewById(R.id.button_delte);
		cancal = (Button) findViewById(R.id.button_cancel5);
		mSpnHosts = (Spinner) findViewById(R.id.spinner_hosts1);
		mProgressDynDialog = new ProgressDynDialog(this, getResources().getString(R.string.executing));
		// Hosts are read synchronously on the main thread before the spinner is set up.
		mAllHost = mLocalService.selectHosts();
		init();
	}

	private void init() {
		// With no hosts the spinner gets no adapter and no search can start; the buttons are still
		// wired.
		if ((mAllHost != null) && (mAllHost.size() > 0)) {
			// The first host is the default until the spinner reports a selection.
			mCurrentHost = (Host) mAllHost.get(0);
			mSpnHosts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The spinner position indexes mAllHost directly because the spinner adapter
					// wraps that same list.
					mCurrentHost = ((Host) mAllHost.get(position));
					new sceneSearchTask().execute(new String[0]);
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// ArrayAdapter renders each Host through its toString.
			ArrayAdapter<Host> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mAllHost);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpnHosts.setAdapter(adapter);
		}
		buttonupdata.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			}
		});
		cancal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Cancel acts like the back key.
				onBackPressed();
			}
		});
		buttonDelte.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
			}
		});
	}
 
	public class sceneSearchTask extends AsyncTask<String, Integer, String> {
		private CommandOutputParam outputParam = null;

		protected void onPreExecute() {
			super.onPreExecute();
			if (SceneSearchActivity.this.mProgressDynDialog != null) {
				SceneSearchActivity.this.mProgressDynDialog.show();
			}
		}

		/**
		 * The list is written on the worker thread and read in onPostExecute; AsyncTask makes the
		 * field's new value visible there.
		 */
		protected String doInBackground(String... strings) {
			try {
				// On IOException, list is set to an empty list for the selected host.
				SceneSearchActivity.this.list = mProtocolService.execSceneSearchCommand(mCurrentHost, 5000, null);

			} catch (IOException e) {
				e.printStackTrace();
				// The empty fallback lets onPostExecute show a count of 0 and build an adapter
				// without a null list.
				SceneSearchActivity.this.list = new ArrayList<Integer>();
			}

			return null;
		}

		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			if (SceneSearchActivity.this.mProgressDynDialog != null) {
				SceneSearchActivity.this.mProgressDynDialog.dismiss();
			}
             // The count is shown against a fixed 30, e.g. 12 scene numbers ends the text with
             // "12/30".
             textViewupnum.setText("该主机场景存储容量 " + list.size() + "/30");

			// A new adapter is made per search, holding the list produced by that search.
			SceneSearchActivity.SettingListViewAdapter adapter = new SceneSearchActivity.SettingListViewAdapter(SceneSearchActivity.this, SceneSearchActivity.this.list);
			// The total view is made visible unless SCSProtocol.hostAdjust is 3 or 4; nothing here
			// hides it again.
			if(SCSProtocol.hostAdjust !=3 && SCSProtocol.hostAdjust !=4){
				textViewsumnum.setVisibility(View.VISIBLE);
			}			
			listview.setAdapter(adapter);
		}
	}
	/**
	 * Plain list adapter over scene numbers, recycling the setting row layout.
	 */
	class SettingListViewAdapter extends BaseAdapter {
		private Context context;
		private List<Integer> list;

		public SettingListViewAdapter(Context context, List<Integer> list) {
			this.list = list;
			this.context = context;
		}

		public int getCount() {
			return this.list.size();
		}

		public Object getItem(int position) {
			return this.list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_setting, null);
			}
			TextView item = (TextView) convertView.findViewById(R.id.tv_setting_name);
			// Each row shows a fixed label, two spaces, then the scene number.
			item.setText("场景编号" + "  " + list.get(position));
			return convertView;
		}
	}

}
