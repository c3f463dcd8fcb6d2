/*
 * Shows a list of setting entries read from a string array resource and opens the matching setting
 * screen when one is tapped. The tapped position picks the target activity through a switch, and
 * the entry's label is passed along as the "title" extra. The inner adapter draws each label into
 * a reused row view.
 */
package com.socket.scs.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.socket.scs.BaseActivity;
import com.socket.scs.R;

/**
 * @描述 settings main activity.
 */
public class SettingsMainActivity extends BaseActivity {

    private ListView mSettingsListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_main);
        // 初始化UI界面
        mSettingsListView= (ListView) findViewById(R.id.settings_list);
        // The order of this array must match the switch cases below, because the same position
        // picks both the target class and the title text.
        String[] settings= getResources().getStringArray(R.array.settings_items);
        SettingListViewAdapter adapter=new SettingListViewAdapter(this,settings);
        mSettingsListView.setAdapter(adapter);
        mSettingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> cls;
                // Positions 0 to 7 each map to one setting screen. Any other position, for example
                // a ninth array entry, returns without launching anything.
                switch (position){
                    case 0:
                        cls=HostSettingActivity.class;
                        break;
                    case 1:
                        cls=FloorSettingActivity.class;
                        break;
                    case 2:
                        cls=WiredDevSettingActivity.class;
                        break;
                    case 3:
                        cls=InfraredDevSettingActivity.class;
                        break;
                    case 4:
                        cls=SceneAreaSettingActivity.class;
                        break;
                    case 5:
                        cls=DefenceAreaSettingActivity.class;
                        break;
                    case 6:
                        cls=EnvMonitorSettingActivity.class;
                        break;
                    case 7:
                        cls=PermissionSettingActivity.class;
                        break;
                    default:
                        return;
                }
                Intent intent=new Intent();
                intent.setClass(SettingsMainActivity.this,cls);
                // The label at the same index becomes the title, so the opened screen shows the
                // text that was tapped.
                intent.putExtra("title",settings[position]);
                startActivity(intent);
            }
        });
    }


    /**
     * @描述 settings list view adapter.
     */
    class SettingListViewAdapter extends BaseAdapter {
        private String[] strItems;
        private Context context;

        public SettingListViewAdapter(Context context, String[] strItems) {
            this.strItems=strItems;
            this.context=context;
        }

        @Override
        public int getCount() {
            // One row per array entry. An empty array gives an empty list.
            return strItems.length;
        }

        @Override
        public Object getItem(int position) {
            return strItems[position];
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, because plain strings have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is given. A recycled row has its
            // label overwritten, so no text from an earlier position stays behind.
            if (convertView==null)
                convertView= LayoutInflater.from(context).inflate(R.layout.list_item_setting,null);
            TextView item=(TextView)convertView.findViewById(R.id.tv_setting_name);
            item.setText(strItems[position]);
            return convertView;
        }
    }
}
