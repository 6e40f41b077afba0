/*
 * Connects BaseActivity's bottom navigation to its layout. The constructor looks up ten optional
 * image and text views and five optional click targets, wiring each target it finds to the
 * matching click method, and unbind reverses every step. Views missing from the layout leave their
 * field null and get no listener, so one base class serves layouts with or without the bar.
 */
package studio.syrovia.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartator.app.R;

public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private BaseActivity target;
  /**
   * Holds the offers layout so unbind can remove its listener. The next four fields do the same
   * for categories, scan, home and orders.
   */
  private View view7f0a01f6;
  private View view7f0a01e9;
  private View view7f0a01fe;
  private View view7f0a01f2;
  private View view7f0a01f7;

  public BaseActivity_ViewBinding(BaseActivity target) {
    // Binds against the window's decor view, so views anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null instead of throwing when the id is absent, and casts the
    // view to the given type.
    target.img_home = Utils.findOptionalViewAsType(source, R.id.img_home, "field 'img_home'", ImageView.class);
    target.img_offers = Utils.findOptionalViewAsType(source, R.id.img_offers, "field 'img_offers'", ImageView.class);
    target.img_categories = Utils.findOptionalViewAsType(source, R.id.img_categories, "field 'img_categories'", ImageView.class);
    target.img_scan = Utils.findOptionalViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
    target.img_orders = Utils.findOptionalViewAsType(source, R.id.img_orders, "field 'img_orders'", ImageView.class);
    target.txt_home = Utils.findOptionalViewAsType(source, R.id.txt_home, "field 'txt_home'", TextView.class);
    target.txt_offers = Utils.findOptionalViewAsType(source, R.id.txt_offers, "field 'txt_offers'", TextView.class);
    target.txt_categories = Utils.findOptionalViewAsType(source, R.id.txt_categories, "field 'txt_categories'", TextView.class);
    target.txt_scan = Utils.findOptionalViewAsType(source, R.id.txt_scan, "field 'txt_scan'", TextView.class);
    target.txt_orders = Utils.findOptionalViewAsType(source, R.id.txt_orders, "field 'txt_orders'", TextView.class);
    View view;
    view = source.findViewById(R.id.layout_offers);
    // Only a view that was found gets a listener and is remembered for unbind.
    if (view != null) {
      view7f0a01f6 = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so one tap runs onClickOffers once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOffers();
        }
      });
    }
    view = source.findViewById(R.id.layout_categories);
    if (view != null) {
      view7f0a01e9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCategories();
        }
      });
    }
    view = source.findViewById(R.id.layout_scan);
    if (view != null) {
      view7f0a01fe = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickScan();
        }
      });
    }
    view = source.findViewById(R.id.layout_home);
    if (view != null) {
      view7f0a01f2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickHome();
        }
      });
    }
    view = source.findViewById(R.id.layout_orders);
    if (view != null) {
      view7f0a01f7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOrders();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the bound fields so the activity no longer points at its views.
    target.img_home = null;
    target.img_offers = null;
    target.img_categories = null;
    target.img_scan = null;
    target.img_orders = null;
    target.txt_home = null;
    target.txt_offers = null;
    target.txt_categories = null;
    target.txt_scan = null;
    target.txt_orders = null;

    // Removes each listener, which holds the target, before dropping the view reference.
    if (view7f0a01f6 != null) {
      view7f0a01f6.setOnClickListener(null);
      view7f0a01f6 = null;
    }
    if (view7f0a01e9 != null) {
      view7f0a01e9.setOnClickListener(null);
      view7f0a01e9 = null;
    }
    if (view7f0a01fe != null) {
      view7f0a01fe.setOnClickListener(null);
      view7f0a01fe = null;
    }
    if (view7f0a01f2 != null) {
      view7f0a01f2.setOnClickListener(null);
      view7f0a01f2 = null;
    }
    if (view7f0a01f7 != null) {
      view7f0a01f7.setOnClickListener(null);
      view7f0a01f7 = null;
    }
  }
}
