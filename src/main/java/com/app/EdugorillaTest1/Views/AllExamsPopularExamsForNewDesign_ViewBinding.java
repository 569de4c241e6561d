/*
 * Looks up the toolbar, tab layout and view pager by id and assigns them to the activity's fields,
 * failing if any view is missing or has the wrong type; unbind clears them.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;

public class AllExamsPopularExamsForNewDesign_ViewBinding implements Unbinder {
  private AllExamsPopularExamsForNewDesign target;

  @UiThread
  public AllExamsPopularExamsForNewDesign_ViewBinding(AllExamsPopularExamsForNewDesign target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllExamsPopularExamsForNewDesign_ViewBinding(AllExamsPopularExamsForNewDesign target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_courses, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllExamsPopularExamsForNewDesign target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
