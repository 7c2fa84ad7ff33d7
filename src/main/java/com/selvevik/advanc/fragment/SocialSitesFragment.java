/*
 * Shows a grid of sites, each with an icon and a name, and opens the chosen site's URL in
 * AdvancedWebView. The grid is built from three arrays matched by index: the icons in buildItems,
 * siteNames and siteUrls. initViews runs before the first banner display, so adLayout is already
 * found, and onResume shows the banner again after the configured interval.
 */
package com.selvevik.advanc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvevik.advanc.R;
import com.selvevik.advanc.activity.AdvancedWebView;
import com.mimngq.holdoned.jycomne.ads.AdDisplayer;
import com.mimngq.holdoned.jycomne.ads.ConfigHelper;
import com.mimngq.holdoned.jycomne.ads.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialSitesFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private GridView gridView;
    private SimpleAdapter adapter;
    private List<Map<String, Object>> items = new ArrayList<>();
    /**
     * Parallel to the icons array in buildItems and to siteUrls: entry i of each describes the
     * same site, and all three arrays hold 48 entries.
     */
    String[] siteNames = { "Facebook",
            "Twitter", "Instagram", "Snapchat", "Dailymotion", "VK", "Pinterest", "Outlook",
            "Gmail","Quora", "Yahoo Messenger", "Aol", "Yandex mail", "Vine",
            "Badoo", "Flickr", "9gag", "Google+","Zoosk", "Vimeo", "Linkedin",
            "Flipboard", "Topface", "My space", "Mocospace",
             "Tumblr", "Reddit",
            "Mail.ru", "Plenty of fish", "Buzzfeed",
            "Weheartit", "Yelp", "Soundcloud", "Fandango", "Cyworld",
            "Digg", "Classmates", "Matchandtalk", "Meetme", "Last.fm", "Twoo",
            "Box", "Ok", "Wayn","Slack", "Netflix",
            "Medium", "Meetup"};

    private RelativeLayout adLayout;



    /**
     * Indexed by grid position in the click handler, so reordering this array without reordering
     * siteNames and the icons opens a different site from the one shown.
     */
    String[] siteUrls = {"https://www.facebook.com/","https://twitter.com/login",
            "https://www.instagram.com/?hl=en","https://accounts.snapchat.com/accounts/login",
            "http://www.dailymotion.com","https://vk.com/","https://in.pinterest.com/",
            "https://outlook.live.com/owa/","https://mail.google.com/mail/u/0/","https://www.quora.com/",
            "https://messenger.yahoo.com/","http://www.aol.in/","https://mail.yandex.com/",
            "https://vine.co/","https://badoo.com/","https://www.flickr.com/","http://9gag.com/",
            "https://plus.google.com/","https://www.zoosk.com/","https://vimeo.com/","https://in.linkedin.com/",
            "https://flipboard.com/","https://topface.com/","https://myspace.com/signin","http://www.mocospace.com/",
            "https://www.tumblr.com/","https://www.reddit.com/","https://mail.ru/","http://www.pof.com/",
            "https://www.buzzfeed.com/?country=in","http://weheartit.com/","https://www.yelp.com/sf",
            "https://soundcloud.com/","http://www.fandango.com/","http://www.cyworld.com/cymain/?f=cymain","http://digg.com/",
            "http://www.classmates.com/","https://www.matchandtalk.com/en/","https://www.meetme.com/",
            "https://www.last.fm/","https://www.twoo.com/","https://www.box.com/home","https://ok.ru/",
            "http://www2.wayn.com/","https://slack.com/","https://www.netflix.com/in/","https://medium.com/",
            "https://www.meetup.com/"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.free_main, container, false);

        gridView = view.findViewById(R.id.gv);

        // Must run before the banner display below, because it assigns adLayout.
        initViews(view);

        // This class declares no @BindView fields, so the grid and the ad layout are found with
        // findViewById; the Unbinder is kept only for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // 初始化banner
        AdDisplayer.getInstance().show(getActivity(), adLayout, 0);
        return view;
    }

    private void initViews(View view) {

        // 初始化广告上下文
        initAdLayout(view);

        // Must run before the adapter is built: buildItems replaces items with a new list, and the
        // adapter keeps whichever list it is given.
        buildItems();
        // The key "image" fills R.id.iv and the key "text" fills R.id.tv; SimpleAdapter sets an
        // Integer value on an ImageView as a drawable resource.
        adapter = new SimpleAdapter(
                getContext(),
                items,
                R.layout.free_gridview,
                new String[]{"image", "text"},
                new int[]{R.id.iv, R.id.tv}
        );
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), AdvancedWebView.class);
                // The URL is passed under the extra key "name"; position i indexes siteUrls
                // directly, so tapping the third cell opens siteUrls[2].
                intent.putExtra("name", siteUrls[i]);
                getContext().startActivity(intent);
            }
        });
    }

    private void initAdLayout(View view) {
        // Only looks up the layout; the banner is shown later, in onCreateView.
        adLayout = view.findViewById(R.id.er_ad);
    }

    public void buildItems()
    {
        // The order must match siteNames and siteUrls, because a resource's position, not its
        // name, ties it to a site.
        int[] icons =
                new int[]{
                        R.drawable.t,
                        R.drawable.aj,
                        R.drawable.z,
                        R.drawable.ae,
                        R.drawable.r,
                        R.drawable.am,
                        R.drawable.a9,
                        R.drawable.a7,
                        R.drawable.x,
                        R.drawable.ab,
                        R.drawable.ao,
                        R.drawable.l,
                        R.drawable.ap,
                        R.drawable.al,
                        R.drawable.m,
                        R.drawable.v,
                        R.drawable.j,
                        R.drawable.y,
                        R.drawable.ar,
                        R.drawable.ak,
                        R.drawable.a1,
                        R.drawable.w,
                        R.drawable.ah,
                        R.drawable.a5,
                        R.drawable.ai,
                        R.drawable.ac,
                        R.drawable.a2,
                        R.drawable.k,
                        R.drawable.o,
                        R.drawable.an,
                        R.drawable.aq,
                        R.drawable.af,
                        R.drawable.u,
                        R.drawable.q,
                        R.drawable.ag,
                        R.drawable.s,
                        R.drawable.p,
                        R.drawable.h,
                        R.drawable.a8,
                        R.drawable.a0,
                        R.drawable.a_,
                        R.drawable.n,
                        R.drawable.aa,
                        R.drawable.i,
                        R.drawable.ad1,
                        R.drawable.a6,
                        R.drawable.a3,
                        R.drawable.a4};

        // A new list replaces the field instead of the old one being cleared.
        items = new ArrayList<>();

        // Runs to icons.length and reads siteNames at the same index, so siteNames must be at
        // least as long as icons, or an ArrayIndexOutOfBoundsException is thrown.
        for(int i = 0 ; i < icons.length; ++i)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("image", icons[i]);
            map.put("text", siteNames[i]);
            items.add(map);
        }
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the binding from onCreateView; a second unbind on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
