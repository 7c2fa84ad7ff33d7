/*
 * Binds and clears the two ButterKnife view fields of AdvancedStatistic. The constructor looks up
 * each id in the inflated view and casts it to the field's type, and unbind sets the fields back
 * to null so the fragment holds no views after its view is gone.
 */
package com.selvevik.advanc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevik.advanc.R;
import com.selvevik.advanc.view.AdvancedPieView;

public class AdvancedStatistic_ViewBinding implements Unbinder {
  private AdvancedStatistic target;

  public AdvancedStatistic_ViewBinding(AdvancedStatistic target, View source) {
    this.target = target;

    target.pvContent = Utils.findRequiredViewAsType(source, R.id.pv_content, "field 'pvContent'", AdvancedPieView.class);
    target.tvClickCount = Utils.findRequiredViewAsType(source, R.id.tv_click_count, "field 'tvClickCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvancedStatistic target = this.target;
    // Only one unbind is allowed; nulling the target makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pvContent = null;
    target.tvClickCount = null;
  }
}
