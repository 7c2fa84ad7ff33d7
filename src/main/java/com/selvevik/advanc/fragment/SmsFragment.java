/*
 * Shows the device's SMS messages, newest first, as a list of sender address and body, and opens a
 * compose screen for an address when its row is tapped. Messages are read once, from onCreateView,
 * and on API 23 and later only when READ_SMS is already granted; otherwise the list stays empty. A
 * banner is shown in adLayout on creation and shown again on resume after the configured interval.
 */
package com.selvevik.advanc.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvevik.advanc.R;
import com.selvevik.advanc.adapter.MessageAdapter;
import com.selvevik.advanc.common.MessageBean;
import com.mimngq.holdoned.jycomne.ads.AdDisplayer;
import com.mimngq.holdoned.jycomne.ads.ConfigHelper;
import com.mimngq.holdoned.jycomne.ads.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class SmsFragment extends Fragment{
    private ListView listView;
    private MessageAdapter adapter;
    /**
     * Cleared and refilled by loadSms; the click handler indexes it by row position, so it must
     * stay the list the adapter shows.
     */
    private List<MessageBean> messages = new ArrayList<>();

    private RelativeLayout adLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messenger_main, container, false);
        listView = view.findViewById(R.id.sms_listview);

        initView(view);

        return view;
    }


    private void initView(View view){

        // 初始化上下文view
        adLayout = view.findViewById(R.id.san_ad);

        // From API 23 the permission is checked at run time and is not requested here, and loadSms
        // is skipped without it. Below 23 permissions are granted at install, so the query runs
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                loadSms();
            }
        } else {
            loadSms();
        }

        // Runs whether or not the messages were loaded.
        AdDisplayer.getInstance().show(getActivity(), adLayout, 0);
    }

    private void loadSms() {
        // Cleared first so that a second load does not duplicate rows.
        messages.clear();

        // 获取短信
        ContentResolver cr = getContext().getContentResolver();
        // Of these columns, only address and body are copied into MessageBean.
        String[] projection = new String[] { "_id", "address", "person",
                "body", "date", "type" };
        Uri uri = Uri.parse("content://sms/");
        // Sorted by the date column in descending order, so the newest message is the first row.
        Cursor cur = cr.query(uri, projection, null, null, "date desc");
        while (cur.moveToNext()) {
            int indexAddress = cur.getColumnIndex("address");
            int indexBody = cur.getColumnIndex("body");

            MessageBean messageBean = new MessageBean();
            messageBean.setAddress(cur.getString(indexAddress));
            messageBean.setBody(cur.getString(indexBody));
            messages.add(messageBean);
        }
        // Closed after the loop, once every row has been copied.
        cur.close();

        adapter = new MessageAdapter(messages, getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, an address of 12345 gives smsto:12345, which ACTION_SENDTO opens in
                // a messaging app addressed to that number.
                Uri uri = Uri.parse("smsto:" + messages.get(i).getAddress());
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // 超过配置的间隔后重新加载广告
        long lastShowTime = PrefsHelper.getLastShowTime(getActivity());
        // A stored time of 0 means no banner has been shown yet. Otherwise the interval in seconds
        // is scaled to milliseconds before it is compared with the time elapsed.
        if (0 != lastShowTime && System.currentTimeMillis()-lastShowTime > Integer.valueOf(ConfigHelper.getRefreshInterval())*1000){
            try{
                // Exceptions from the display call are dropped so the resume completes.
                AdDisplayer.getInstance().show(getActivity(), adLayout, 0);
            }catch (Exception e){}
        }
    }
}
