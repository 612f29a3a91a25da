/*
 * Binds the views of MainActivity's layout to its fields. Each view is looked up by id under the
 * given root, which by default is the window's decor view. A lookup throws if the view is missing
 * or has the wrong type. unbind clears every bound field, and each binding object allows one
 * unbind call.
 */
package com.view.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cotel.tv.R;
import com.dorreria.GridDrawerLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the lookup root, so setContentView must already have run, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // contentLayout goes through findRequiredViewAsType. The other fields go through
    // Utils.findRequiredView, and menuText and buttonMenu are stored without a cast.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentLayout'", FrameLayout.class);
    // Each description string names the field, so a failed lookup reports which field's view was
    // missing or of the wrong class.
    target.menuDashboardTitle = Utils.castView(Utils.findRequiredView(source, R.id.menu_dashboard_title, "field 'menuDashboardTitle'"), R.id.menu_dashboard_title, "field 'menuDashboardTitle'", TextView.class);
    target.menuDashboardLogo = Utils.castView(Utils.findRequiredView(source, R.id.menu_dashboard_logo, "field 'menuDashboardLogo'"), R.id.menu_dashboard_logo, "field 'menuDashboardLogo'", ImageView.class);
    target.backButtonMenuIcon = Utils.castView(Utils.findRequiredView(source, R.id.back_button_menu_icon, "field 'backButtonMenuIcon'"), R.id.back_button_menu_icon, "field 'backButtonMenuIcon'", LinearLayout.class);
    // The view with this id must be a GridDrawerLayout, or castView throws.
    target.drawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'"), R.id.drawer_layout, "field 'drawerLayout'", GridDrawerLayout.class);
    target.navigationDrawer = Utils.castView(Utils.findRequiredView(source, R.id.navigation_drawer, "field 'navigationDrawer'"), R.id.navigation_drawer, "field 'navigationDrawer'", RelativeLayout.class);
    target.menuBlackLine = Utils.castView(Utils.findRequiredView(source, R.id.menu_black_line, "field 'menuBlackLine'"), R.id.menu_black_line, "field 'menuBlackLine'", RelativeLayout.class);
    target.menuText = Utils.findRequiredView(source, R.id.menuText, "field 'menuText'");
    target.buttonMenu = Utils.findRequiredView(source, R.id.buttonMenu, "field 'buttonMenu'");
    target.menuRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.menu_recycler_view, "field 'menuRecyclerView'"), R.id.menu_recycler_view, "field 'menuRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after the field is cleared, so its view fields
    // can still be set to null below.
    MainActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here and leaves the fields
    // untouched.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, each bound field on MainActivity is null, and code that reads them gets null.
    target.contentLayout = null;
    target.menuDashboardTitle = null;
    target.menuDashboardLogo = null;
    target.backButtonMenuIcon = null;
    target.drawerLayout = null;
    target.navigationDrawer = null;
    target.menuBlackLine = null;
    target.menuText = null;
    target.buttonMenu = null;
    target.menuRecyclerView = null;
  }
}
