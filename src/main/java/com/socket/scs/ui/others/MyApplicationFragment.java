/*
 * Shows the user's saved app list, loaded once from the local service into mMyApps, which the list
 * adapter and both row click handlers index by position. Opening a row goes through the package
 * manager's launch intent. Deleting and adding each update the service first, then mMyApps, then
 * call notifyDataSetChanged so the list redraws without reloading. The add dialog lists every
 * activity that answers the launcher intent and rejects a package the service already holds.
 */
package com.socket.scs.ui.others;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.socket.scs.R;
import com.socket.scs.model.AppInfo;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

import java.util.List;

/**
 * 我的应用: the apps the user keeps here. A click opens one, a long click removes it, and the add
 * button picks one from the installed launchable apps.
 */
public class MyApplicationFragment extends Fragment {

	private ISCSLocalService mLocalService;
	private PackageManager mPackageManager;
	// 已添加的应用
	private List<AppInfo> mMyApps;
	private MyAppListAdapter mMyAppAdapter;
	private Dialog mAppListDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both fields must be set before the list is built, since the adapters and every click
		// path use them.
		mLocalService = SCSLocalService.getInstance(getActivity());
		mPackageManager = getActivity().getPackageManager();

		View topLayout = inflater.inflate(R.layout.activity_my_application, container, false);
		// Loaded before the adapter is attached because getCount and getView read mMyApps
		// directly. The list is not reloaded from the service afterward, so each later change must
		// be copied into it by hand.
		mMyApps = mLocalService.selectMyApplications();
		mMyAppAdapter = new MyAppListAdapter();
		ListView listView = (ListView) topLayout.findViewById(R.id.listviewApp);
		listView.setAdapter(mMyAppAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row position equals the index in mMyApps, because the adapter draws that same
				// list in order.
				openApp(mMyApps.get(position));
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showDeleteDialog(mMyApps.get(position));
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});

		topLayout.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAppListDialog();
			}
		});
		return topLayout;
	}

	/**
	 * 打开应用
	 */
	private void openApp(AppInfo app) {
		// This is null when the package is gone or has no launcher activity, and both cases get
		// the same not-installed toast.
		Intent intent = mPackageManager.getLaunchIntentForPackage(app.getPkgName());
		if (intent == null) {
			Toast.makeText(getActivity(), "应用未安装", Toast.LENGTH_SHORT).show();
			return;
		}
		startActivity(intent);
	}

	/**
	 * 删除确认
	 */
	private void showDeleteDialog(final AppInfo app) {
		String tips = String.format(getResources().getString(R.string.delete_confirm_tips), app.getAppLabel());
		new AlertDialog.Builder(getActivity()).setTitle(R.string.action_confirm).setMessage(tips)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The order is store, then in-memory list, then redraw. Skipping the list
						// removal would leave a row for an app the store no longer has.
						mLocalService.deleteMyApplication(app.getAppID());
						mMyApps.remove(app);
						mMyAppAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * 可添加的应用列表: every installed app with a launcher entry.
	 */
	private void showAppListDialog() {
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// A package with several launcher activities appears once per activity, and each of those
		// rows gives the same package name, so the duplicate check below keeps it from being added
		// twice.
		final List<ResolveInfo> installedApps = mPackageManager.queryIntentActivities(launcherIntent, 0);

		mAppListDialog = new Dialog(getActivity(), R.style.ActionDialogTheme);
		mAppListDialog.setContentView(R.layout.action_dialog_applist);
		ListView listView = (ListView) mAppListDialog.findViewById(R.id.listviewApp);
		listView.setAdapter(new InstalledAppListAdapter(installedApps));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ResolveInfo info = installedApps.get(position);
				String pkgName = info.activityInfo.packageName;
				// On a duplicate the dialog stays open so another app can be picked.
				if (mLocalService.isAppPkgNameExist(pkgName)) {
					Toast.makeText(getActivity(), R.string.app_added_aready_tips, Toast.LENGTH_SHORT).show();
					return;
				}
				AppInfo app = new AppInfo();
				app.setAppLabel(info.loadLabel(mPackageManager).toString());
				app.setPkgName(pkgName);
				// The object kept is the one returned by addMyApplication, not the local app. Its
				// getAppID later serves as the row ID and the delete key.
				mMyApps.add(mLocalService.addMyApplication(app));
				mMyAppAdapter.notifyDataSetChanged();
				mAppListDialog.dismiss();
			}
		});
		mAppListDialog.show();
	}

	/**
	 * Falls back to the system default activity icon when a saved package is no longer installed,
	 * so a stale entry still draws a row.
	 */
	private Drawable getAppIcon(String pkgName) {
		try {
			return mPackageManager.getApplicationIcon(pkgName);
		} catch (PackageManager.NameNotFoundException e) {
			return mPackageManager.getDefaultActivityIcon();
		}
	}

	private class MyAppListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMyApps.size();
		}

		@Override
		public Object getItem(int position) {
			return mMyApps.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row IDs are the stored app IDs rather than positions.
			return mMyApps.get(position).getAppID();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_app_selected, parent, false);
			}
			AppInfo app = mMyApps.get(position);
			((ImageView) convertView.findViewById(R.id.imgApp)).setImageDrawable(getAppIcon(app.getPkgName()));
			((TextView) convertView.findViewById(R.id.appName)).setText(app.getAppLabel());
			return convertView;
		}
	}

	/**
	 * Wraps the query result captured when the dialog opened, so it does not change if apps are
	 * installed while the dialog is up.
	 */
	private class InstalledAppListAdapter extends BaseAdapter {

		private List<ResolveInfo> apps;

		InstalledAppListAdapter(List<ResolveInfo> apps) {
			this.apps = apps;
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return apps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_app_browse, parent, false);
			}
			ResolveInfo info = apps.get(position);
			((ImageView) convertView.findViewById(R.id.imgApp)).setImageDrawable(info.loadIcon(mPackageManager));
			((TextView) convertView.findViewById(R.id.appName)).setText(info.loadLabel(mPackageManager));
			((TextView) convertView.findViewById(R.id.packageName)).setText(info.activityInfo.packageName);
			return convertView;
		}
	}
}
