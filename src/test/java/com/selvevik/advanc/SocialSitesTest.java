/*
 * Checks that the sites page shows a grid of 48 tiles and that tapping a tile opens
 * AdvancedWebView with the site's address under the extra "name". Also checks that AdvancedWebView
 * loads the address it is given.
 */
package com.selvevik.advanc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevik.advanc.activity.AdvancedWebView;
import com.selvevik.advanc.activity.MainActivity;
import com.selvevik.advanc.fragment.SocialSitesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialSitesTest {

    @Test
    public void tileOpensItsSiteInTheWebView() {
        MainActivity activity = Launch.mainActivity().get();
        GridView grid = Launch.showPage(activity, 3, SocialSitesFragment.class).getView().findViewById(R.id.gv);

        assertEquals(48, grid.getAdapter().getCount());
        // Tile 5 must show its label and a loaded icon.
        View tile = grid.getAdapter().getView(5, null, grid);
        assertEquals("VK", ((TextView) tile.findViewById(R.id.tv)).getText().toString());
        assertNotNull(((ImageView) tile.findViewById(R.id.iv)).getDrawable());

        // The tap must start AdvancedWebView with that tile's address under "name".
        grid.performItemClick(tile, 5, 5);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvancedWebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://vk.com/", opened.getStringExtra("name"));
    }

    @Test
    public void webViewLoadsTheUrlGivenUnderName() {
        Intent intent = new Intent(Launch.app(), AdvancedWebView.class).putExtra("name", "https://vk.com/");
        AdvancedWebView activity = Robolectric.buildActivity(AdvancedWebView.class, intent).setup().get();

        // setContentView placed the WebView directly in the content frame, so it is that frame's
        // first child.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://vk.com/", shadowOf(webView).getLastLoadedUrl());
    }
}
