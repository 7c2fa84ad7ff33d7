/*
 * Shows per-app click statistics: a pie chart of each app's click count, the total count, and a
 * list of the apps that launches an app when its row is tapped. The data comes from
 * AdvancedAppService, which is bound when the view is created. The connection callback and
 * onResume both pull getFilteredApps and call refreshViews, which recomputes the total and
 * rebuilds the chart and the list. A banner is shown in adLayout on creation and again on resume
 * once the configured interval has passed.
 */
package com.selvevik.advanc.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvevik.advanc.R;
import com.selvevik.advanc.adapter.BaseRecyclerAdapter;
import com.selvevik.advanc.common.AppCacheHelper;
import com.selvevik.advanc.bean.AdvancedAppBean;
import com.selvevik.advanc.service.AdvancedAppService;
import com.selvevik.advanc.view.AdvancedPieView;
import com.mimngq.holdoned.jycomne.ads.AdDisplayer;
import com.mimngq.holdoned.jycomne.ads.ConfigHelper;
import com.mimngq.holdoned.jycomne.ads.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AdvancedStatistic extends Fragment {

    @BindView(R.id.pv_content)
    AdvancedPieView pvContent;
    @BindView(R.id.tv_click_count)
    TextView tvClickCount;

    Unbinder unbinder;

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter adapter;

    private ServiceConnection serviceConnection;

    private AdvancedAppService service;

    /**
     * Starts empty and is replaced as a whole by the service's list; the adapter and the click
     * handler read this field, so they see whichever list was assigned last.
     */
    private List<AdvancedAppBean> apps = new ArrayList<>();

    /**
     * Sum of getClickCount over apps, written by computeTotal and shown in tvClickCount.
     */
    private long totalCount;
    private RelativeLayout adLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.statistic, container, false);

        // 初始化recyclerview
        recyclerView = view.findViewById(R.id.rv_click_apps);
        // 初始化广告
        adLayout = view.findViewById(R.id.san_ad);

        // A recreated view binds again, so the connection of the earlier view is released first.
        if (serviceConnection != null)
            getActivity().unbindService(serviceConnection);
        // Connection callbacks arrive on the main thread after onCreateView has returned, so the
        // ButterKnife fields bound below are already set when refreshViews touches them.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast requires the binder to be AdvancedAppService.LocalBinder; any other
                // binder throws ClassCastException.
                service = ((AdvancedAppService.LocalBinder) iBinder).getService();
                apps = service.getFilteredApps();

                refreshViews();
            }

            // Left empty, so after a disconnect the service field keeps its last value and
            // onResume keeps calling it.
            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        // 绑定service
        getActivity().bindService(new Intent(getActivity(), AdvancedAppService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);

        // Binds pvContent and tvClickCount through AdvancedStatistic_ViewBinding; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // First banner display for this view; onResume repeats it only after the refresh interval.
        AdDisplayer.getInstance().show(getActivity(), adLayout, 0);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Before the first connection the service is null and the connection callback does the
        // first refresh. After that, each resume reloads the list, so counts changed while a
        // launched app was open appear on return.
        if (service != null) {
            apps = service.getFilteredApps();
            refreshViews();
        }

        // 超过配置的间隔后重新加载广告
        long lastShowTime = PrefsHelper.getLastShowTime(getActivity());
        // A stored time of 0 means no banner has been shown yet, so nothing is refreshed. The
        // interval is read in seconds and scaled to milliseconds: an interval of 30 with the last
        // show 45000 ms ago gives 45000 > 30000, and the banner is shown again.
        if (0 != lastShowTime && System.currentTimeMillis()-lastShowTime > Integer.valueOf(ConfigHelper.getRefreshInterval())*1000){
            try{
                // Exceptions from the display call are dropped so the resume completes.
                AdDisplayer.getInstance().show(getActivity(), adLayout, 0);
            }catch (Exception e){}
        }
    }

    private void computeTotal() {
        // Reset first so that repeated refreshes do not accumulate; an empty list leaves 0.
        totalCount = 0;
        for (AdvancedAppBean app : apps)
            totalCount += app.getClickCount();
    }

    private void refreshViews() {
        computeTotal();

        // Slice sizes come from getCounts, in the same order as the list rows.
        pvContent.setParts(getCounts());

        // A fresh layout manager, animator and adapter are set on every refresh, replacing the
        // previous ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BaseRecyclerAdapter(apps, R.layout.statistical_click) {
            @Override
            public void bindItem(BaseViewHolder holder, int position) {
                ImageView ivApp = (ImageView) holder.getView(R.id.iv_app);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvCount = (TextView) holder.getView(R.id.tv_count);
                // Reads the fragment's apps field, which is the same list passed to this adapter,
                // since each refresh assigns apps before it builds a new adapter.
                AdvancedAppBean app = apps.get(position);
                ivApp.setImageDrawable(app.getIcon());
                tvName.setText(app.getLabel());
                // Shown as, for example, "x 7" for seven clicks.
                tvCount.setText("x "+app.getClickCount());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Launches first, then records the launch in AppCacheHelper. The pie and the total
                // text are not touched here; they change only on the next refreshViews, such as in
                // onResume.
                String pkg = apps.get(position).getPackageName();
                launchApp(getContext(), pkg);

                // 更新缓存
                AppCacheHelper.recordLaunch(getContext(), pkg);
                adapter.refresh();
            }
        });

        recyclerView.setAdapter(adapter);

        // Displays the sum from computeTotal; for example, counts 3, 5 and 2 show 10.
        tvClickCount.setText(String.valueOf(totalCount));
    }

    private long[] getCounts() {
        // One entry per app at the same index: counts 3, 5 and 2 give [3, 5, 2], and an empty list
        // gives an empty array.
        long[] arr = new long[apps.size()];
        for (int i=0; i<arr.length; i++) {
            arr[i] = apps.get(i).getClickCount();
        }
        return arr;
    }

    private void launchApp(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(pkg);
        // Null once the app is uninstalled or has no launcher activity.
        if (intent != null)
            context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the binding made in onCreateView, through the same Activity that was used for
        // bindService.
        if (serviceConnection != null)
            // 不要忘记取消绑定service
            getActivity().unbindService(serviceConnection);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields; a second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
