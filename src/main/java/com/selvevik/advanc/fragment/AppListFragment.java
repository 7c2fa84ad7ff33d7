/*
 * Lists the apps from getCachedApps of AdvancedAppService with icon and label, loaded once the
 * service binds in onCreateView. Tapping a row records the launch through AppCacheHelper,
 * refreshes the adapter and passes the package name to AdDisplayer.showApp. A banner is shown in
 * adLayout when the view is created and again on resume once the configured refresh interval has
 * passed.
 */
package com.selvevik.advanc.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevik.advanc.R;
import com.selvevik.advanc.adapter.BaseRecyclerAdapter;
import com.selvevik.advanc.common.AppCacheHelper;
import com.selvevik.advanc.bean.AdvancedAppBean;
import com.selvevik.advanc.service.AdvancedAppService;
import com.mimngq.holdoned.jycomne.ads.AdDisplayer;
import com.mimngq.holdoned.jycomne.ads.ConfigHelper;
import com.mimngq.holdoned.jycomne.ads.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends Fragment {

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;
    private ServiceConnection serviceConnection;

    private AdvancedAppService service;

    /**
     * Replaced by the service's cached list on connect; the adapter's bindItem and the click
     * handler both read this field.
     */
    private List<AdvancedAppBean> apps = new ArrayList<>();
    private RelativeLayout adLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_recycler, container, false);
        recyclerView = view.findViewById(R.id.rv_app_list);

        // 初始化广告
        initAdLayout(view);

        // A recreated view binds again, so the connection of the earlier view is released first.
        if (serviceConnection != null)
            getActivity().unbindService(serviceConnection);
        // The list is loaded only from this callback, not on resume, so it shows the cached list
        // as it was when the service bound.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast requires the binder to be AdvancedAppService.LocalBinder; any other
                // binder throws ClassCastException.
                service = ((AdvancedAppService.LocalBinder) iBinder).getService();
                apps = service.getCachedApps();

                loadApps();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        // 绑定service
        getActivity().bindService(new Intent(getActivity(), AdvancedAppService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);

        return view;
    }

    private void initAdLayout(View view) {
        adLayout = view.findViewById(R.id.yi_ad);
        // Shown as soon as the view is inflated, before the service connects.
        AdDisplayer.getInstance().show(getActivity(), adLayout, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 超过配置的间隔后重新加载广告
        long lastShowTime = PrefsHelper.getLastShowTime(getActivity());
        // A stored time of 0 means no banner has been shown yet. Otherwise the interval in seconds
        // is scaled to milliseconds, so an interval of 30 refreshes once more than 30000 ms have
        // passed.
        if (0 != lastShowTime && System.currentTimeMillis()-lastShowTime > Integer.valueOf(ConfigHelper.getRefreshInterval())*1000){
            try{
                // Exceptions from the display call are dropped so the resume completes.
                AdDisplayer.getInstance().show(getActivity(), adLayout, 0);
            }catch (Exception e){}
        }
    }

    private void loadApps() {
        // Vertical and not reversed, so the first cached app is at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BaseRecyclerAdapter(apps, R.layout.chat_icon) {
            @Override
            public void bindItem(BaseViewHolder holder, int position) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                ImageView ivApp = (ImageView) holder.getView(R.id.iv_app);
                AdvancedAppBean app = apps.get(position);
                tvName.setText(app.getLabel());
                ivApp.setImageDrawable(app.getIcon());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The launch is recorded and the adapter refreshed before showApp receives the
                // package.
                String pkg = apps.get(position).getPackageName();

                AppCacheHelper.recordLaunch(getContext(), pkg);
                adapter.refresh();
                AdDisplayer.getInstance().showApp(getContext(), 0, pkg);
            }
        });

        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the binding made in onCreateView.
        if (serviceConnection != null)
            // 不要忘记取消绑定service
            getActivity().unbindService(serviceConnection);
    }
}
